/*
 * One hot-search keyword cell in a flow layout. createView inflates the cell once and reuses it,
 * bindView reads the keyword string at that position from the adapter, and a tap on the title
 * opens search results for that keyword.
 */
package com.teltebex.module.main.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.ui.activity.BaseActivity;

public class HotSearchItemHolder implements View.OnClickListener, FlowItemHolder {
	private View view = null;

	private TextView title = null;

	private Context context = null;

	private String keyword = null;

	@Override
	public View createView(Context context, int position) {
		if (view == null) {
			this.context = context;
			view = UiUtil.inflateView(context, R.layout.search_hotitem);
			title = UiUtil.findView(R.id.hotsearch_name, view);
			title.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void bindView(int position, ViewGroup parent,
			FlowLayoutAdapter adapter) {
		keyword = (String) adapter.getItem(position);
		if (keyword != null) {
			// A null keyword leaves the old text showing, but taps then do nothing because keyword
			// is null.
			title.setText(TextUtil.trim(keyword));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == title) {
			if (keyword != null) {
				// Assumes the context passed to createView is a BaseActivity.
				Navigator.openSearchList((BaseActivity)context, keyword);
			}
		}
	}
}
