/*
 * Runs the personal-centre screen: a header with avatar, name and counters, order status shortcuts
 * with badge dots, and a row of function tabs. onResume starts the profile request when the user
 * is logged in, onBackground calls AccountService for it, and onSuccess passes the result to
 * showInfo. showInfo fills every view and stores the user info in AppSettings, and showInfo(null)
 * resets to defaults when logged out. Header and order clicks go through onClick, and tab rows
 * report through onAction to onRowTabClick. Many destinations first pass checkLogin, which opens
 * the login screen instead when needed.
 */
package com.teltebex.module.mine.ui;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.Navigator;
import com.teltebex.module.common.ui.ShareDialog;
import com.teltebex.module.mine.bean.MineInfo;
import com.teltebex.module.mine.bean.MineRowItem;
import com.teltebex.module.mine.bean.MineRowTab;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespMineInfo;
import com.teltebex.util.AppLauncher;
import com.teltebex.util.ImageOptions;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.ui.activity.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我的
 */
public class MineActivity extends BaseActivity implements ImageActionListener, OnClickListener {

    private final int mineInfoRequestCode = 0xF2;
    /**
     * Package name passed to AppLauncher to open WeChat before the account string is copied.
     */
    private final String weixinPackageName = "com.tencent.mm";

    private View rootView = null;

    // header
    private ImageView settingView = null;
    /**
     * Package-private, unlike the other views, so classes in this package can reach it.
     */
    ImageView profileImage = null;
    private TextView loginText = null;
    private TextView nameText = null;
    private View followView = null;
    private TextView followCountText = null;
    private View couponView = null;
    private TextView couponCountText = null;
    private View commentsView = null;
    private TextView commentsCountText = null;
    // orders
    private View allOrdersView = null;
    private View needPayView = null;
    private View unpayTip = null;
    private View daifahuoView = null;
    private View daifahuoTip = null;
    private View daishouhuoView = null;
    private View daishouhuoTip = null;
    private View daipingjiaView = null;
    private View daipingjiaTip = null;

    // function
    private LinearLayout functionLayout = null;
    private FlowLayoutAdapter functionAdapter = null;

    /**
     * Last profile shown, or null when logged out; onClick uses it to choose between opening the
     * profile and opening login.
     */
    private MineInfo mineInfo = null;

    /**
     * 更新用户信息的提示
     */
    private void showInfo(MineInfo info) {
        // Counters start at zero and badges at INVISIBLE, so with null info the header shows 0 for
        // each counter and no badge dots.
        int followCount = 0;
        int couponCount = 0;
        int commentsCount = 0;

        int unpayVisibility = View.INVISIBLE;
        int daifahuoVisibility = View.INVISIBLE;
        int daishouhuoVisibility = View.INVISIBLE;
        int daipingjiaVisibility = View.INVISIBLE;

        this.mineInfo = info;

        if (info != null) {
            // The same profile URL is the key for the bitmap cache lookup and, trimmed, for the
            // ImageLoader request, which reports back through AvatarLoadListener.
            Bitmap cachedBm = UiUtil.getCachedBitmap(info.getProfileUrl());

            /* 头像处理：有缓存读缓存，否则从服务端获取并缓存 */
            if (cachedBm != null) {
                profileImage.setImageBitmap(cachedBm);
            } else {
                String profileUrl = info.getProfileUrl();

                ImageLoader.getInstance().loadImage(TextUtil.trim(profileUrl), ImageOptions.getDefaultOptions(this), new AvatarLoadListener(this));
            }

            /* 姓名 */
            nameText.setText(TextUtil.trim(info.getUserName()));
            nameText.setSelected(info.isMale());// 根据性别显示不同颜色
            nameText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);

            /* 关注/优惠券/点评数量 */
            followCount = info.getFollowCount();
            couponCount = info.getCouponCount();
            commentsCount = info.getDianPingCount();

            // INVISIBLE rather than GONE keeps each hidden badge's space in the layout, so the
            // order shortcuts do not shift when a badge appears.
            unpayVisibility = info.isHaveDaiFuKuan() ? View.VISIBLE : View.INVISIBLE;
            daifahuoVisibility = info.isHaveDaiFaHuo() ? View.VISIBLE : View.INVISIBLE;
            daishouhuoVisibility = info.isHaveDaiShouHuo() ? View.VISIBLE : View.INVISIBLE;
            daipingjiaVisibility = info.isHaveDaiPingJia() ? View.VISIBLE : View.INVISIBLE;

            // Stores id, name, avatar URL and invite code in AppSettings; the GIFT tab later reads
            // an invite code from there.
            AppSettings.saveUserInfo(info.getUserID(), info.getUserName(), info.getProfileUrl(), info.getInviteCode());
        } else {
            // 显示默认内容
            profileImage.setImageResource(R.drawable.icon_profile_default);
            nameText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
        }

        // 统一更新显示
        profileImage.setVisibility(View.VISIBLE);
        followCountText.setText("" + followCount);
        couponCountText.setText("" + couponCount);
        commentsCountText.setText("" + commentsCount);

        unpayTip.setVisibility(unpayVisibility);
        daifahuoTip.setVisibility(daifahuoVisibility);
        daishouhuoTip.setVisibility(daishouhuoVisibility);
        daipingjiaTip.setVisibility(daipingjiaVisibility);
    }

    /**
     * Tab行点击事件处理
     */
    private void onRowTabClick(MineRowTab rowTab) {
        // Only ADDRESS_MANAGE needs a login. GIFT shares whatever invite code AppSettings holds,
        // and WEIXIN copies the account. Only CUSTOM_SERVICE opens the FAQ, so DAFEN and any other
        // tab do nothing here.
        if (MineRowTab.ADDRESS_MANAGE == rowTab) {
            if (checkLogin()) {
                Navigator.openAddressManager(this);
            }
        } else if (MineRowTab.GIFT == rowTab) {
            String inviteCode = AppSettings.getInviteCode();

            // The share dialog is anchored to the root view of this screen.
            new ShareDialog(this, inviteCode).showAt(rootView);
        } else if (MineRowTab.WEIXIN == rowTab) {
            copyWeixin();
        } else if (MineRowTab.DAFEN != rowTab && MineRowTab.CUSTOM_SERVICE == rowTab) {
            Navigator.openFaq(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = UiUtil.inflateView(this, R.layout.mine_home);
        setContentView(rootView);
        getWindow().getDecorView().setTag(this);// keep a reference to this activity on the decor view
        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // header
        settingView = UiUtil.findView(R.id.mine_setting, rootView);
        profileImage = UiUtil.findView(R.id.mine_profile, rootView);
        loginText = UiUtil.findView(R.id.mine_login, rootView);
        nameText = UiUtil.findView(R.id.mine_name, rootView);
        followView = UiUtil.findView(R.id.mine_follow, rootView);
        followCountText = UiUtil.findView(R.id.mine_follow_count, rootView);
        couponView = UiUtil.findView(R.id.mine_coupon, rootView);
        couponCountText = UiUtil.findView(R.id.mine_coupon_count, rootView);
        commentsView = UiUtil.findView(R.id.mine_comments, rootView);
        commentsCountText = UiUtil.findView(R.id.mine_comments_count, rootView);
        // orders
        allOrdersView = UiUtil.findView(R.id.mine_allorders, rootView);
        needPayView = UiUtil.findView(R.id.mine_needpay, rootView);
        unpayTip = UiUtil.findView(R.id.mine_unpay_tip, rootView);
        daifahuoView = UiUtil.findView(R.id.mine_daifahuo, rootView);
        daifahuoTip = UiUtil.findView(R.id.mine_daifahuo_tip, rootView);
        daishouhuoView = UiUtil.findView(R.id.mine_daishouhuo, rootView);
        daishouhuoTip = UiUtil.findView(R.id.mine_daishouhuo_tip, rootView);
        daipingjiaView = UiUtil.findView(R.id.mine_daipingjia, rootView);
        daipingjiaTip = UiUtil.findView(R.id.mine_daipingjia_tip, rootView);
        // function
        functionLayout = UiUtil.findView(R.id.mine_functionlayout, rootView);

        // actions
        functionAdapter = new FlowLayoutAdapter(this, functionLayout, MineRowHolder.class);
        // The adapter reports tab clicks to this activity, which handles them in onAction.
        functionAdapter.setCallback(this);
        // Four rows, shown in buildRowItems order: address, gift, WeChat, customer service.
        functionAdapter.setData(buildRowItems());

        settingView.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        loginText.setOnClickListener(this);
        followView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        allOrdersView.setOnClickListener(this);
        needPayView.setOnClickListener(this);
        daifahuoView.setOnClickListener(this);
        daishouhuoView.setOnClickListener(this);
        daipingjiaView.setOnClickListener(this);

        // Starts in the logged-out look; onResume then fetches the profile if a login exists.
        showInfo(null);
    }

    private ArrayList<MineRowItem> buildRowItems() {
        ArrayList<MineRowItem> items = new ArrayList<MineRowItem>();

        items.add(new MineRowItem(MineRowTab.ADDRESS_MANAGE));
        items.add(new MineRowItem(MineRowTab.GIFT));
        items.add(new MineRowItem(MineRowTab.WEIXIN));
        items.add(new MineRowItem(MineRowTab.CUSTOM_SERVICE));

        return items;
    }

    /**
     * 复制微信号
     */
    private void copyWeixin() {
        // The setText call used below is deprecated on this clipboard class, hence the
        // suppression.
        @SuppressWarnings("deprecation")
        ClipboardManager cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String clzWeixin = "example_weixin";

        // WeChat is launched first and the fixed account string is copied right after; the toast
        // confirms the copy.
        AppLauncher.launchApp(weixinPackageName);

        cbm.setText(clzWeixin);
        UiUtil.showToastById(this, R.string.mine_label_copy_weixin);
    }

    @Override
    public void onCancel(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, Object datas) {
        if (requestCode == mineInfoRequestCode) {
            boolean result = false;
            String msg = null;
            MineInfo mineInfo = null;

            if (datas instanceof RespMineInfo) {
                RespMineInfo resp = (RespMineInfo) datas;

                if (resp.isSuccess()) {
                    result = true;
                    mineInfo = resp.getData();
                } else {
                    msg = resp.getMsg();
                }
            }

            // Branches on whether data arrived rather than on result. A successful reply without
            // data therefore also takes the error path with msg still null, and the previous
            // profile stays on screen.
            if (mineInfo != null) {
                showInfo(mineInfo);
            } else {
                UiUtil.showQueryError(msg);
            }
        }

        currentTask = null;
    }

    @Override
    public void onAction(int actionID, Object... datas) {
        // Only action id 89623 with exactly one MineRowTab is handled; other ids or payloads are
        // ignored.
        if (actionID == 89623) {
            if (datas != null && datas.length == 1 && datas[0] instanceof MineRowTab) {
                onRowTabClick((MineRowTab) datas[0]);
            }
        }
    }

    @Override
    public Object onBackground(int requestCode, Object... params) {
        Object result = null;

        if (requestCode == mineInfoRequestCode) {
            result = AccountService.getMineInfo();
        }

        return result;
    }

    @Override
    public boolean checkLogin() {
        // Returns true when logged in; otherwise it opens the login/register screen with true and
        // returns false, so the caller skips its navigation.
        boolean result = true;

        if (!isLogin()) {
            Navigator.openLoginRegist(this, true);
            result = false;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        if (v == settingView) {
            Navigator.openSettings(this);
        } else if (v == profileImage) {
            if (mineInfo != null) {
                Navigator.openMyProfile(this, mineInfo);
            } else {
                Navigator.openLoginRegist(this, true);
            }
        } else if (v == loginText) {
            Navigator.openLoginRegist(this, true);
        } else if (v == followView) {
            if (checkLogin()) {
                Navigator.openFollowList(this);
            }
        } else if (v == couponView) {
            if (checkLogin()) {
                Navigator.openMyCoupon(this);
            }
        } else if (v == commentsView) {
            if (checkLogin()) {
                Navigator.openComments(this, null);
            }
        } else if (v == allOrdersView) {
            // Each order shortcut opens the same list with its own status value; the all-orders
            // view passes -1.
            if (checkLogin()) {
                Navigator.openOrderList(this, -1);
            }
        } else if (v == needPayView) {
            if (checkLogin()) {
                Navigator.openOrderList(this, 0);
            }
        } else if (v == daifahuoView) {
            if (checkLogin()) {
                Navigator.openOrderList(this, 15);
            }
        } else if (v == daishouhuoView) {
            if (checkLogin()) {
                Navigator.openOrderList(this, 3);
            }
        } else if (v == daipingjiaView) {
            if (checkLogin()) {
                Navigator.openOrderList(this, 4);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from login, profile or order screens refreshes the
        // header; a logged-out user gets the default view instead.
        if (isLogin()) {
            startTask(mineInfoRequestCode, false);
        } else {
            showInfo(null);
        }

    }
}
