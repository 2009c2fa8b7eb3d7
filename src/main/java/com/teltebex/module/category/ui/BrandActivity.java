/*
 * Shows one brand's products in a two-column pull-to-refresh grid with paging. onCreate reads the
 * brand id and name from the intent and builds the views only when the id is not blank. initViews
 * then starts the first-page load. onBackground picks page 1 or currentPage + 1 and a promotion
 * flag from filterMode. onSuccess updates currentPage through PagingHelper, then replaces or
 * appends products and toggles the empty view. Pulling down reloads page 1 and pulling up fetches
 * the next page. onEvent switches the filter mode or reloads from page 1.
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
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.product.RespSubBrandProductList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.EmptyViewHelper;
import com.teltebex.util.listview.GridListAdapter;
import com.teltebex.util.listview.GridItemProvider;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 商品分类-品牌相关的商品
 */
public class BrandActivity extends BaseActivity implements ItemListener,
        GridItemProvider, com.teltebex.util.pull.OnRefreshListener2 {
    /**
     * Passed as all three int arguments of GridListAdapter.
     */
    private final int defaultColumnCount = 2;
    /**
     * Two ids separate the two kinds of load. A first-page result replaces the list, and a
     * next-page result is appended to it.
     */
    private final int firstPageRequestId = 349;
    private final int nextPageRequestId = 348;

    /**
     * 默认列表
     */
    private final int modeDefault = 0;
    /**
     * 主促销品
     */
    private final int modeFirst = 1;
    /**
     * 副促销品
     */
    private final int modeSecond = 2;

    private View contentView = null;

    /**
     * 标题栏
     */
    private CategoryTitleBar titleBar = null;

    /**
     * 列表
     */
    protected ListView listView = null;

    /**
     * 空提醒
     */
    protected EmptyViewHelper listEmptyHelper = null;

    /**
     * 分页指针
     */
    private PullToRefreshListView pullRefreshList = null;

    /**
     * 商品列表
     */
    private ArrayList<ProductItem> products = null;
    /**
     * 适配器
     */
    private GridListAdapter productAdapter = null;

    /*筛选类型*/
    private int filterMode = modeDefault;
    /**
     * 品牌Id
     */
    private String brandId = null;
    private String brandName = null;

    /**
     * The page number PagingHelper returns after each successful load. A next-page request asks
     * for this plus one.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = UiUtil.inflateView(this, R.layout.searchlist_home);
        setContentView(contentView);
        brandId = getIntent().getStringExtra("KEY_BRANDID");
        brandName = getIntent().getStringExtra("KEY_BRANDNAME");
        // With a blank id, the views are never built and no request is started.
        if (TextUtil.isBlank(brandId)) {
            UiUtil.showParamError(this);
        } else {
            initViews();
        }
    }

    /**
     * When isNext is false the list is cleared first. A null or empty page then adds nothing. For
     * example, 10 items plus a next page of 10 gives 20, while a first-page reload of 5 leaves 5.
     * The empty view shows only when the whole list is empty.
     */
    private void appendProducts(ArrayList<ProductItem> array, boolean isNext) {
        if (products == null) {
            products = new ArrayList<ProductItem>();
        }

        if (!isNext) {
            products.clear();
        }

        if (!CollectionUtils.isListEmpty(array)) {
            products.addAll(array);
        }

        if (productAdapter != null) {
            productAdapter.setItems(products);
        }

        setListStatus(CollectionUtils.isListEmpty(products));
    }

    private void initViews() {
        titleBar = new CategoryTitleBar(this, contentView, false, this);
        titleBar.setTitle(TextUtil.trim(brandName));
        titleBar.clearDrawables();

        pullRefreshList = UiUtil.findView(
                R.id.template_list, contentView);
        // 修改列表的背景和padding
        View listHome = UiUtil.findView(R.id.search_listlayout,
                contentView);
        listHome.setBackgroundResource(R.color.CEFEFF4);
        // The top padding of 10 is in pixels, as setPadding takes raw pixels.
        listHome.setPadding(0, 10, 0, 0);

        // Pull down goes to onPullDownToRefresh and pull up to onPullUpToRefresh.
        pullRefreshList.setOnRefreshListener(this);
        listView = pullRefreshList.getRefreshableView();
        listEmptyHelper = new EmptyViewHelper(this, listView,
                -1, -1);
        productAdapter = new GridListAdapter(this,
                defaultColumnCount, defaultColumnCount, defaultColumnCount,
                this);
        listView.setAdapter(productAdapter);

        startTask(firstPageRequestId, true);
    }

    /**
     * The cell is bound only when its tag is a ProductItemView and the item is a ProductItem.
     * Otherwise the view is returned as it is.
     */
    @Override
    public View getItemView(int index, View convertView, ViewGroup parent,
            LinearLayout row, Object item) {
        if (convertView == null) {
            convertView = new ProductItemView(this).getView();
        }

        if (convertView.getTag() instanceof ProductItemView) {
            if (item instanceof ProductItem) {
                ((ProductItemView) convertView.getTag())
                        .bindItem((ProductItem) item);
            }
        }

        return convertView;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void bindRowHeader(int row, LinearLayout header, LinearLayout cells) {

    }

    @Override
    public void onSuccess(int requestId, Object response) {
        if (firstPageRequestId == requestId || nextPageRequestId == requestId) {
            // This local list shadows the field. The field changes only through appendProducts.
            ArrayList<ProductItem> products = null;
            String errorMsg = null;
            boolean isOk = false;
            if (response instanceof RespSubBrandProductList) {
                RespSubBrandProductList resp = (RespSubBrandProductList) response;
                if (resp.isSuccess()) {
                    products = resp.getProductList();
                    isOk = true;
                    // currentPage becomes whatever PagingHelper returns from the first-page flag,
                    // the page loaded before and the total page count. PagingHelper also receives
                    // the pull list.
                    currentPage = PagingHelper.setupRefreshMode(
                    /*是否是第一页*/
                   requestId == firstPageRequestId,
                   /*当前正在加载的页数*/
                   currentPage,
                   resp.getTotalPage(),
                   pullRefreshList);
                } else {
                    errorMsg = resp.getMsg();
                    resp = null;
                }
            }

            // A next-page result is appended and a first-page result replaces the list. On failure
            // the list is left unchanged.
            if (isOk) {
                appendProducts(products, requestId == nextPageRequestId ? true
                        : false);
            } else {
                UiUtil.showQueryError(errorMsg);
            }

            // Runs for both ids, on success and on failure, so the pull indicator always stops.
            pullRefreshList.onRefreshComplete();
        }

        currentTask = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        startTask(firstPageRequestId, false);
    }

    /**
     * 设置提示面板
     * 
     * @param isShow 显示的还是隐藏的
     */
    public void setListStatus(boolean isShow) {
        if (isShow) {
            listEmptyHelper.showEmpty();
        } else {
            listEmptyHelper.hideEmpty();
        }
    }

    @Override
    public Object onBackground(int requestId, Object... params) {
        RespSubBrandProductList resp = null;

        if (requestId == firstPageRequestId || requestId == nextPageRequestId) {
            // For example, with currentPage at 2, a next-page request asks for page 3, while a
            // first-page request always asks for 1.
            int requestPage = requestId == firstPageRequestId ? 1
                    : currentPage + 1;
            boolean isPromotion = modeFirst == filterMode ? true : false;

            resp = ProductService.getBrandProducts(brandId, isPromotion,
                    requestPage);
        }

        return resp;
    }

    @Override
    public void onEvent(int eventId, Object... params) {
        // Needs exactly one String parameter, whose value is not used. It reloads from page 1 with
        // the current filter.
        if (eventId == 78680) {
            if (params != null && params.length == 1
                    && params[0] instanceof String) {
                startTask(firstPageRequestId, true);
            }
        } else if (eventId == 78679) {
            // A single Boolean chooses the mode: true gives modeFirst (the promotion flag) and
            // false gives modeSecond. The list then reloads from page 1.
            if (params != null && params.length == 1
                    && params[0] instanceof Boolean) {
                boolean isMainFlag = ((Boolean) params[0]).booleanValue();
                if (isMainFlag) {
                    filterMode = modeFirst;
                } else {
                    filterMode = modeSecond;
                }
                startTask(firstPageRequestId, true);
            }
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        startTask(nextPageRequestId, false);
    }

}
