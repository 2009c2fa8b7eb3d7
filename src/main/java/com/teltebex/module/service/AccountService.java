/*
 * Static account calls that each build a path or request object, pass it to one ApiClient call
 * with the expected response class, and return the result. These calls cover the wishlist,
 * addresses, profile fields, the invite code, coupons, feedback, reviews and logistics. No state
 * is kept between calls. Some endpoints share a path and differ only in the ApiClient method used;
 * for example, "account/wishlist" is posted to add an item and sent through requestWithJson to
 * remove one.
 */
package com.teltebex.module.service;

import com.teltebex.module.service.resp.RespProductList;
import com.teltebex.module.service.resp.mine.ReqAddComments;
import com.teltebex.module.service.resp.mine.ReqAddressID;
import com.teltebex.module.service.resp.mine.ReqDelAddress;
import com.teltebex.module.service.resp.mine.ReqInviteCode;
import com.teltebex.module.service.resp.mine.ReqNickName;
import com.teltebex.module.service.resp.mine.ReqProductSku;
import com.teltebex.module.service.resp.mine.ReqRemoveFollow;
import com.teltebex.module.service.resp.mine.ReqSaveFeedback;
import com.teltebex.module.service.resp.mine.ReqSex;
import com.teltebex.module.service.resp.mine.RespAddressItem;
import com.teltebex.module.service.resp.mine.RespAddressList;
import com.teltebex.module.service.resp.mine.RespCouponList;
import com.teltebex.module.service.resp.mine.RespInviteCode;
import com.teltebex.module.service.resp.mine.RespLogisticsList;
import com.teltebex.module.service.resp.mine.RespMineInfo;
import com.teltebex.module.service.resp.mine.RespSaveNewAvatar;
import com.teltebex.module.service.resp.mine.RespUploadImg;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.ApiClient;
import com.teltebex.util.json.JsonParser;
import com.teltebex.util.server.RespBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账户相关API
 *
 */
public class AccountService {

    /**
     * 账户--心愿单
     *
     * @param curPage
     * @return
     */
    public static RespProductList getWishlist(int curPage) {
        // The page number is added to the path; for example, page 2 requests "account/wishlist/2".
        return ApiClient.getWithParams("account/wishlist/"
                + curPage, null, RespProductList.class);
    }

    /**
     * 账户--收货地址--新增地址
     *
     * @param item
     * @return
     */
    public static RespAddressItem addAddress(AddressItem item) {
        // The address item is serialised to a JSON string here and sent with requestPost, not
        // passed as an object to postObject.
        String jsonStr = JsonParser.toJson(item);
        return ApiClient.requestPost("account/addresses", jsonStr, RespAddressItem.class);
    }

    public static RespInviteCode getInviteCode(String mobile) {
        ReqInviteCode req = new ReqInviteCode(mobile);
        return ApiClient.postObject(req, "account/invitation", RespInviteCode.class);
    }

    public static RespMineInfo getMineInfo() {
        // The path keeps its trailing slash, "account/".
        return ApiClient.getWithParams("account/", null, RespMineInfo.class);
    }

    /**
     * content is passed through unchanged into the review request.
     */
    public static RespBase addReview(String orderProductID, String productID, String content) {
        ReqAddComments req = new ReqAddComments(orderProductID, productID, content);
        return ApiClient.postObject(req, "review/add", RespBase.class);
    }

    public static RespBase submitFeedback(String content, String contactInfo, ArrayList<String> imgList) {
        ReqSaveFeedback req = new ReqSaveFeedback(content, contactInfo, imgList);
        return ApiClient.postObject(req, "feedback", RespBase.class);
    }

    /**
     * The gender is passed as a boolean and wrapped in ReqSex.
     */
    public static RespBase setGender(boolean isMale) {
        ReqSex req = new ReqSex(isMale);
        return ApiClient.postObject(req, "account/gender", RespBase.class);
    }

    public static RespCouponList getCoupons() {
        return ApiClient.getWithParams("account/coupons", null, RespCouponList.class);
    }

    /**
     * Posts to the same path that removeWishlist uses with requestWithJson.
     */
    public static RespBase addWishlist(String productID) {
        ReqProductSku req = new ReqProductSku(productID);
        return ApiClient.postObject(req, "account/wishlist", RespBase.class);
    }

    /**
     * 账户--收货地址--获取地址列表
     *
     * @return
     */
    public static RespAddressList getAddresses() {
        return ApiClient.getWithParams("account/addresses", null, RespAddressList.class);
    }

    public static RespBase removeWishlist(String productId) {
        ReqRemoveFollow req = new ReqRemoveFollow(productId);
        return ApiClient.requestWithJson("account/wishlist", req.toJson(), RespBase.class);
    }

    /**
     * 账户--收货地址--设置默认地址
     *
     * @param addressID
     * @return
     */
    public static RespBase setDefaultAddress(String addressID) {
        // Only the address id is sent; the server picks the default from it.
        ReqAddressID req = new ReqAddressID(addressID);
        return ApiClient.postObject(req, "account/address_default", RespBase.class);
    }

    /**
     * 账户--收货地址--删除地址
     *
     * @param addressID
     * @return
     */
    public static RespBase deleteAddress(String addressID) {
        // Shares "account/addresses" with addAddress and getAddresses. Only the requestWithJson call
        // and the JSON id set this request apart.
        ReqDelAddress req = new ReqDelAddress(addressID);
        return ApiClient.requestWithJson("account/addresses", req.toJson(), RespBase.class);
    }

    /**
     * The file path is wrapped in a File under the "file" key; this method does not check that the
     * file exists.
     */
    public static RespSaveNewAvatar uploadAvatar(String filePath) {
        File f = new File(filePath);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("file", f);
        return ApiClient.postWithParams("account/avatar", params, RespSaveNewAvatar.class);
    }

    public static RespBase setNickName(String nickname) {
        ReqNickName req = new ReqNickName(nickname);
        return ApiClient.postObject(req, "account/firstname", RespBase.class);
    }

    /**
     * Built the same way as uploadAvatar, but sent to the feedback path and read as RespUploadImg.
     */
    public static RespUploadImg uploadFeedbackImage(String filePath) {
        File f = new File(filePath);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("file", f);
        return ApiClient.postWithParams("feedback/upload_image",
                params, RespUploadImg.class);
    }

    /**
     * 订单--物流进度查询
     *
     * @param orderID
     * @return
     */
    public static RespLogisticsList getLogisticsList(String orderID) {
        // The order id is added to the path untrimmed; for example, "A1" requests
        // "account/order_express/A1".
        return ApiClient.getWithParams("account/order_express/"
                + orderID, null, RespLogisticsList.class);
    }

}
