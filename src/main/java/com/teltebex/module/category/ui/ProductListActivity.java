/*
 * Screen showing the products of one category in a two-column pull-to-refresh grid, with a strip
 * of sub-categories above it and a title bar whose title opens a category picker. onCreate reads
 * the category id and title from the intent and starts a refresh. onBackground loads the full
 * category list once and then one page of products. onSuccess stores paging, sub-categories and
 * products, then hands them to updateProducts. Picking a category or changing the sort both start
 * a new refresh from page one.
 */
package com.teltebex.module.category.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.PagingHelper;
import com.teltebex.module.category.resp.CategoryItem;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.module.category.resp.ProductType;
import com.teltebex.module.main.autoscroll.ItemListener;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.product.RespCategoryList;
import com.teltebex.module.service.resp.product.RespSubCategoryProductList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.GridItemProvider;
import com.teltebex.util.listview.GridListAdapter;
import com.teltebex.util.listview.HorizontalListView;
import com.teltebex.util.listview.EmptyViewHelper;
import com.teltebex.util.pull.OnRefreshListener2;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 单品列表界面
 */
public class ProductListActivity extends BaseActivity implements
		GridItemProvider, ItemListener, View.OnClickListener,
		OnRefreshListener2 {
	/**
	 * 列值
	 */
	private final int gridSpan = 2;

	/**
	 * 请求码－刷新数据
	 */
	private final int REQUEST_REFRESH = 349;
	/**
	 * 请求码－加载下一页
	 */
	private final int REQUEST_LOAD_MORE = 348;

	/**
	 * 无状态
	 */
	private final int STATE_NONE = 0;
	/**
	 * 第一次点击
	 */
	private final int STATE_ONE = 1;
	/**
	 * 第二次点击
	 */
	private final int STATE_TWO = 2;

	/**
	 * 主界面空间
	 */
	private View mainView = null;

	/**
	 * 标题栏 的控制辅助类
	 */
	private CategoryTitleBar titleBar = null;

	/**
	 * 子类 布局
	 */
	private View subCategoryLayout = null;

	/**
	 * 子类 控件
	 */
	private HorizontalListView categoryListView = null;

	/**
	 * 子类 的适配器
	 */
	ProductTypeAdapter subCategoryAdapter = null;

	/**
	 * 搜索 控件
	 */
	private View searchLayout = null;

	/**
	 * 商品列表 控件
	 */
	private ListView productListView = null;

	/**
	 * 主界面 list 辅助类
	 */
	protected EmptyViewHelper listHelper = null;

	private PullToRefreshListView refreshList = null;

	/**
	 * 商品列表适配器
	 */
	private GridListAdapter productAdapter = null;

	/**
	 * 分类选择层
	 */
	private CategoryPopupDialog categoryPopup = null;

	/**
	 * 排序类型
	 */
	private int sortType = STATE_NONE;

	/**
	 * 商品 的集合
	 */
	private ArrayList<ProductItem> productItems = null;

	/**
	 * 子类 的集合
	 */
	private ArrayList<ProductType> subCategories = null;

	/**
	 * 所有分类
	 */
	private ArrayList<CategoryItem> allCategories = null;

	/**
	 * 当前选中的子类 id
	 */
	private String subCategoryId = null;

	/**
	 * 界面 title
	 */
	private String title = null;

	/**
	 * 子类 是否已设置到适配器
	 */
	private boolean subCategoryBound = false;

	/**
	 * 分类id ，请求中使用
	 */
	private String categoryId = null;// send to server

	/**
	 * 当前页 请求用
	 */
	private int currentPage = 1;// send to server

	/**
	 * 是否 已加载子类
	 */
	private boolean categoryLoaded = false;

	/**
	 * 是否 加载所有分类成功
	 */
	private boolean allCategoriesLoaded = false;

	/**
	 * 更新 商品列表
	 * 
	 * @param list
	 * @param bAppend
	 *            是否追加
	 */
	private void updateProducts(ArrayList<ProductItem> list, boolean bAppend) {
		// With bAppend false the list is replaced (refresh); with true the page is appended (load
		// more). A null or empty page still pushes the list to the adapter.
		if (null == productItems)
			productItems = new ArrayList<ProductItem>();

		if (bAppend == false)
			productItems.clear();

		if (!CollectionUtils.isListEmpty(list))
			productItems.addAll(list);

		if (null != productAdapter)
			productAdapter.setData(productItems);

		// Sub-categories are pushed to the strip adapter only once per new list. onSuccess
		// resets subCategoryBound when a fresh sub-category list arrives, so the next update binds
		// that list.
		if (null != subCategoryAdapter && false == subCategoryBound) {
			subCategoryBound = true;
			subCategoryAdapter.setProductTypes(subCategories);
		}

		// The empty view depends on the accumulated list, not on the latest page.
		setLoadingVisible(CollectionUtils.isListEmpty(productItems));
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// title
		titleBar = new CategoryTitleBar(this, mainView, false, this);
		subCategoryLayout = UiUtil.findView(
				R.id.productlist_subcatgoryLayout, mainView);
		categoryListView = UiUtil.findView(
				R.id.productlist_catgorylist, mainView);
		searchLayout = UiUtil.findView(R.id.search_layout, mainView);

		refreshList = UiUtil.findView(
				R.id.template_list, mainView);
		refreshList.setOnRefreshListener(this);
		productListView = refreshList.getRefreshableView();
		listHelper = new EmptyViewHelper(this, productListView, -1, -1);

		// 商品 适配器
		productAdapter = new GridListAdapter(this, gridSpan, gridSpan, gridSpan, this);
		productListView.setAdapter(productAdapter);

		// 子类
		subCategoryAdapter = new ProductTypeAdapter(this);
		categoryListView.setAdapter(subCategoryAdapter);
		categoryListView
				.setOnItemClickListener(new ProductListItemClickListener(this));

		// 设置title
		titleBar.setTitle(TextUtil.trim(title));
		searchLayout.setOnClickListener(this);
		// The sub-category strip starts hidden; onSuccess shows it once a refresh returns a
		// non-empty sub-category list.
		subCategoryLayout.setVisibility(View.GONE);
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent,
			LinearLayout row, Object item) {
		// A cell view is created only when none is recycled, and it is bound only when its tag is
		// a ProductItemView and the item is a ProductItem; otherwise it keeps its old content.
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
	 * The do/while(false) lets request codes other than refresh and load-more skip all list work.
	 * currentTask is still cleared for every code.
	 */
	@Override
	public void onSuccess(int whatRequest, Object result) {
		RespSubCategoryProductList response = null;
		boolean bParseOK = true;
		String msg = null;
		ArrayList<ProductItem> list = null;

		do {
			if (whatRequest != REQUEST_REFRESH
					&& whatRequest != REQUEST_LOAD_MORE)
				break;

			if (result instanceof RespSubCategoryProductList) {
				response = (RespSubCategoryProductList) result;
				if (response.isSuccess()) {
					// Sub-categories are taken only from the first successful refresh after
					// categoryLoaded was cleared, at start or after a category is picked. Later
					// refreshes and load-mores keep the existing strip.
					if (whatRequest == REQUEST_REFRESH && !categoryLoaded) {
						categoryLoaded = true;
						subCategoryBound = false;
						subCategories = response.getSubCategoryList();
						if (CollectionUtils.isListEmpty(subCategories))
							subCategoryLayout.setVisibility(View.GONE);
						else
							subCategoryLayout.setVisibility(View.VISIBLE);
					}

					// The server's sub-category id becomes the current one, which
					// isCurrentSubCategory compares against.
					subCategoryId = response.getSubCategoryID();
					list = response.getProductList();
					// The page returned here becomes currentPage. onBackground adds one to it for the
					// next load-more.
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

			// The pull indicator is stopped after both success and failure.
			refreshList.onRefreshComplete();
		} while (false);

		// resetToCategory only acts while currentTask is null, so clearing it here lets category
		// jumps through again.
		currentTask = null;
	}

	/**
	 * 切换 某个分类
	 * 
	 * @param category
	 */
	public void onCategorySelected(CategoryItem category) {
		// Clearing categoryLoaded lets the coming refresh replace the sub-category strip. The
		// picker is closed and the title updated before the request starts.
		categoryId = category.getCategoryID();
		categoryLoaded = false;
		toggleCategoryPopup(false);
		titleBar.setTitle(TextUtil.trim(category.getCategoryName()));
		startTask(REQUEST_REFRESH, false);
	}

	@Override
	public Object onBackground(int whatRequest, Object... args) {
		RespSubCategoryProductList response = null;
		int nowpage = 1;
		boolean bAllNews = false;

		if (whatRequest == REQUEST_REFRESH || whatRequest == REQUEST_LOAD_MORE) {
			// 所有 分类
			if (false == allCategoriesLoaded) {
				RespCategoryList categories = ProductService.getCategories();
				if (categories.isSuccess()) {
					allCategoriesLoaded = true;
					allCategories = categories.getAllCategoryList();
				}
			}

			// page
			if (whatRequest == REQUEST_REFRESH) {
				nowpage = 1;
			} else {
				// Load-more asks for the page after the one onSuccess last recorded; for example,
				// currentPage 3 requests page 4. A refresh asks for page 1.
				nowpage = currentPage + 1;
			}
			// 所有新品
			if (STATE_ONE == sortType)
				bAllNews = true;
			// 获取数据
			response = ProductService.getSubCategoryProducts(categoryId,
					bAllNews, nowpage);
		}
		// Other request codes return null without calling the service.
		return response;
	}

	/**
	 * Event 78678 toggles the picker only while allCategories is non-empty; before then a title
	 * tap changes only the title's selected state.
	 */
	@Override
	public void onEvent(int event, Object... args) {
		// 刷新 所有新品
		if (event == 78679) {
			// A Boolean true selects STATE_ONE and false selects STATE_TWO; either way the list
			// reloads from page one.
			if (null != args && args.length == 1 && args[0] instanceof Boolean) {
				if ((Boolean) args[0])
					sortType = STATE_ONE;
				else
					sortType = STATE_TWO;
				// reload data
				startTask(REQUEST_REFRESH, true);
			}
		} else if (event == 78678
				&& !CollectionUtils.isListEmpty(allCategories) && null != args
				&& args.length == 1 && args[0] instanceof Boolean)
			// 切换 分类选择层
			toggleCategoryPopup((Boolean) args[0]);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// load more
		startTask(REQUEST_LOAD_MORE, false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// refresh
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

	/**
	 * 跳转到 指定的 分类
	 * 
	 * @param categoryIdArg
	 */
	public void resetToCategory(String categoryIdArg) {
		// The call is ignored while a request is running. Otherwise the category and the selected
		// sub-category both become the given id, and the strip adapter is told to redraw before
		// the refresh starts.
		if (null == currentTask) {// 加载中不能操作
			categoryId = categoryIdArg;
			subCategoryId = categoryIdArg;
			subCategoryAdapter.notifyDataSetChanged();
			startTask(REQUEST_REFRESH, true);
		}
	}

	/**
	 * 重置 分类选中状态
	 * 
	 * @param show
	 */
	public void toggleCategoryPopup(boolean show) {
		// The popup is built lazily from the current allCategories and dropped on hide, so each
		// show after a hide builds a new one with the latest list.
		if (show) {
			if (null == categoryPopup)
				categoryPopup = new CategoryPopupDialog(this, allCategories);
			categoryPopup.showAt(titleBar.getTitleView());
		} else if (null != categoryPopup) {
			categoryPopup.dismiss();
			categoryPopup = null;
		}
		// The title's selected state follows whether the popup was asked to show.
		titleBar.setTitleSelected(show);
	}

	/**
	 * 判断 分类id与 当前id是否相同
	 * 
	 * @param category
	 * @return
	 */
	public boolean isCurrentSubCategory(String category) {
		// A blank id never matches, even when subCategoryId is also blank.
		if (TextUtil.isBlank(category))
			return false;
		return category.equals(subCategoryId);
	}

	@Override
	public void onClick(View view) {
		// 搜索页
		if (view == searchLayout) {
			Navigator.openSearch(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init data
		mainView = UiUtil.inflateView(this, R.layout.productlist_home);
		setContentView(mainView);

		// The title is read before initViews because initViews puts it on the title bar.
		title = getIntent().getStringExtra("KEY_TITLE");
		initViews();

		categoryId = getIntent().getStringExtra("KEY_CATEGORYID");
		// A blank category id shows a parameter error and starts no request.
		if (TextUtil.isBlank(categoryId))
			UiUtil.showParamError(this);
		else
			startTask(REQUEST_REFRESH, true);
	}
}
