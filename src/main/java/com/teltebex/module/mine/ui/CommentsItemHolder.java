/*
 * Displays one user comment in a list row: avatar, user name, content and post time. createView
 * inflates the row once and caches its views. bindView fills them from the CommentsItem found at
 * the position and skips any other item type.
 */
package com.teltebex.module.mine.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.mine.bean.CommentsItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;

public class CommentsItemHolder implements ListItemHolder{

	private View rootView = null ;
	private ImageView profileImage = null ;
	private TextView nameText = null ;
	private TextView postTimeText = null ;
	private TextView contentText = null ;
	
	private Context context = null ;
	private CommentsItem item = null ;
	
	private void bindData(){
		if(null != item){
			// The avatar URL is trimmed before loading; the post time is set as given, unlike the
			// other text fields.
			UiUtil.displayImageDelayed(TextUtil.trim(item.getUserProfileUrl()), profileImage);
			nameText.setText(TextUtil.trim(item.getUserName()));
			contentText.setText(TextUtil.trim(item.getContent()));
			postTimeText.setText(item.getPostTime());
		}
	}
	
	@Override
	public View createView(Context context, int position) {
		// Views are looked up only on first creation; later calls return the same root view.
		if(null == rootView){
			this.context = context ;
			rootView = UiUtil.inflateView(context, R.layout.comments_item);
			profileImage = UiUtil.findView(R.id.commentsitem_profile, rootView);
			nameText = UiUtil.findView(R.id.commentsitem_name, rootView);
			postTimeText = UiUtil.findView(R.id.commentsitem_posttime, rootView);
			contentText = UiUtil.findView(R.id.commentsitem_content, rootView);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
		// A null adapter or a non-comment item leaves the row showing whatever it held before.
		if(null != adapter && adapter.getItem(position) instanceof CommentsItem){
			item = (CommentsItem) adapter.getItem(position);
			bindData();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter itemAdapter, int position, long id) {
		
	}

}
