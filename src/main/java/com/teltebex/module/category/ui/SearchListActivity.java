/*
 * Screen showing search results for a keyword in a two-column pull-to-refresh grid, with the title
 * bar in search mode. onCreate takes the keyword from the intent and builds the views only when it
 * is not blank, which immediately starts a refresh. onBackground fetches one page for the current
 * keyword and sort, and onSuccess records paging and passes the page to updateProducts. New search
 * text and sort toggles from the title bar replace the keyword or sort and reload from page one.
 */
package com.teltebex.module.category.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.PagingHelper;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.module.main.autoscroll.ItemListener;
import com.teltebex.module.service.CommonService;
import com.teltebex.module.service.resp.RespProductList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.GridItemProvider;
import com.teltebex.util.listview.GridListAdapter;
import com.teltebex.util.listview.EmptyViewHelper;
import com.teltebex.util.pull.OnRefreshListener2;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class SearchListActivity extends BaseActivity implements
		GridItemProvider, ItemListener,
		OnRefreshListener2 {
	/**
	 * 列值
	 */
	private final int spanCount = 2;

	/**
	 * 刷新数据
	 */
	private final int REQUEST_REFRESH = 349;

	/**
	 * 加载下一页
	 */
	private final int REQUEST_LOAD_MORE = 348;

	/**
	 * 第一次点击
	 */
	private final int STATE_ONE = 1;

	/**
	 * 第二次点击
	 */
	private final int STATE_TWO = 2;

	private final int STATE_NONE = 0;

	/**
	 * 主界面空间
	 */
	private View mainView = null;
	private CategoryTitleBar titleBar = null;
	protected ListView listView = null;
	protected EmptyViewHelper listHelper = null;

	private PullToRefreshListView refreshList = null;
	private ArrayList<ProductItem> products = null;

	private GridListAdapter productAdapter = null;

	/**
	 * 搜索的 关键词
	 */
	private String keyword = null;
	/**
	 * 排序类型
	 */
	private int sortType = STATE_TWO;
	private String initialKeyword = null;// 初始化的搜索词
	private int currentPage = 1;// 当前页

	/**
	 * A refresh replaces the list and a load-more appends to it; the empty view follows the
	 * accumulated list.
	 */
	private void updateProducts(ArrayList<ProductItem> list, boolean bAppend) {
		if (null == products)
			products = new ArrayList<ProductItem>();

		if (bAppend == false)
			products.clear();

		if (!CollectionUtils.isListEmpty(list))
			products.addAll(list);

		if (null != productAdapter)
			productAdapter.setData(products);

		setLoadingVisible(CollectionUtils.isListEmpty(products));
	}

	private void initViews() {
		titleBar = new CategoryTitleBar(this, mainView, true, this);

		// home
		refreshList = UiUtil.findView(
				R.id.template_list, mainView);
		View layout = UiUtil.findView(R.id.search_listlayout, mainView);
		layout.setBackgroundResource(R.color.CEFEFF4);
		// setPadding takes raw pixels, so the top gap is 10 pixels whatever the screen density.
		layout.setPadding(0, 10, 0, 0);
		refreshList.setOnRefreshListener(this);
		listView = refreshList.getRefreshableView();

		// The first request starts at the end of this method, so mainView and keyword must be set
		// before it runs.
		listHelper = new EmptyViewHelper(this, listView, -1, -1);
		productAdapter = new GridListAdapter(this, spanCount, spanCount, spanCount, this);
		listView.setAdapter(productAdapter);
		// 刷新全部数据
		startTask(REQUEST_REFRESH, true);
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent,
			LinearLayout row, Object item) {
		// Recycled cells are reused; a cell is rebound only when its tag is a ProductItemView and
		// the item is a ProductItem.
		if (convertView == null)
			convertView = new ProductItemView(this).getView();
		if (convertView.getTag() instanceof ProductItemView
				&& item instanceof ProductItem)
			((ProductItemView) convertView.getTag())
					.bindItem((ProductItem) item);
		return convertView;
	}

	@Override
	public void onItemsChanged() {

	}

	@Override
	public void bindRowHeader(int row, LinearLayout header,
			LinearLayout cells) {

	}

	/**
	 * Codes other than refresh and load-more skip the list work, but currentTask is cleared for
	 * every result.
	 */
	@Override
	public void onSuccess(int whatRequest, Object result) {
		RespProductList response = null;
		boolean bParseOK = true;
		String msg = null;
		ArrayList<ProductItem> list = null;

		do {
			if (whatRequest != REQUEST_REFRESH
					&& whatRequest != REQUEST_LOAD_MORE)
				break;

			if (result instanceof RespProductList) {
				response = (RespProductList) result;
				if (response.isSuccess()) {
					list = response.getProductList();

					// The page returned by PagingHelper becomes currentPage, and onBackground
					// requests currentPage + 1 on the next load-more.
					currentPage = PagingHelper.setupRefreshMode(
							whatRequest == REQUEST_REFRESH, currentPage,
							response.getTotalPage(), refreshList);
				} else {
					bParseOK = false;
					msg = response.getMsg();
				}
			} else {
				// A result of any other type counts as failure, and showMessage gets a null
				// message.
				bParseOK = false;
			}

			if (bParseOK) {
				updateProducts(list, (whatRequest == REQUEST_LOAD_MORE));
			} else {
				UiUtil.showMessage(msg);
			}

			refreshList.onRefreshComplete();
		} while (false);
		currentTask = null;
	}

	/**
	 * Pull down 刷新界面
	 * 
	 * @param refreshView
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		startTask(REQUEST_REFRESH, false);
	}

	/**
	 * 列表为空时 显示空白提示
	 * 
	 * @param bVisible
	 */
	public void setLoadingVisible(boolean bVisible) {
		if (bVisible) {
			listHelper.showEmptyView();
		} else {
			listHelper.hideEmptyView();
		}
	}

	@Override
	public Object onBackground(int whatRequest, Object... args) {
		RespProductList response = null;
		int nowpage = 1;
		boolean bAllNews = false;

		if (whatRequest == REQUEST_REFRESH || whatRequest == REQUEST_LOAD_MORE) {
			// page
			if (whatRequest == REQUEST_REFRESH) {
				nowpage = 1;
			} else {
				// For example, after page 2 was loaded the next load-more requests page 3.
				nowpage = currentPage + 1;
			}

			// 所有新品
			if (STATE_ONE == sortType)
				bAllNews = true;

			// sortType starts at 2, like the unselected sort button, so the first search sends
			// bAllNews false. A 78679 event with true switches it to 1 and bAllNews to true.
			response = CommonService.searchProducts(keyword, bAllNews,
					nowpage);
		}

		// Request codes other than refresh and load-more return null without a network call.
		return response;
	}

	@Override
	public void onEvent(int event, Object... args) {
		// 搜索词 改变
		if (event == 78680) {
			// Only a single String argument is accepted. The title bar sends trimmed, non-blank
			// text, which becomes the keyword for this refresh and later pages.
			if (null != args && args.length == 1 && args[0] instanceof String) {
				keyword = (String) args[0];
				startTask(REQUEST_REFRESH, true);
			}
		} else if (event == 78679) {
			// 排序 改变
			if (null != args && args.length == 1 && args[0] instanceof Boolean) {
				// true selects STATE_ONE, which sends bAllNews true; false returns to STATE_TWO.
				if ((Boolean) args[0])
					sortType = STATE_ONE;
				else
					sortType = STATE_TWO;
				// reload data
				startTask(REQUEST_REFRESH, true);
			}
		}
	}

	/**
	 * PullUp 刷新界面
	 * 
	 * @param refreshView
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		startTask(REQUEST_LOAD_MORE, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainView = UiUtil.inflateView(this, R.layout.searchlist_home);
		setContentView(mainView);

		// initialKeyword keeps the intent's keyword, while keyword changes with each new search.
		keyword = initialKeyword = getIntent().getStringExtra("KEY_KEYWORD");

		// With a blank keyword the views are never built, so no request is made and the title bar
		// is not wired.
		if (TextUtil.isBlank(initialKeyword)) {
			UiUtil.showParamError(this);
		} else {
			initViews();
		}
	}

}
