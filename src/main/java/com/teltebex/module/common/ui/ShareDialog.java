/*
 * Full-screen share popup with three share targets, a close button and an optional invite code.
 * The constructor stores the code, builds the view once and sizes the popup. setShareContent
 * replaces the default title, text, icon and link, and each share button passes those four values
 * to its ShareUtil method before the dialog dismisses.
 */
package com.teltebex.module.common.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ImageOptions;
import com.teltebex.util.log.LogUtil;
import com.teltebex.util.share.ShareUtil;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.PopupDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * General use share popup dialog
 *
 */
public class ShareDialog extends PopupDialog {
	
	/********************************* Fields **************************************/
	
	/** root view */
	private View rootView = null;
	
	/** dimmed backdrop view */
	private View dimView = null;
	
	/** close button */
	private TextView closeButton = null;
	
	/** sina button */
	private ImageView sinaButton = null;
	
	/** weixin button */
	private ImageView weixinButton = null;
	
	/** weixin friends button */
	private ImageView friendsButton =  null;
	
	/** invite code */
	private String inviteCode = null;
	
	/** invite code text view */
	private TextView inviteCodeText = null;
	
	/** invite layout */
	private View inviteLayout = null;
	
	/** shared title */
	private String shareTitle = "shopapp";
	
	/** text to be shared */
	private String shareText = "分享内容";
	
	/** shared icon */
	private String iconUrl = "iconUrl";
	
	/** shared link */
	private String linkUrl = "http://i1.mopimg.cn/img/tt/2015-08/1496/20150809135202504.jpg790x600.jpg";

	/********************************* Actions **************************************/

	/**
	 * Constructor
	 * @param activity
	 */
	public ShareDialog(BaseActivity activity) {
		// Delegates with no invite code, so the invite section starts hidden.
		this(activity, null);	
	}
	
	/**
	 * Constructor
	 * @param activity
	 */
	public ShareDialog(BaseActivity activity, String inviteCode) {
		super(activity, null);
		
		this.inviteCode = inviteCode;
		
		View view = initPopupWindow();

		if (view != null) {
			popupWindow.setOutsideTouchable(true);
			// The height is the screen height, returned by getContentWidth, and the width matches
			// the parent.
			popupWindow.setHeight(getContentWidth());
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));

			setContentView(view);
		}
	}

	/** 
	 * Inflates the content view once and binds its buttons
	 */
	public View initPopupWindow() {
		// Views are found and wired only on the first call; later calls return the same view.
		if (this.rootView == null) {
			this.rootView = UiUtil.inflateView(activity, R.layout.share_home);
			
			this.dimView = UiUtil.findView(R.id.share_takeplace, this.rootView);
			dimView.setAlpha(0.2f);
			
			this.closeButton = UiUtil.findView(R.id.share_x, this.rootView);
			this.sinaButton = UiUtil.findView(R.id.share_sina, this.rootView);
			this.weixinButton = UiUtil.findView(R.id.share_weixin, this.rootView);
			this.friendsButton = UiUtil.findView(R.id.share_friends, this.rootView);
			
			this.inviteLayout =  UiUtil.findView(R.id.share_invitelayout, this.rootView);
			
			// A blank code hides the invite row; otherwise the code is shown and the title
			// switches to the invite title string.
			if(TextUtil.isBlank(this.inviteCode)){
				this.inviteLayout.setVisibility(View.GONE);
			}else{
				this.inviteCodeText =  UiUtil.findView(R.id.share_invitecode, this.rootView);
				this.inviteLayout.setVisibility(View.VISIBLE);
				
				this.inviteCodeText.setText(""+TextUtil.trim(this.inviteCode));

				((TextView)UiUtil.findView(R.id.share_title, this.rootView)).setText(R.string.share_invite_title);
			}

			// The close button's icon is set in code as its left drawable.
			UiUtil.setDrawableLeft(activity, closeButton, R.drawable.icon_share_x);

			dimView.setOnClickListener(this);
			closeButton.setOnClickListener(this);
			sinaButton.setOnClickListener(this);
			weixinButton.setOnClickListener(this);
			friendsButton.setOnClickListener(this);
		}
		
		return this.rootView;
	}
	
	/** 
	 * @see com.teltebex.util.ui.dialog.PopupDialog#showAt(android.view.View)
	 */
	@Override
	public void showAt(View anchorView) {
		// FILL gravity with no offset, so the anchor only picks the window the popup is shown in.
		popupWindow.showAtLocation(anchorView, Gravity.FILL, 0, 0);
	}
	
	/**
	 * set share content 
	 * @param text
	 * @param iconUrl
	 * @param linkUrl
	 */
	public void setShareContent(String title, String text, String iconUrl, String linkUrl) {		
		// All four values are trimmed before they are stored, and they replace the defaults used
		// until this call.
		this.shareTitle = TextUtil.trim(title);
		this.iconUrl = TextUtil.trim(iconUrl);
		this.shareText = TextUtil.trim(text);
		this.linkUrl = TextUtil.trim(linkUrl);
		// Starts loading the icon through ImageLoader with default options and no listener, so
		// nothing here waits for the result or uses it.
		ImageLoader.getInstance().loadImage(iconUrl, ImageOptions.getDefaultOptions(this.activity), null);
		
	}

	/** 
	 * @see com.teltebex.util.ui.dialog.PopupDialog#getContentWidth()
	 */
	@Override
	public int getContentWidth() {
		return ScreenUtils.getScreenHeight(this.activity);
	}

	/** 
	 * @see com.teltebex.util.ui.dialog.PopupDialog#getContentHeight()
	 */
	@Override
	public int getContentHeight() {
		return 0;
	}

	/******************************** OnClickListener Methods ***********************************/
	
	/** 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		LogUtil.log("cuckoo", "start...");
		// The backdrop and the close button match none of these branches and only dismiss.
		if(view == this.sinaButton) {
			ShareUtil.shareToSina(shareTitle, shareText, iconUrl, linkUrl, this.activity);
		}else if(view == this.weixinButton) {
			ShareUtil.shareToWeixin(shareTitle, shareText, iconUrl, linkUrl, this.activity);
		}else if(view == this.friendsButton) {
			ShareUtil.shareToFriends(shareTitle, shareText, iconUrl, linkUrl, this.activity);
		}
		
		// Every click on a wired view closes the dialog, after any share call.
		dismiss();
	}
}
