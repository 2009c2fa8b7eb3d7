/*
 * Shows one product, identified by the "KEY_PRODUCTINFO" intent extra, and handles favorites,
 * sharing, add-to-cart and buy-now. onCreate builds the views, binds an empty placeholder and
 * starts the detail task. onBackground runs a service call chosen by request code, and onSuccess
 * applies the result on the UI thread. productInfo stays null until the detail loads, and onClick
 * refuses most actions until then. Attribute choices travel through selectedAttribute and
 * priceAttribute, which the tasks read in onBackground. A DragLayout splits the screen into a
 * scrolling header and a web footer, whose detail page loads on the first drag to it.
 */
package com.teltebex.module.category.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.category.resp.ProductDetailinfo;
import com.teltebex.module.common.ui.ShareDialog;
import com.teltebex.module.main.autoscroll.ItemListener;
import com.teltebex.module.main.autoscroll.ui.AutoScrollBanner;
import com.teltebex.module.main.resp.HomeBannerItem;
import com.teltebex.module.mine.bean.CommentsItem;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.CartService;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.product.RespProductDetail;
import com.teltebex.module.service.resp.shopcar.RespAdd2Shopcar;
import com.teltebex.module.service.resp.shopcar.RespProductPrice;
import com.teltebex.module.shopcar.bean.SelectedProductAttributeItem;
import com.teltebex.module.shopcar.ui.ImmediateBuyDialog;
import com.teltebex.module.shopcar.ui.SettleDialog;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.WebViewUtil;
import com.teltebex.util.drag.DragCallback;
import com.teltebex.util.drag.DragLayout;
import com.teltebex.util.drag.DragListener;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ItemListener, DragCallback, DragListener {
	/**
	 * bannerRequestCode is the event code given to the banner and delivered to onEvent.
	 * addToCartRequestCode and buyNowRequestCode are only compared in onAttributeConfirmed. The
	 * remaining codes select background tasks.
	 */
	private final int bannerRequestCode = 0x977,
			addToCartRequestCode = 0x981;
	private final int buyNowRequestCode = 0x98c;
	private final int favoriteRequestCode = 0x3d3;
	private final int addToCartTaskCode = 0x3dd;
	private final int detailRequestCode = 0x3e7;

	private final int priceRequestCode = 0x3c9;

	private DragLayout dragLayout = null;
	private RelativeLayout bannerLayout = null;
	private AutoScrollBanner bannerView = null;
	private TextView backButton = null;
	private TextView favoriteButton = null;
	private TextView cartCountView = null;
	private TextView shareButton = null;

	private TextView nameView = null;
	private TextView priceView = null;
	private TextView marketPriceView = null;

	private View commentsLayout = null;
	private ImageView commentProfileView = null;
	private TextView commentNameView = null;
	private TextView allCommentsView = null;
	private TextView commentContentView = null;

	private View buyNowButton = null;
	private View addToCartButton = null;
	private View toTopButton = null;
	private TextView tipView = null;

	private WebView webView;

	private ProductDetailinfo productInfo = null;

	private Runnable hideTipTask = null;

	private String productId = null;
	private boolean isFavorite = false;

	private ImmediateBuyDialog buyNowDialog = null;
	private SelectedProductAttributeItem selectedAttribute = null;

	private SelectedProductAttributeItem priceAttribute = null;
	private LinearLayout headerContent;
	private ScrollView scrollView;
	private RelativeLayout footerLayout;

	/**
	 * A null or empty path list yields an empty list, never null.
	 */
	private ArrayList<HomeBannerItem> toBannerItems(ArrayList<String> paths) {
		ArrayList<HomeBannerItem> ret = new ArrayList<HomeBannerItem>();
		if (!CollectionUtils.isListEmpty(paths)) {
			for (String path : paths) {
				HomeBannerItem item = new HomeBannerItem();
				item.setImgURL(path);
				ret.add(item);
			}
		}
		return ret;
	}

	/**
	 * With info null, the screen gets placeholders: the label_nothing name, "0.00" for both
	 * prices, no banner images and a hidden comments block. isFavorite is left unchanged in that
	 * case.
	 */
	private void bindProductDetail(ProductDetailinfo info) {
		productInfo = info;
		ArrayList<HomeBannerItem> imgItems = null;
		String name = getString(R.string.label_nothing);
		String price = "0.00";
		String marketPrice = "0.00";

		commentsLayout.setVisibility(View.GONE);
		if (info != null) {
			name = TextUtil.trim(info.getProductName());
			price = TextUtil.trim(info.getPrice());
			marketPrice = TextUtil.trim(info.getMarketPrice());
			imgItems = toBannerItems(info.getProductImgList());
			isFavorite = info.isFavorite();

			CommentsItem commentsItem = info.getLastCommentsItem();
			boolean commentsEmpty = true;
			// With no last comment, a placeholder item carries the empty-comment text. The default
			// avatar is shown, the name is hidden, and the all-comments link becomes INVISIBLE so
			// it keeps its layout space.
			if (commentsItem == null) {
				commentsItem = new CommentsItem();
				commentsItem.setContent(getString(R.string.productdetail_label_comment_empty));
			} else {
				commentsEmpty = false;
			}
			commentsLayout.setVisibility(View.VISIBLE);
			String url = commentsItem.getUserProfileUrl();
			if (commentsEmpty) {
				commentProfileView.setImageResource(R.drawable.icon_profile_default);
				commentNameView.setVisibility(View.GONE);
				allCommentsView.setVisibility(View.INVISIBLE);
			} else {
				UiUtil.displayImageDelayed(url, commentProfileView);
				commentNameView.setVisibility(View.VISIBLE);
				allCommentsView.setVisibility(View.VISIBLE);
				commentNameView.setText(TextUtil.trim(commentsItem.getFirstName()));
			}
			commentContentView.setText(TextUtil.trim(commentsItem.getContent()));
		}

		nameView.setText(name);
		priceView.setText(TextUtil.formatPrice(price));
		TextView marketPriceTitleView = UiUtil.findView(R.id.productdetail_marketprice_title, dragLayout);
		// This is a plain string comparison of trimmed values, so "10.00" against "10.00" hides
		// the market price, while "10" against "10.00" shows it struck through. With info null,
		// both values are "0.00" and the market price stays hidden.
		if (TextUtil.trim(price).equals(marketPrice)) {
			marketPriceTitleView.setVisibility(View.INVISIBLE);
			marketPriceView.setVisibility(View.INVISIBLE);
		} else {
			marketPriceTitleView.setVisibility(View.VISIBLE);
			marketPriceView.setVisibility(View.VISIBLE);
			marketPriceView.setText(TextUtil.formatPrice(marketPrice));
		}

		bannerView.setData(imgItems);

		// showMsg is false here, so binding only sets the icon and shows no tip.
		updateFavoriteState(isFavorite, false);

		updateCartCount();
	}

	private void showTip(String text) {
		// A tip that is already visible is not replaced, so a second message within its 2000 ms
		// window is dropped. When handler is null nothing is posted, and the tip stays visible.
		if (!tipView.isShown()) {
			tipView.setText(TextUtil.trim(text));
			tipView.setVisibility(View.VISIBLE);
			if (handler != null)
				handler.postDelayed(hideTipTask, 2000);
		}
	}

	/**
	 * resId follows the new state: a state of true reports a successful favorite, and false
	 * reports a successful cancel.
	 */
	private void updateFavoriteState(boolean favorite, boolean showMsg) {
		int resId = R.string.productdetail_label_favorite_success;
		if (!favorite) {
			resId = R.string.productdetail_label_cancelfavorite_success;
			UiUtil.setDrawableLeft(this, favoriteButton, R.drawable.icon_favorite_noraml);
		} else {
			UiUtil.setDrawableLeft(this, favoriteButton, R.drawable.icon_favorite_selected);
		}
		if (showMsg)
			showTip(getString(resId));
	}

	private void showAttributePicker(SelectedProductAttributeItem attributes) {
		// Created once and reused, so onActivityResult can hand address results to the same
		// dialog.
		if (settleDialog == null) {
			settleDialog = new SettleDialog(this, new ProductDetailCallback(this));
		}
		settleDialog.showForProduct(dragLayout, attributes);
	}

	private void initViews() {
		backButton = findView(R.id.productdetail_back);
		favoriteButton = findView(R.id.productdetail_favorite);
		cartCountView = findView(R.id.productdetail_shopcarcount);
		shareButton = findView(R.id.productdetail_share);
		UiUtil.setDrawableLeft(this, favoriteButton, R.drawable.icon_favorite_noraml);
		UiUtil.setDrawableLeft(this, shareButton, R.drawable.icon_share_bg);
		UiUtil.setDrawableLeft(this, backButton, R.drawable.icon_normal_back);

		cartCountView.setText("");

		dragLayout = findView(R.id.productdetail_body);
		dragLayout.setOnPullListener(this);
		dragLayout.setOnContentChangeListener(this);

		scrollView = dragLayout.findViewById(R.id.header);
		footerLayout = dragLayout.findViewById(R.id.footer);
		// headerContent is the scroll view's single child; canPullUp compares its height with the
		// scroll position.
		headerContent = (LinearLayout) scrollView.getChildAt(0);
		webView = UiUtil.findView(R.id.productdetail_webView, dragLayout);

		WebViewUtil.setup(webView);

		bannerLayout = UiUtil.findView(R.id.productdetail_bannerlayout, dragLayout);

		// The footer stays hidden until the first drag to it (pull state STATE_FOOTER).
		headerContent.setVisibility(View.INVISIBLE);
		footerLayout.setVisibility(View.INVISIBLE);

		nameView = findView(R.id.productdetail_name);
		priceView = findView(R.id.productdetail_price);
		marketPriceView = findView(R.id.productdetail_marketprice);

		commentsLayout = findView(R.id.productdetail_commentslayout);
		commentProfileView = findView(R.id.productdetail_commentsitem_profile);
		commentNameView = findView(R.id.productdetail_commentsitem_name);
		allCommentsView = findView(R.id.productdetail_allcomments);
		commentContentView = findView(R.id.productdetail_commentscontent);

		buyNowButton = findView(R.id.productdetail_buynow);
		addToCartButton = findView(R.id.productdetail_add2shopcar);
		toTopButton = findView(R.id.productdetail_totop);

		tipView = findView(R.id.productdetail_tip);
		tipView.setVisibility(View.GONE);

		// The banner is built only once, even if initViews runs again.
		if (bannerView == null) {
			bannerView = new AutoScrollBanner(this, bannerLayout, R.drawable.ic_xxx, bannerRequestCode, this,
					R.drawable.sel_productdetail_banner_dot, true);
			bannerView.setBannerHeight(DimenUtils.getDimen(this, R.dimen.h600dip));
			bannerView.setDotGravity(Gravity.CENTER_HORIZONTAL);
		}
		bannerView.setData(null);
		// The header content is shown again once the banner is set up.
		headerContent.setVisibility(View.VISIBLE);

		// setPaintFlags replaces the whole flag set, so strike-through is the only paint flag left
		// on the market price.
		marketPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		cartCountView.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		allCommentsView.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		toTopButton.setOnClickListener(this);

		// Shows placeholders until the detail task succeeds.
		bindProductDetail(null);

		hideTipTask = new DetailRefreshRunnable(this);
	}

	final void hideTip() {
		tipView.setVisibility(View.GONE);
	}

	/**
	 * Example: a stored count of 150 displays as 99. A count of 0 or below clears the text, so no
	 * badge number shows.
	 */
	private void updateCartCount() {
		int count = AppSettings.getCartCount();
		if (count >= 100)
			count = 99;
		if (count <= 0) {
			cartCountView.setText("");
		} else {
			cartCountView.setText("" + count);
		}
	}

	private void showBuyNowDialog() {
		if (checkLogin()) {
			// Any dialog still showing is dismissed. A new one is built each time from the current
			// productInfo.
			if (buyNowDialog != null && buyNowDialog.isShowing()) {
				buyNowDialog.dismiss();
				buyNowDialog = null;
			}
			buyNowDialog = new ImmediateBuyDialog(this, productInfo, buyNowRequestCode);
			buyNowDialog.showAt(dragLayout);
		}
	}

	private void toggleFavorite() {
		if (checkLogin()) {
			startTask(favoriteRequestCode, false);
		}
	}

	private void shareProduct() {
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setShareContent(productInfo.getShareTitle(), productInfo.getShareContent(), productInfo.getShareImgUrl(), productInfo.getShareUrl());
		shareDialog.showAt(dragLayout);
	}

	/**
	 * Returns true and shows a toast when the detail is missing or the product has no stock.
	 */
	private boolean isOutOfStock() {
		boolean ret = (productInfo == null || !productInfo.isHaveStock()) ? true : false;
		if (ret)
			UiUtil.showToastRes(R.string.product_label_outofstock);
		return ret;
	}

	@Override
	public void onClick(View v) {
		// Back is checked first so it works before the detail loads. Every later branch runs only
		// with productInfo non-null, which lets them dereference it.
		if (v == backButton) {
			goBack();
		} else if (productInfo == null) {
			UiUtil.showToastRes(R.string.net_query_error);
		} else if (v == favoriteButton) {
			toggleFavorite();
		} else if (v == cartCountView) {
			Navigator.openHomeTab(this);
		} else if (v == shareButton) {
			shareProduct();
		} else if (v == allCommentsView) {
			com.teltebex.module.Navigator.openComments(this, productId);
		} else if (v == buyNowButton) {
			if (!isOutOfStock())
				showBuyNowDialog();
		} else if (v == addToCartButton) {
			// This path sets no attributes, so unless selectedAttribute was left set, the task
			// adds quantity 1 with the product's default options.
			if (!isOutOfStock()) {
				startTask(addToCartTaskCode, true);
			}
		} else if (v == toTopButton) {
			// Only the web footer is scrolled, and only while it is on screen.
			if (webView.isShown()) {
				webView.scrollTo(0, 0);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetail_home);

		// initViews runs before the blank check so the placeholder screen exists even when the id
		// is missing. A blank id reports a parameter error and starts no task.
		productId = getIntent().getStringExtra("KEY_PRODUCTINFO");

		initViews();
		if (TextUtil.isBlank(productId)) {
			UiUtil.showParamError(this);
		} else {
			startTask(detailRequestCode, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the stored cart count each time the activity returns to the front.
		updateCartCount();
	}

	@Override
	public void onEvent(int code, Object... param) {
		switch (code) {
			case bannerRequestCode: {
				// Only an event carrying exactly one HomeBannerItem opens a dialog showing that
				// image's URL.
				if (param != null && param.length == 1 && param[0] instanceof HomeBannerItem) {
					HomeBannerItem item = (HomeBannerItem) param[0];
					UiUtil.showDialog(this, item.getImgUrl());
				}
				break;
			}
		}
	}

	SettleDialog settleDialog;

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 686 reloads the product detail. Any other result goes to the settle dialog,
		// if one was ever created.
		if (resultCode == 686) {
			startTask(detailRequestCode, true);
		} else {
			if (settleDialog != null) {
				settleDialog.handleAddressResult(requestCode, resultCode, data);
			}
		}
	};

	/**
	 * The price task reads priceAttribute and clears it, so each call prices one attribute set.
	 */
	public void requestPrice(SelectedProductAttributeItem attributes) {
		priceAttribute = attributes;
		startTask(priceRequestCode, false);
	}

	/**
	 * The chosen attributes take productId as their sku. Add-to-cart keeps them for the task.
	 * Buy-now clears selectedAttribute, so a later direct add-to-cart uses defaults, and opens the
	 * attribute picker with the same attributes.
	 */
	public void onAttributeConfirmed(int requestCode, SelectedProductAttributeItem attributes) {
		selectedAttribute = attributes;
		selectedAttribute.setSku(productId);
		if (requestCode == addToCartRequestCode) {
			startTask(addToCartTaskCode, true);
		} else if (requestCode == buyNowRequestCode) {
			selectedAttribute = null;
			showAttributePicker(attributes);
		}
	}

	@Override
	public Object onBackground(int requestCode, Object... params) {
		if (requestCode == detailRequestCode) {
			return ProductService.getProductDetail(productId);
		} else if (requestCode == favoriteRequestCode) {
			// The current isFavorite decides between removing and adding; the flag itself flips
			// only after success in onSuccess.
			String sku = productInfo.getSku();
			return isFavorite ? AccountService.removeWishlist(sku) : AccountService.addWishlist(sku);
		} else if (requestCode == addToCartTaskCode) {
			// Without chosen attributes, the task adds quantity 1 with the product's default
			// options.
			int qty = 1;
			HashMap<String, String> attributes = null;
			if (selectedAttribute != null) {
				qty = selectedAttribute.getBuyCount();
				attributes = selectedAttribute.getAttributeMap();
			} else {
				attributes = productInfo.getDefaultOptionMap();
			}
			return CartService.addToCart(productId, qty, attributes);
		} else if (requestCode == priceRequestCode && priceAttribute != null) {
			HashMap<String, String> attributes = priceAttribute.getAttributeMap();
			priceAttribute = null;
			return CartService.getProductPrice(productId, attributes);
		}
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == detailRequestCode) {
			String msg = null;
			ProductDetailinfo info = null;
			if (result instanceof RespProductDetail) {
				RespProductDetail resp = (RespProductDetail) result;
				if (resp.isSuccess()) {
					info = resp.getProductDetailInfo();
				} else {
					msg = resp.getMsg();
				}
			}
			if (info != null) {
				bindProductDetail(info);
			} else {
				// Shown when the response is not a RespProductDetail, reports failure, or carries
				// no detail, with the server message or net_query_error.
				UiUtil.showMessageRes(msg, R.string.net_query_error);
			}
		} else if (requestCode == favoriteRequestCode) {
			boolean ret = false;
			String msg = null;
			if (result instanceof RespBase) {
				RespBase resp = (RespBase) result;
				if (resp.isSuccess()) {
					ret = true;
				} else {
					msg = resp.getMsg();
				}
			}
			if (ret) {
				// The flag flips only after the server succeeds. Result code 983 is set for the
				// calling screen, and the tip reports the new state.
				isFavorite = isFavorite ? false : true;
				setResult(983);
				updateFavoriteState(isFavorite, true);
			} else {
				// isFavorite is not yet flipped here, so true means a cancel attempt failed.
				int resId = isFavorite ? R.string.productdetail_label_cancelfavorite_failure
						: R.string.productdetail_label_favorite_failure;
				if (TextUtil.isBlank(msg))
					msg = getString(resId);
				showTip(msg);
			}
		} else if (requestCode == addToCartTaskCode) {
			boolean ret = false;
			int count = 0;
			String msg = null;
			String successMsg = getString(R.string.productdetail_label_add2shopcar_success);
			if (result instanceof RespAdd2Shopcar) {
				RespAdd2Shopcar resp = (RespAdd2Shopcar) result;
				if (resp.isSuccess()) {
					ret = true;
					count = resp.getBuyCount();
				} else {
					msg = resp.getMsg();
				}
			}
			if (ret) {
				// The buy count returned by the server becomes the stored cart count; the badge
				// then shows it, capped at 99.
				AppSettings.setCartCount(count);
				msg = successMsg;
				updateCartCount();
			} else {
				if (TextUtil.isBlank(msg)) {
					msg = getString(R.string.productdetail_label_add2shopcar_failure);
				}
			}

			showTip(msg);
		} else if (requestCode == priceRequestCode && result instanceof RespProductPrice) {
			RespProductPrice resp = (RespProductPrice) result;
			// The price only reaches an open buy-now dialog; failures are ignored silently.
			if (resp.isSuccess() && buyNowDialog != null) {
				buyNowDialog.setPrice(resp.getPrice());
			}
		}
		// currentTask is cleared after every result code.
		currentTask = null;
	}

	@Override
	public void onDragFinished() {
	}

	@Override
	public boolean canPullUp(MotionEvent m) {
		// Allows pulling up once the header is scrolled to its end. Example: content 2000 px,
		// viewport 1200 px, scrollY 800 gives 2000 >= 2000, which is true.
		return scrollView.getScrollY() + scrollView.getHeight() >= headerContent.getHeight();
	}

	@Override
	public boolean canPullDown(MotionEvent m) {
		// Pulling back down is allowed only while the web view is at its top.
		return webView != null && webView.getScrollY() == 0;
	}

	@Override
	public void onPullStateChanged(int pullStatus) {
		switch (pullStatus) {

			// footer dragged into view
			case DragLayout.STATE_FOOTER: {
				// The detail page loads once. After the footer becomes visible, later footer
				// states skip this, and nothing loads before productInfo arrives.
				if (productInfo != null && !footerLayout.isShown()) {
					footerLayout.setVisibility(View.VISIBLE);
					webView.loadUrl(productInfo.getGraphicDetailUrl());
				}
				break;
			}
		}
	}
}
