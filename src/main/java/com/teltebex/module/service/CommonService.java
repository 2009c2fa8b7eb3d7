/*
 * Static server calls shared across modules: product search, hot words, login, registration, SMS
 * codes, password reset, the city list, the home feed and the splash image. Each builds a request
 * object or path, makes one ApiClient call, and returns the typed response. getSplashImageUrl is
 * the one that unwraps its response, returning only the URL.
 */
package com.teltebex.module.service;

import com.teltebex.config.AppSettings;
import com.teltebex.module.main.resp.RespHomeList;
import com.teltebex.module.service.resp.ReqSearch;
import com.teltebex.module.service.resp.RespAllCity;
import com.teltebex.module.service.resp.RespAppStartImg;
import com.teltebex.module.service.resp.RespProductList;
import com.teltebex.module.service.resp.RespSearchHot;
import com.teltebex.module.service.resp.mine.ReqGetVerifyCode;
import com.teltebex.module.service.resp.mine.ReqLogin;
import com.teltebex.module.service.resp.mine.ReqRegister;
import com.teltebex.module.service.resp.mine.ReqRestPwd;
import com.teltebex.module.service.resp.mine.RespLogin;
import com.teltebex.util.ApiClient;
import com.teltebex.util.TextUtil;
import com.teltebex.util.server.RespBase;

/**
 * 各模块共用的服务器API
 *
 */
public class CommonService {

    public static RespProductList searchProducts(String keyword, boolean isBrand,
                                                 int curPage) {
        // The keyword, the brand flag and the page all go in the request body.
        ReqSearch req = new ReqSearch(keyword, isBrand, curPage);
        return ApiClient.postObject(req, "search", RespProductList.class);
    }

    public static RespSearchHot getHotSearchWords() {
        // The path keeps its trailing slash, "search/".
        return ApiClient.getWithParams("search/", null, RespSearchHot.class);
    }

    public static RespLogin login(String mobile, String password) {
        ReqLogin req = new ReqLogin(mobile, password);
        return ApiClient.postObject(req, "login", RespLogin.class);
    }

    public static RespLogin register(String mobile, String verifyCode, String password) {
        ReqRegister req = new ReqRegister(mobile, verifyCode, password);
        return ApiClient.postObject(req, "register", RespLogin.class);
    }

    public static RespBase sendVerifyCode(String mobile, boolean reset) {
        // The reset flag chooses the path: false posts to "register/sms", and true posts to
        // "forgotten/sms".
        String path = "register/sms";
        if (reset) {
            path = "forgotten/sms";
        }
        ReqGetVerifyCode req = new ReqGetVerifyCode(mobile);
        return ApiClient.postObject(req, path, RespBase.class);
    }

    /**
     * Appends the saved city data version when it is not blank, e.g. version "12" requests
     * "locations/12". A blank version requests plain "locations".
     */
    public static RespAllCity getAllCities() {
        String cityVersion = AppSettings.getCityVersion();
        String path = "locations";
        if (!TextUtil.isBlank(cityVersion)) {
            path = path + "/" + cityVersion;
        }
        return ApiClient.getWithParams(path, null, RespAllCity.class);
    }

    public static RespBase resetPassword(String newPwd, String newPwd2, String verifyCode) {
        // Both new passwords are sent as given and are not compared here.
        ReqRestPwd req = new ReqRestPwd(newPwd, newPwd2, verifyCode);
        return ApiClient.postObject(req, "forgotten", RespBase.class);
    }

    public static RespHomeList getHomeList() {
        return ApiClient.getWithParams("home", null, RespHomeList.class);
    }

    public static String getSplashImageUrl() {
        RespAppStartImg resp = ApiClient.getWithParams("splash", null, RespAppStartImg.class);
        // Returns the URL only when the response reports success, and null otherwise, so callers
        // must handle null.
        if (resp.isSuccess()) {
            return resp.getStartImgUrl();
        }
        return null;
    }
}
