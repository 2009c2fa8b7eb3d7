/*
 * Shows one logistics tracking entry, with its info text and time, in a list row. createView
 * inflates the row once. bindView picks the LogisticsItem at the position and fills the row, and
 * the contact button with its divider appears only when the item has a non-blank play URL. Tapping
 * that button opens a page for that URL.
 */
package com.teltebex.module.mine.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.mine.bean.LogisticsItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;

public class LogisticsItemHolder implements View.OnClickListener, ListItemHolder{

	private View rootView = null ;
	private TextView infoText = null ;
	private TextView timeText = null ;
	private View line = null ;
	private TextView contactButton = null ;
	
	private Context context = null ;
	private LogisticsItem item = null ;
	
	private void bindData(){
		if(null != item){
			infoText.setText(TextUtil.trim(item.getInfo()));
			timeText.setText(TextUtil.trim(item.getPostTime()));
			// Button and line are set together in both branches, so rebinding to an item without a
			// URL hides the previous item's contact link.
			if(TextUtil.isBlank(item.getPlayUrl())){
				line.setVisibility(View.GONE);
				contactButton.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
				contactButton.setVisibility(View.VISIBLE);
			}
		}
		// Invalidation is requested even when no item is bound.
		rootView.postInvalidate();
	}
	
	@Override
	public View createView(Context context, int position) {
		if(null == rootView ){
			this.context = context ;
			rootView = UiUtil.inflateView(context, R.layout.logistics_item);
			infoText = UiUtil.findView(R.id.logisticsitem_info, rootView);
			timeText = UiUtil.findView(R.id.logisticsitem_time, rootView);
			line = UiUtil.findView(R.id.logisticsitem_line, rootView);
			contactButton = UiUtil.findView(R.id.logisticsitem_xiaomifeng, rootView);
			contactButton.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
		if(adapter.getItem(position) instanceof LogisticsItem){
			item = (LogisticsItem) adapter.getItem(position);
			bindData();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter itemAdapter, int position, long id) {
		
	}

	@Override
	public void onClick(View v) {
		if(v == contactButton ){
			// The context kept from createView must be a BaseActivity.
			Navigator.openXiaomifengPage((BaseActivity) context, item.getPlayUrl());
		}
	}

}
