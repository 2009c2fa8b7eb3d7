/*
 * Loads the category tree from ProductService on a background task and shows it in a
 * pull-to-refresh list. onCreateView builds the list, the adapter and the empty-view helper, then
 * calls loadCategories for the first load. Each request goes through a Requester, which calls
 * onBackground with the request code and later onResult. onResult binds the items or shows a query
 * error, ends the refresh animation and clears requester so the next request can start. A
 * pull-down reuses the same request path without the loading label.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.product.RespCategoryList;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.EmptyViewHelper;
import com.teltebex.util.pull.OnRefreshListener2;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.task.Requester;
import com.teltebex.util.task.ResultListener;

import java.util.ArrayList;

/**
 * Shows the category list with pull-down refresh. At most one request is in flight: requester
 * is non-null from request start until onResult.
 */
public class CategoryListFragment extends Fragment implements ResultListener, OnRefreshListener2<ListView> {
	/**
	 * The single code this fragment uses: onBackground returns null for any other code, and
	 * onResult ignores the payload for any other code.
	 */
	private final int requestCode = 0x95BE;
	private View rootView = null;
	protected ListView listView = null;
	protected EmptyViewHelper listStatusHelper = null;
	private PullToRefreshListView pullRefreshList = null;
	private Context context = null;
	private ArrayList<CategoryItem> categoryItems = null;
	private ItemListAdapter categoryAdapter = null;
	private boolean loadRequested = false;
	private Requester requester = null;

	public CategoryListFragment() {
		super();
	}

	/**
	 * The items are kept for a recreated view; the adapter exists only after onCreateView.
	 */
	private void setCategoryItems(ArrayList<CategoryItem> items) {
		categoryItems = items;
		if (categoryAdapter != null)
			categoryAdapter.setItems(items);
	}

	/**
	 * isInitialLoad only chooses the label: the first load passes label_loading, and a pull-down
	 * passes -1 instead of a string resource.
	 */
	private void requestList(boolean isInitialLoad) {
		// A call made while a request is running starts nothing new; it only shows the processing
		// toast.
		if (requester != null) {
			UiUtil.showToastById(getActivity(), R.string.label_processing);
		} else {
			int resId = isInitialLoad ? R.string.label_loading : -1;
			requester = new Requester(getActivity(), resId, this);
			requester.request(requestCode);
		}
	}

	/**
	 * Runs at most once per instance, once the view exists (onCreateView calls it too). Later
	 * reloads come only from pull-down.
	 */
	public void loadCategories() {
		if (!loadRequested && categoryAdapter != null) {
			loadRequested = true;
			requestList(true);
		}
	}

	@Override
	public void onResult(int reqCode, Object resp) {
		if (requestCode == reqCode) {
			boolean ret = false;
			String msg = null;
			ArrayList<CategoryItem> items = null;
			if (resp instanceof RespCategoryList) {
				RespCategoryList specialResp = (RespCategoryList) resp;
				if (specialResp.isSuccess()) {
					items = specialResp.getAllCategoryList();
					ret = true;
				} else {
					msg = specialResp.getMsg();
				}
			}
			// On failure, or when resp is not a RespCategoryList, items is still null and replaces
			// whatever the list showed before.
			setCategoryItems(items);
			UiUtil.showQueryErrorIf(!ret, msg);
		}
		// This runs for every reqCode, so the spinner always stops and requester is always
		// released, even for a foreign code.
		pullRefreshList.onRefreshComplete();
		requester = null;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestList(false);
	}

	@Override
	public Object onBackground(int reqCode, Object... params) {
		if (requestCode == reqCode) {
			return ProductService.getCategoryTree();
		}
		return null;
	}

	/**
	 * Pull-up has no action; only pull-down reloads.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		// Inflated without a parent; the view is attached through the return value of
		// onCreateView.
		rootView = inflater.inflate(R.layout.fw_list_template, null);
		pullRefreshList = rootView.findViewById(R.id.template_list);
		pullRefreshList.setOnRefreshListener(this);

		listView = pullRefreshList.getRefreshableView();
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(DimenUtils.getDimen(context, R.dimen.m8dip));

		listStatusHelper = new EmptyViewHelper(context, listView, -1, -1);

		rootView.setBackgroundColor(getResources().getColor(R.color.CEFEFF4));
		// categoryItems is null on first creation; when the view is recreated it holds the items
		// already loaded, and loadCategories will not request again.
		categoryAdapter = new ItemListAdapter(context, categoryItems, CategoryItemView.class, listView);
		loadCategories();
		return rootView;
	}
}
