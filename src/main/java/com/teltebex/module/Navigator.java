/*
 * Static entry points that build Intents for the app's screens and start them through ActivityNav.
 * Each method picks the target activity and puts its arguments under string keys such as
 * KEY_PRODUCTINFO or KEY_ORDERID. It then chooses a start style: a plain start, a start for a
 * result with a fixed request code, or a start that passes a finish flag. Web pages mostly go
 * through openWebPage, with relative paths appended to ApiConfig.getBaseUrl().
 */
package com.teltebex.module;

import android.app.Activity;
import android.content.Intent;

import com.chunlaizhuang.store.R;
import com.teltebex.config.ApiConfig;
import com.teltebex.config.AppSettings;
import com.teltebex.module.category.ui.AllBrandActivity;
import com.teltebex.module.category.ui.BrandActivity;
import com.teltebex.module.category.ui.ProductDetailActivity;
import com.teltebex.module.category.ui.ProductListActivity;
import com.teltebex.module.category.ui.SearchListActivity;
import com.teltebex.module.main.HomeFrameActivity;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.module.main.ui.SearchActivity;
import com.teltebex.module.mine.bean.MineInfo;
import com.teltebex.module.mine.bean.UserInfo;
import com.teltebex.module.mine.ui.AddressDetailActivity;
import com.teltebex.module.mine.ui.AddressManagerActivity;
import com.teltebex.module.mine.ui.CommentsActivity;
import com.teltebex.module.mine.ui.FeedbackActivity;
import com.teltebex.module.mine.ui.FollowListActivity;
import com.teltebex.module.mine.ui.LoginRegistActivity;
import com.teltebex.module.mine.ui.LogisticsListActivity;
import com.teltebex.module.mine.ui.MyCouponActivity;
import com.teltebex.module.mine.ui.MyProfileActivity;
import com.teltebex.module.mine.ui.MyRefereeActivity;
import com.teltebex.module.mine.ui.NickNameActivity;
import com.teltebex.module.mine.ui.PostCommentsActivity;
import com.teltebex.module.mine.ui.ResetPwdActivity;
import com.teltebex.module.mine.ui.SettingActivity;
import com.teltebex.module.order.bean.WaitCommentItem;
import com.teltebex.module.order.ui.OrderDetailActivity;
import com.teltebex.module.order.ui.OrderDetailPayActivity;
import com.teltebex.module.order.ui.OrderListActivity;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.module.splash.GuideActivity;
import com.teltebex.util.ActivityNav;
import com.teltebex.util.TextUtil;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.activity.BaseWebViewActivity;

public class Navigator
{
    public static void openSearchList(Activity activity, String keyword)
    {
        Intent intent = new Intent(activity, SearchListActivity.class);

        // The keyword goes through TextUtil.trim before it is stored, as do the string arguments
        // in openBrand, openProductDetail, openProductList and openWebPage.
        intent.putExtra("KEY_KEYWORD", TextUtil.trim(keyword));

        ActivityNav.startActivity(activity, intent);
    }

    public static void openBrand(Activity activity, String brandId, String brandName)
    {
        Intent intent = new Intent(activity, BrandActivity.class);

        intent.putExtra("KEY_BRANDID", TextUtil.trim(brandId));
        intent.putExtra("KEY_BRANDNAME", TextUtil.trim(brandName));

        ActivityNav.startActivity(activity, intent);
    }

    public static void openProductDetail(Activity activity, String productId)
    {
        Intent toDetailIntent = new Intent(activity, ProductDetailActivity.class);
        toDetailIntent.putExtra("KEY_PRODUCTINFO", TextUtil.trim(productId));
        // Started for a result with request code 982, passing false as the finish argument.
        ActivityNav.startActivityForResultAndMaybeFinish(activity, toDetailIntent, 982, false);
    }

    public static void openProductList(Activity activity, String categoryId, String title)
    {
        Intent toCategoryActivity = new Intent(activity, ProductListActivity.class);
        toCategoryActivity.putExtra("KEY_CATEGORYID", TextUtil.trim(categoryId));
        toCategoryActivity.putExtra("KEY_TITLE", TextUtil.trim(title));
        ActivityNav.startActivity(activity, toCategoryActivity);
    }

    public static void openAllBrands(Activity activity)
    {
        ActivityNav.startActivityByClass(activity, AllBrandActivity.class);
    }

    public static void openComments(Activity activity, String productId)
    {
        Intent intent = new Intent(activity, CommentsActivity.class);

        // Unlike openProductDetail, which uses the same key, the product id is stored as given,
        // without trimming.
        intent.putExtra("KEY_PRODUCTINFO", productId);

        ActivityNav.startActivity(activity, intent);
    }

    public static void openWebPage(Activity activity, String url, String title)
    {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);

        // BaseWebViewActivity receives both values under the lowercase keys url and title.
        intent.putExtra("url", TextUtil.trim(url));
        intent.putExtra("title", TextUtil.trim(title));

        ActivityNav.startActivity(activity, intent);
    }

    public static void openSearch(Activity activity)
    {
        ActivityNav.startActivityByClassAndMaybeFinish(activity, SearchActivity.class, false);
    }

    public static void openLogistics(Activity activity, String orderId)
    {
        Intent intent = new Intent(activity, LogisticsListActivity.class);
        intent.putExtra("KEY_ORDERID", orderId);
        ActivityNav.startActivityAndMaybeFinish(activity, intent, false);
    }

    public static void openAddressManager(Activity activity)
    {
        // Request code 923 is also used by openAddressDetail, so a result carrying 923 can come
        // from either page.
        ActivityNav.startActivityByClassForResult(activity, AddressManagerActivity.class, 923);
    }

    public static void openXiaomifengPage(Activity activity, String url)
    {
        // Delegates to openWebPage, so the url is trimmed there and the title comes from string
        // resources.
        openWebPage(activity, url, activity.getString(R.string.logisticsitem_label_xiaomifeng));
    }

    public static void openAddressPicker(Activity activity)
    {
        // Opens the same page as openAddressDetail with a null KEY_DETAIL extra and the same
        // request code, 923.
        openAddressDetail(activity, null);
    }

    public static void openOrderDetailPay(Activity activity, String orderNo)
    {
        Intent intent = new Intent(activity, OrderDetailPayActivity.class);

        intent.putExtra("KEY_ORDERID", orderNo);

        // Started for a result with request code 45, passing false as the finish argument.
        ActivityNav.startActivityForResultAndMaybeFinish(activity, intent, 45, false);
    }

    public static void openResetPwdFromGuide(Activity activity)
    {
        // Delegates to openResetPwd with no difference in behaviour.
        openResetPwd(activity);
    }

    public static void openOrderDetail(Activity activity, String orderId)
    {
        Intent detailIntent = new Intent(activity, OrderDetailActivity.class);
        detailIntent.putExtra("KEY_ORDERID", orderId);
        ActivityNav.startActivityAndMaybeFinish(activity, detailIntent, false);
    }

    public static void openUserProtocol(Activity activity)
    {
        Intent webIntent = new Intent(activity, BaseWebViewActivity.class);

        // Builds the same address as openPrivacyPolicy but with the user-protocol title. It calls
        // ActivityNav directly, so neither extra is trimmed.
        webIntent.putExtra("url", ApiConfig.getBaseUrl() + "information/privacy");
        webIntent.putExtra("title", activity.getString(R.string.loginregist_label_userprotocol));

        ActivityNav.startActivity(activity, webIntent);

    }

    public static void openMyCoupon(Activity activity)
    {
        ActivityNav.startActivityByClassAndMaybeFinish(activity, MyCouponActivity.class, false);
    }

    public static void openResetPwd(Activity activity)
    {
        ActivityNav.startActivityByClassAndMaybeFinish(activity, ResetPwdActivity.class, false);
    }

    public static void openLoginRegist(Activity activity, boolean isLogin)
    {
        Intent intent = new Intent(activity, LoginRegistActivity.class);

        // isLogin is stored as a boolean extra, and the page is started for a result with request
        // code 686.
        intent.putExtra("KEY_ISLOGIN", isLogin);

        ActivityNav.startActivityForResultAndMaybeFinish(activity, intent, 686, false);
    }

    public static void openSettings(Activity activity)
    {
        ActivityNav.startActivityByClassForResult(activity, SettingActivity.class, 34);
    }

    public static void openFeedback(Activity activity)
    {
        ActivityNav.startActivityByClassAndMaybeFinish(activity, FeedbackActivity.class, false);
    }

    public static void openPrivacyPolicy(Activity activity)
    {
        // The privacy, help and FAQ paths are appended directly to ApiConfig.getBaseUrl(). The
        // joined URL is well formed only if the base URL ends with a slash.
        openWebPage(activity, ApiConfig.getBaseUrl() + PRIVACY_URL, activity.getString(R.string.setting_label2));
    }

    public static void openHelp(Activity activity)
    {
        openWebPage(activity, ApiConfig.getBaseUrl() + HELP_URL, activity.getString(R.string.setting_label3));
    }

    public static void openAbout(Activity activity)
    {
        // ABOUT_URL is used as given, without the base-URL prefix.
        openWebPage(activity, ABOUT_URL, activity.getString(R.string.app_name));
    }

    /**
     * PRIVACY_URL, HELP_URL and FAQ_URL are paths relative to the base URL, while ABOUT_URL is a
     * full address.
     */
    private static final String PRIVACY_URL = "information/privacy";
    private static final String ABOUT_URL = "https://www.baidu.com/";
    private static final String HELP_URL = "information/helps";

    public static void openFaq(Activity activity)
    {
        openWebPage(activity, ApiConfig.getBaseUrl() + FAQ_URL, activity.getString(R.string.mine_label_normalquestion));
    }

    private static final String FAQ_URL = "information/faqs";

    public static void openNickName(Activity activity)
    {
        // Request code 2345 here and 23498 in openReferee let the caller tell the two results
        // apart.
        ActivityNav.startActivityByClassForResult(activity, NickNameActivity.class, 2345);
    }

    public static void openReferee(Activity activity)
    {
        ActivityNav.startActivityByClassForResult(activity, MyRefereeActivity.class, 23498);
    }

    public static void openFollowList(Activity activity)
    {
        ActivityNav.startActivityByClassAndMaybeFinish(activity, FollowListActivity.class, false);
    }

    public static void openMyProfile(Activity activity, MineInfo mineInfo)
    {
        Intent intent = new Intent(activity, MyProfileActivity.class);

        UserInfo userInfo = new UserInfo();
        // Copies into a new UserInfo the fields the profile page shows. The phone number becomes
        // the user id, gender the sex, inviter name the referee name, and user name the nickname.
        // mineInfo must not be null.
        userInfo.setUserID(mineInfo.getPhoneNo());
        // The avatar URL comes from AppSettings, not from mineInfo.
        userInfo.setProfileUrl(AppSettings.getProfileUrl());
        userInfo.setSex(mineInfo.getGender());
        userInfo.setRefereeName(mineInfo.getInviterName());
        userInfo.setNickName(mineInfo.getUserName());
        // Passed as an object extra, which Intent accepts only for Serializable or Parcelable
        // types.
        intent.putExtra("KEY_USERINFO", userInfo);

        ActivityNav.startActivity(activity, intent);
    }

    public static void openHome(Activity activity)
    {
        // openHome and openGuide are the only methods here that pass true as the finish argument.
        ActivityNav.startActivityByClassAndMaybeFinish(activity, HomeFrameActivity.class, true);
    }

    public static void openHomeTab(BaseActivity activity)
    {

        // Switches the home frame to INDEX_TAB4 through its static currentInstance, passing the
        // enum's ordinal, so a HomeFrameActivity must already exist.
        HomeFrameActivity.currentInstance.selectTab(IndexTab.INDEX_TAB4.ordinal());

        // only close the page when it is not hosted inside the home frame
        if (!(activity.getParent() instanceof HomeFrameActivity))
        {
            activity.goBack();
        }
    }

    public static void openOrderList(Activity activity, int orderType)
    {
        Intent intent = new Intent(activity, OrderListActivity.class);

        // orderType is stored as an int extra under KEY_ORDERTYPE.
        intent.putExtra("KEY_ORDERTYPE", orderType);

        ActivityNav.startActivityAndMaybeFinish(activity, intent, false);
    }

    public static void openPostComments(Activity activity, WaitCommentItem waitCommentItem)
    {
        Intent intent = new Intent(activity, PostCommentsActivity.class);

        // Uses the KEY_PRODUCTINFO key, but here it carries a WaitCommentItem object rather than a
        // product id string.
        intent.putExtra("KEY_PRODUCTINFO", waitCommentItem);

        ActivityNav.startActivityForResult(activity, intent, 4563);
    }
    
    public static void openAddressDetail(Activity activity, AddressItem addressItem)
    {
        Intent intent = new Intent(activity, AddressDetailActivity.class);

        // addressItem may be null (see openAddressPicker), and the extra is put either way.
        intent.putExtra("KEY_DETAIL", addressItem);

        ActivityNav.startActivityForResultAndMaybeFinish(activity, intent, 923, false);
    }

    public static void openGuide(Activity activity)
    {
        ActivityNav.startActivityByClassAndMaybeFinish(activity, GuideActivity.class, true);
    }
}
