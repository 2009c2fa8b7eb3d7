/*
 * List row holder for one CategoryItem: it shows the item's photo and name and fills a stack of
 * flow-layout rows with its second-level sub-categories. createView inflates and caches the views
 * once, and bindView takes the CategoryItem at a position from an ItemListAdapter. The "look all"
 * link opens the product list for that category. Sub-category rows are reused across binds:
 * existing children are refilled and shown, extra ones are hidden, and new ones are added only
 * when the item has more rows than there are children.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.module.category.resp.CategoryItem.SubItem;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class CategoryItemView implements
		View.OnClickListener, ListItemHolder {
	private View rootView = null;
	private Context context = null;
	private ImageView photoView = null;
	private TextView nameText = null;
	private TextView lookAllText = null;
	private LinearLayout detailLayout = null;

	private CategoryItem item = null;

	private void bindData() {
		if (null != item) {
			// 图片
			UiUtil.displayImageDirect(TextUtil.trim(item.getPhotoUrl()),
					photoView);

			nameText.setText(TextUtil.trim(item.getCategoryName()));

			// 加载二级分类
			bindSubItems(item.getRowDataList());
		}
	}

	/**
	 * 绑定 二级分类
	 * 
	 * @param subItems
	 */
	private void bindSubItems(ArrayList<ArrayList<SubItem>> subItems) {
		// Children of detailLayout are recycled. For example, with 3 existing children and 2 rows,
		// children 0 and 1 get the new rows and child 2 is hidden. With 3 children and 4 rows, the
		// first three are refilled and one new FlowLayoutAdapter container is appended.
		int countRows = CollectionUtils.sizeOf(subItems);
		int childCount = detailLayout.getChildCount();
		for (int index = 0; index < countRows; ++index) {
			FlowLayoutAdapter adapter = null;
			if (index >= childCount) {
				adapter = new FlowLayoutAdapter(context,
						SubCategoryViewHolder.class, false, CategoryItem.COLUMN_COUNT);
				LinearLayout container = adapter.getView();
				detailLayout.addView(container);
			} else {
				View container = detailLayout.getChildAt(index);
				Object tag = container.getTag();
				// The adapter for a reused child is read back from its tag; a child without a
				// FlowLayoutAdapter tag is made visible but keeps its old content.
				adapter = tag instanceof FlowLayoutAdapter ? (FlowLayoutAdapter) tag
						: null;
				container.setVisibility(View.VISIBLE);
			}
			if (null != adapter)
				adapter.setItems(subItems.get(index));
		}

		if (childCount > countRows)
			for (int index = countRows; index < childCount; ++index)
				detailLayout.getChildAt(index).setVisibility(View.GONE);
	}

	@Override
	public View createView(Context context, int position) {
		if (rootView == null) {
			this.context = context;
			rootView = UiUtil.inflateView(context, R.layout.categorylist_item);

			photoView = UiUtil.findView(R.id.categoryitem_photo,
					rootView);
			nameText = UiUtil.findView(R.id.categoryitem_name,
					rootView);
			lookAllText = UiUtil.findView(R.id.categoryitem_lookall,
					rootView);
			detailLayout = UiUtil.findView(
					R.id.categoryitem_detail, rootView);

			lookAllText.setOnClickListener(this);
			rootView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter host) {
		if (host instanceof ItemListAdapter) {
			// The cast throws if the adapter holds anything but CategoryItem.
			item = (CategoryItem) ((ItemListAdapter) host).getItem(position);
			bindData();
		}
	}

	@Override
	public void onItemClick(ItemListAdapter adapter, int position, long id) {
	}

	@Override
	public void onClick(View view) {
		// Only the "look all" text navigates; a click on the row root reaches this method but does
		// nothing.
		if (view == lookAllText) {
			// category id
			Navigator.openProductList((BaseActivity) context,
					item.getCategoryID(), item.getCategoryName());
			return;
		}
	}
}
