package com.teltebex.util.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;

/**
 * Empty view of a ListView: an icon and a text put next to the list, in its place, and set as the
 * list's empty view, so it shows whenever the adapter is empty. It can also be shown or hidden by
 * hand.
 */
public class EmptyViewHelper {

	private ListView listView = null;

	private View emptyView = null;

	private TextView textView = null;

	/**
	 * @param iconRes drawable of the icon, -1 for the default one
	 * @param textRes string of the text, -1 for the default one
	 */
	public EmptyViewHelper(Context context, ListView listView, int iconRes, int textRes) {
		this.listView = listView;
		emptyView = LayoutInflater.from(context).inflate(R.layout.fw_list_empty, null);
		textView = (TextView) emptyView.findViewById(R.id.fw_empty_text);
		if (iconRes != -1) {
			((ImageView) emptyView.findViewById(R.id.fw_empty_icon)).setImageResource(iconRes);
		}
		if (textRes != -1) {
			textView.setText(textRes);
		}
		emptyView.setVisibility(View.GONE);
		// The empty view takes the list's own layout params: only one of the two is shown at a
		// time.
		if (listView.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) listView.getParent();
			parent.addView(emptyView, parent.indexOfChild(listView) + 1, listView.getLayoutParams());
			listView.setEmptyView(emptyView);
		}
	}

	public void setEmptyText(String text) {
		textView.setText(text);
	}

	public void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	public void showEmptyView() { showEmpty(); }

	public void hideEmpty() {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	public void hideEmptyView() { hideEmpty(); }
}
