/*
 * List row holder for one AllBrandItem. createView inflates the row once and caches its views, and
 * bindView copies the adapter's item at a position into them. A click on the row opens that brand.
 * The holder keeps the last bound item, so onClick uses whatever bindView stored most recently.
 * createView must run before bindView, because bindData writes into the cached text views.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.category.resp.AllBrandItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;

public class AllBrandItemView implements
		View.OnClickListener, ListItemHolder {
	private View rootView = null;
	private TextView titleText = null;
	private TextView nameText = null;
	private Context context = null;
	private AllBrandItem item = null;

	private void bindData() {
		// A blank title hides the title view, removing it from layout; otherwise the trimmed title
		// is shown, so a row shows a title line only when its item has one.
		if (null != item) {
			// title
			if (TextUtil.isBlank(item.getTitle()))
				titleText.setVisibility(View.GONE);
			else {
				titleText.setVisibility(View.VISIBLE);
				titleText.setText(""
						+ TextUtil.trim(item.getTitle()));
			}
			// product name
			nameText.setText(TextUtil.trim(item.getName()));
		}
	}

	@Override
	public View createView(Context context, int position) {
		// Views are created once per holder; later calls return the same root and ignore the new
		// context and position.
		if (rootView == null) {
			this.context = context;
			rootView = UiUtil.inflateView(context, R.layout.allbrands_item);

			titleText = UiUtil.findView(R.id.allbransitem_title,
					rootView);
			nameText = UiUtil.findView(R.id.allbransitem_name,
					rootView);

			rootView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter host) {
		// A non-AllBrandItem entry leaves the previously bound item and text in place.
		Object entry = host.getItem(position);

		if (entry instanceof AllBrandItem) {
			item = (AllBrandItem) host.getItem(position);
			bindData();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter adapter, int position, long id) {
	}

	@Override
	public void onClick(View view) {
		if (view == rootView) {
			// The brand id becomes a string by concatenation; the stored context must be a
			// BaseActivity or the cast throws.
			Navigator.openBrand((BaseActivity) context, "" + item.getBrandId(),
					item.getName());
		}
	}

}
