/*
 * Holds the views of one product row: the constructor inflates the layout at once, and bind fills
 * the image, name and price from a product.
 */
package com.teltebex.module.xmf.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.xmf.model.Product;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;

public class ProductItemView2 {
	private View itemView=null;
	private ImageView image=null;
	private TextView nameText=null;
	private TextView priceText = null;
	private Product product = null;
	private Context context = null ;
	
	public ProductItemView2(BaseActivity activity) {
		createView(activity, 0);
	}
	public View getItemView(){
		return itemView;
	}
	public View createView(Context c,int id){
		// The itemView check makes a second createView call return the same view without inflating
		// again.
		if(itemView==null){
			this.context=c;
			itemView=UiUtil.inflateView(context,R.layout.xmf_productitem);
			image=UiUtil.findView(R.id.xmf_productitem_img, itemView);
			nameText=UiUtil.findView(R.id.xmf_productitem_name, itemView);
			priceText=UiUtil.findView(R.id.xmf_productitem_price, itemView);
			// Tagging the view with its holder lets ProductListAdapter reuse both on recycled
			// rows.
			itemView.setTag(this);
		}
		return itemView;
	}
	public void bind(Product item){
		// A null product is ignored, leaving the last bound values on screen.
		if(item!=null){
			this.product=item;
			UiUtil.displayImageDelayed(item.getImageUrl(), image);
			nameText.setText(TextUtil.trim(item.getName()));
			priceText.setText(TextUtil.formatPrice(item.getPrice()));
		}
	}
}
