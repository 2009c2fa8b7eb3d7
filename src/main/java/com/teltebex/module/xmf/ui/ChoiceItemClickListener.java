/*
 * Opens the detail page of a tapped product: the row index is looked up in the owning
 * ChoiceItemView's product adapter, and a null product is ignored.
 */
package com.teltebex.module.xmf.ui;

import android.view.View;
import android.widget.AdapterView;

import com.teltebex.module.Navigator;
import com.teltebex.module.xmf.model.Product;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener{
	final ChoiceItemView owner;
	ChoiceItemClickListener(ChoiceItemView owner){
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		Product product=owner.productAdapter.getProduct(index);
		if (null!=product)
		   Navigator.openProductDetail(owner.activity, product.getProductId());
	}
}
