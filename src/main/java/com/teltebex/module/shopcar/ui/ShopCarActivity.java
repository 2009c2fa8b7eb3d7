package com.teltebex.module.shopcar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.ApiConfig;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.resp.shopcar.RespShopcar;
import com.teltebex.module.shopcar.bean.ShopcarInfo;
import com.teltebex.module.shopcar.bean.ShopcarItem;
import com.teltebex.module.shopcar.bean.ShopcarPriceItem;
import com.teltebex.pay.PayCallback;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.pull.OnRefreshListener;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshScrollView;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.swipelistview.SwipeListView;
import com.teltebex.util.ui.activity.RootActivity;

import java.util.ArrayList;

/**
* This activity displays the user's shopping car and lets the user
* submit an order
*/
public class ShopCarActivity extends RootActivity implements OnRefreshListener, PayCallback{
	/** Task code of load shopping car data */
	private final int TASK_LOAD = 79835;
	/** Task code of delete a product from shopping car*/
	private final int TASK_DELETE_ITEM = TASK_LOAD - 1;
	/** Task code to update a product's buy count*/
	private final int TASK_UPDATE_COUNT = TASK_DELETE_ITEM - 1;
	/** Task code to select product*/
	private final int TASK_SELECT_ITEM = TASK_UPDATE_COUNT - 1;
	/** Whether the activity is in edit mode or not */
	private boolean editing = false;
    /**
     * 全选 layout
     */
	private View selectAllView = null;
	private TextView totalPriceView = null;
	private TextView discountView = null;
	private TextView freightView = null;
	private TextView needPayView = null;
	private TextView submitView = null;
	private View xingyoushuiDetailView = null;
    /**
     * 已购买的商品的列表
     */
    private SwipeListView listView = null;
	private View shopButtonView = null;
	private PullToRefreshScrollView scrollView = null;
    /**
     * 价格信息 layout
     */
	private LinearLayout priceLayout = null;
    /**
     * 购买商品的数据的 adapter
     */
	private ItemListAdapter shopcarAdapter = null;
	/** The shop car info received from the server */
	private ShopcarInfo shopcarInfo = null;
	private boolean unusedFlag = false;
	private String deleteItemId = null;
    /**
     * 商品修改的 id
     */
	private String updateItemId = null;
	private int updateCount = 0;
    /**
     * 已选中的ids
     */
	private String selectItemIds = null;
	private boolean selectState = false;
	private FlowLayoutAdapter priceAdapter = null;

    /**
     * 购物确认 dialog 工具类
     */
    SettleDialog submitHelper = null;

	/**
	 * 初始化视图
     * 获取个控件
	 */
	private void initViews(){
		// Every view must be looked up before the listeners and the placeholder binding below use
		// it.
		scrollView = UiUtil.findView(R.id.shopcar_scrollview, contentView);
        listView = UiUtil.findView(R.id.shopcar_listview, contentView);
		selectAllView = UiUtil.findView(R.id.shopcar_selectall, contentView);
		totalPriceView = UiUtil.findView(R.id.shopcar_totalprice, contentView);
		discountView = UiUtil.findView(R.id.shopcar_dicount, contentView);
		freightView = UiUtil.findView(R.id.shopcar_freight, contentView);
		needPayView = UiUtil.findView(R.id.shopcar_needpay, contentView);
		submitView = UiUtil.findView(R.id.shopcar_submit, contentView);
		xingyoushuiDetailView = UiUtil.findView(R.id.shopcar_xingyoushui_detail, contentView);
		shopButtonView = UiUtil.findView(R.id.shopcar_guangguang,contentView);
		priceLayout = UiUtil.findView(R.id.shopcar_pricelayout,contentView);
		priceAdapter = new FlowLayoutAdapter(this,priceLayout,ShopcarPriceHolder.class);
		// The demo price row in the layout is hidden; real price rows are added to priceLayout by
		// priceAdapter.
		View view = UiUtil.findView(R.id.shopcar_pricelayout_demo,contentView);
		view.setVisibility(View.GONE);

        //设置 list 的数据的 adapter
		shopcarAdapter = new ItemListAdapter(this, null, ShopcarItemHolder.class, listView, true);
        //listView 处理 ， listView 初始化
		initListView();
		scrollView.setOnRefreshListener(this);
		xingyoushuiDetailView.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		shopButtonView.setOnClickListener(this);
		// Binds a placeholder with ignoreIfEmpty true, so all prices read "0.00" and the scroll
		// view stays visible before the first load. This also sets the select-all tag that onClick
		// reads.
		bindShopcarInfo(null,true);
	}

	/**
	 * initialize list view
     * listView 置为左划删除
	 */
    private void initListView()
    {
    	listView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
    	listView.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_REVEAL);
    	int width = this.getResources().getDimensionPixelSize( R.dimen.w132dip);
    	// The offset is the screen width less w132dip. For example, a 1080 px screen with w132dip
    	// at 264 px gives 816.
    	listView.setOffsetLeft(this.getWindowManager().getDefaultDisplay().getWidth() - width);
	}
    /**
     * Whether the shop car is empty or has to be reloaded
     */
    private boolean isCartEmpty()
    {
        // Also true when AppSettings flags the cart as changed, so onResume reloads after edits
        // made elsewhere, not only when nothing is loaded.
        return shopcarInfo == null || CollectionUtils.isListEmpty(shopcarInfo.getProductList()) || AppSettings.isCartChanged();
    }

	/**
	 * Switch between edit & done mode
	 */
	private synchronized void toggleEditMode()
	{
		// isEditing is synchronized on the same lock, so row holders read a flag that is fully
		// toggled.
		editing = !editing;
		if(editing)
		{
			// The label names the way back: while editing, the button reads "done".
			setRightAction(-1, R.string.shopcar_label_done);
		}
		else
		{
			setRightAction(-1, R.string.shopcar_label_edit);
		}
		if(shopcarAdapter != null)
		{
			// Rebinds every row so each one redraws for the new mode.
			shopcarAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Display empty tag if product list is empty
	 */
	private boolean hideIfEmpty()
	{
		// A null info and an empty product list are treated alike.
		boolean hide = shopcarInfo == null
				|| CollectionUtils.isListEmpty(shopcarInfo.getProductList());
		if(hide)
		{
			// empty tag only
			scrollView.setVisibility(View.GONE);
			// Hides the whole scroll view and clears the action bar, leaving only the empty tag.
			// bindShopcarInfo makes the view visible again on the next non-empty bind.
			setRightAction(-1, -1);
		}
		return hide;
	}
	/**
	 * open the xingyoushui role
	 */
	private void openXingyoushuiDetail()
	{
		Navigator.openWebPage(this,
				ApiConfig.getBaseUrl() + "information/checkout",
				getString(R.string.shopcar_detail_xingyoushui));
	}
	/**
	 * Calculate user buy count and save it
	 */
	private void updateBadge(ShopcarInfo shopinfo)
	{
		// A null info leaves the stored count unchanged, and an empty list stores 0. For example,
		// items with buy counts 2 and 3 store 5.
		if(shopinfo!= null)
		{
			int count = 0;
			if(!CollectionUtils.isListEmpty(shopinfo.getProductList()))
			{
				for(ShopcarItem shopcarItem : shopinfo.getProductList())
				{
					count += shopcarItem.getBuyCount();
				}
			}
			AppSettings.setCartCount(count);
		}
	}

	/**
	 * 绑定购物信息 购物车不为空 加载数据
	 */
	private void bindShopcarInfo(ShopcarInfo shopinfo,boolean ignoreIfEmpty)
	{
        // Assigned first because hideIfEmpty and updateSelectAllState read this field, not the
        // parameter.
        this.shopcarInfo = shopinfo;
        // The badge follows every load, an emptied cart too.
        updateBadge(shopinfo);
		// With ignoreIfEmpty false, an empty cart is hidden and nothing below runs.
		if(ignoreIfEmpty || !hideIfEmpty())
		{
			// These defaults are shown only when shopinfo is null.
			String totalPrice = "0.00";
			String freightStr = "0.00";
			String disStr = "0.00";
			String needPayStr = "0.00";
			ArrayList<ShopcarPriceItem> infoList = null;
			ArrayList<ShopcarItem> items = null;
			if(shopinfo != null)
			{
				items = shopinfo.getProductList();
				totalPrice = shopinfo.getTotalPrice();
				disStr = shopinfo.getDiscount();
				freightStr = shopinfo.getFreight();
                needPayStr =shopinfo.getNeedPayPrice();
                infoList = shopinfo.getPriceInfoList();
				setRightAction(-1, R.string.shopcar_label_edit);
			}
			updateSelectAllState();
			totalPriceView.setText(TextUtil.formatPrice(totalPrice));
			discountView.setText(TextUtil.formatPrice(disStr));
			freightView.setText(TextUtil.formatPrice(freightStr));
			needPayView.setText(TextUtil.formatPrice(needPayStr));
			bindProducts(items);
                 priceAdapter.setData(infoList);
			scrollView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Handle select result
	 */
    private void handleSelectResult(Object result)
    {
    	boolean success = false;
    	String msg = null;
    	if(result instanceof RespBase)
    	{
    		RespBase base = (RespBase) result;
    		if(base.isSuccess())
    		{
    			success = true;
    			// Pending selection fields are cleared only on success. On failure they stay as
    			// they were, and msg stays null when the result is not a RespBase.
    			selectItemIds = null;
    			selectState = false;
    			reload(true);
    		}
    		else
    		{
    			msg = base.getMsg();
    		}
    	}
    	if(!success)
    	{
    		UiUtil.showMessageRes(msg, R.string.shopcar_change_buystatus_failure);
    	}
    }

	/**
	 * Bind product list to list view
	 */
	private void bindProducts(ArrayList<ShopcarItem> products){
		shopcarAdapter.setData(products);
	}

	/**
	 * Select all products
	 */
	private void requestSelectAll(boolean select)
	{
		selectState = select;
		// An empty id string together with the wanted state is how this screen requests
		// select-all.
		selectItemIds = "";
		startTask(TASK_SELECT_ITEM, true);
	}

	/**
	 * Handle update count result
	 */
    private void handleCountResult(Object result)
    {
    	boolean success = false;
    	String msg = null;
    	if(result instanceof RespBase)
    	{
    		RespBase base = (RespBase) result;
    		if(base.isSuccess())
    		{
    			success = true;
    			updateItemId = null;
    			updateCount = 0;
    			reload(true);
    		}
    		else
    		{
    			msg = base.getMsg();
    		}
    	}
    	if(!success)
    	{
    		UiUtil.showMessageRes(msg, R.string.shopcar_change_buycount_failure);
    	}
    }

    /**
     * 是否选中全部商品
     */
    private boolean allProductsSelected(ArrayList<ShopcarItem> products)
    {
    	// A null or empty list counts as all selected.
    	if(!CollectionUtils.isListEmpty(products))
		{
			for(ShopcarItem item : products)
			{
				if(!item.isSelected())
				{
					return false;
				}
			}
		}
    	return true;
    }
    /**
	 * Handle delete action result
	 */
    private void handleDeleteResult(Object result)
    {
    	boolean success = false;
    	String msg = null;
    	if(result instanceof RespBase)
    	{
    		RespBase base = (RespBase) result;
    		if(base.isSuccess())
    		{
    			success = true;
    			deleteItemId = null;
    			// reload if deleted
    			reload(true);
    		}
    		else
    		{
    			msg = base.getMsg();
    		}
    	}
    	if(!success)
    	{
    		UiUtil.showMessageRes(msg, R.string.shopcar_label_delfailure);
    	}
    }

    /**
	 * Set all product select state
	 */
	private void setSelectAllState(boolean select)
	{
		// The tag holds the Boolean that onClick reads back to decide the next select-all request.
		selectAllView.setTag(select);
		selectAllView.setSelected(select);
	}
    /**
	 * Handle load shopcar data result
	 */
    private void handleLoadResult(Object result)
    {
    	ShopcarInfo shopcar = null;
    	boolean success = false;
    	String msg = null;
    	if(result instanceof RespShopcar)
    	{
    		RespShopcar base = (RespShopcar) result;
    		if(base.isSuccess())
    		{
    			success = true;
    			shopcar = base.getShopcarInfo();
    		}
    		else
    		{
    			msg = base.getMsg();
    		}
    	}
		if(success)
		{
			this.bindShopcarInfo(shopcar,false);
		}
		else
		{
			UiUtil.showQueryError(msg);
		}
    }

    /**
	 * load shopcar data
	 */
	private void reload(boolean showTip)
	{
		if(showTip)
		{
			currentTask = null;
		}
		startTask(TASK_LOAD, false);
	}

	@Override
	public View createContentView(Bundle savedInstanceState)
	{
		// The content view is built once; later calls return the same view.
		if(contentView == null)
		{
			// tag activity to root window
			getWindow().getDecorView().setTag(this);
			contentView = UiUtil.inflateView(this, R.layout.shopcar_home);
			setTitle(R.string.shopcar_title);
			initViews();
		}
		return contentView;
	}

	@Override
	public void onSuccess(int taskCode, Object result)
	{
		if(taskCode == TASK_LOAD)
		{
			handleLoadResult(result);
		}
		else if(taskCode == TASK_DELETE_ITEM)
		{
			handleDeleteResult(result);
		}
		else if(taskCode == TASK_UPDATE_COUNT)
		{
			handleCountResult(result);
		}
		else if(taskCode == TASK_SELECT_ITEM)
		{
			handleSelectResult(result);
		}
		// Runs after every task code, including unknown ones, so the refresh indicator always
		// ends.
		scrollView.onRefreshComplete();
		currentTask = null;
	}

	@Override
	public void onReloadRequested(int taskCode, boolean endless, String reference) {
		reload(true);
	}

	@Override
	public void onPayResult(int payType, boolean success, String payErrMsg) {
		// The order took the checked lines out of the cart, paid or not.
		reload(true);
	}

	@Override
	public void onRefresh(PullToRefreshBase view) {
		// Pull-to-refresh passes false, so currentTask is left as it is.
		reload(false);
	}

	/**
	 * Delete cart item
	 * @param itemId
	 */
	public void deleteItem(String itemId)
	{
		// Requires a loaded product list. onBackground reads deleteItemId from the field, so the field
		// must be set before startTask.
		if(!TextUtil.isBlank(itemId)
				&& shopcarInfo != null && shopcarInfo.getProductList() != null)
		{
			deleteItemId = itemId;
			startTask(TASK_DELETE_ITEM, true);
		}
	}

	/**
	 * Update item count
	 * @param itemId
	 * @param count
	 */
	public void updateItemCount(String itemId, int count)
	{
		if(!TextUtil.isBlank(itemId)
				&& shopcarInfo != null && shopcarInfo.getProductList() != null)
		{
			updateItemId = itemId;
			// The count is passed on without any range check here.
			updateCount = count;
			startTask(TASK_UPDATE_COUNT, true);
		}
	}


	/**
	 * Select or unselect an item
	 * @param itemId
	 * @param selected
	 */
	public void selectItem(String itemId, boolean selected)
	{
		// Unlike delete and count updates, selection does not require a loaded cart.
		if(!TextUtil.isBlank(itemId))
		{
			selectItemIds = itemId;
			selectState = selected;
			startTask(TASK_SELECT_ITEM, true);
		}
	}

    @Override
    public Object onBackground(int taskCode, Object... params) {
        // Request arguments come from fields set before startTask, not from params. An unknown
        // code returns null.
        if(taskCode == TASK_LOAD)
        {
            return CartService.getCart();
        }
        else if(taskCode == TASK_DELETE_ITEM)
        {
            return CartService.removeCartItem(deleteItemId);
        }
        else if(taskCode == TASK_UPDATE_COUNT)
        {
            return CartService.updateBuyCount(updateItemId, updateCount);
        }
        else if(taskCode == TASK_SELECT_ITEM)
        {
            return CartService.setItemChecked(selectItemIds,
                    selectState);
        }
        return null;
    }

	@Override
	public void onRightAction() {
		// toggle edit mode
		toggleEditMode();
	}

	public synchronized boolean isEditing() {
		return editing;
	}

	public void submitOrder() {
		if (checkLogin()) {
			// Created once and reused, so onActivityResult can forward address results to the same
			// dialog.
			if (submitHelper == null) {
				submitHelper = new SettleDialog(this,new  ShopCarActivityCallback(this));
			}
			submitHelper.showAt(getRootView());
		}
	}

	public void updateSelectAllState() {
		// A null cart shows select-all as selected.
		setSelectAllState(shopcarInfo != null ? allProductsSelected(shopcarInfo.getProductList()) : true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (submitHelper != null) {
			submitHelper.handleAddressResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == xingyoushuiDetailView)
		{
			openXingyoushuiDetail();
		}
		else if(v == selectAllView)
		{
			// Requests the opposite of the current tag state.
			requestSelectAll(!((Boolean) selectAllView.getTag()).booleanValue());
		}
		else if(v == submitView)
		{
			submitOrder();
		}
		else if (v== shopButtonView) {
			switchTab(IndexTab.INDEX_TAB1);
		}
	}
    @Override
    public void onResume(){
        super.onResume();
        // Uses startTask directly, so currentTask is not cleared the way reload(true) clears it.
        if (isCartEmpty()) {
            startTask(TASK_LOAD,true);
        }
    }
}
