/*
 * Feeds a product list into a list widget, one ProductItemView2 row per product. setProducts swaps
 * in a new list and triggers a redraw, while getView builds a holder for a fresh row or takes it
 * back from a recycled row's tag, then binds the product at that position.
 */
package com.teltebex.module.xmf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltebex.module.xmf.model.Product;
import com.teltebex.module.xmf.ui.ProductItemView2;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter{
	private BaseActivity activity=null;
	private ArrayList<Product> products=null;
	public ProductListAdapter(BaseActivity activity) {
		this.activity = activity;
	}
	public Product getProduct(int position){
		return products.get(position);
	}
	public void setProducts(ArrayList<Product> items){
		// nonNullList hands back an ArrayList; the adapter then redraws with the
		// new list.
		this.products=CollectionUtils.nonNullList(items);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return CollectionUtils.sizeOf(products);
	}
	@Override
	public Object getItem(int position) {
		return this.getProduct(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than product identity.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemView2 holder=null;
        if(convertView==null){
        	holder=new ProductItemView2(activity);
        	convertView = holder.getItemView();
        }else {
        	// ProductItemView2 stores itself as its view's tag, which is how a recycled row gives
        	// back its holder.
        	Object tag=convertView.getTag();
        	if(tag instanceof ProductItemView2){
        		holder=(ProductItemView2) tag;
        	}
        }
        holder.bind(products.get(position));
        return convertView;
	}
}
