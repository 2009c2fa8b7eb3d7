/*
 * One row of the search history list. createView inflates the row once and makes the whole row
 * clickable, bindView stores the HistoryItem at that position and shows its trimmed title, and a
 * tap opens search results for that title.
 */
package com.teltebex.module.main.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.tab.HistoryItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;

public class SearchHistoryHolder implements View.OnClickListener, ListItemHolder {
	private View view = null;

	private Context context = null;

	private TextView title = null;

	private HistoryItem keyword = null;

	@Override
	public View createView(Context context, int position) {
		// The view is created once per holder; later calls return the same view.
		if (view == null) {
			this.context = context;
			view = UiUtil.inflateView(context, R.layout.searchhistory_item);
			title = UiUtil.findView(R.id.searchhistoryitem_name,
					view);
			view.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
		// Items that are not HistoryItem leave the previous keyword and text in place.
		if(adapter.getItem(position) instanceof HistoryItem){
			keyword=(HistoryItem) adapter.getItem(position);
			if (keyword != null) {
				title.setText(TextUtil.trim(keyword.getTitle()));
			}
		}
	}

	@Override
	public void onItemClick(ItemListAdapter adapter, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		if (v == view) {
			// Relies on bindView having stored a keyword before the row can be tapped, and on the
			// context being a BaseActivity.
			Navigator.openSearchList((BaseActivity) context,
					keyword.getTitle());
		}
	}
}
