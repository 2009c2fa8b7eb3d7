/*
 * Static product calls for categories, brands, product lists, product detail and reviews. Each
 * builds a path or request object and returns the typed ApiClient response, with no state kept.
 * getProductDetail also adds the web address of the product's description page to the detail it
 * returns.
 */
package com.teltebex.module.service;

import com.teltebex.config.ApiConfig;
import com.teltebex.module.category.resp.RespAllBrandList;
import com.teltebex.module.service.resp.order.RespWaitCommentsList;
import com.teltebex.module.service.resp.product.ReqSubBrandProductList;
import com.teltebex.module.service.resp.product.ReqSubCategoryProductList;
import com.teltebex.module.service.resp.product.RespAllBrands;
import com.teltebex.module.service.resp.product.RespCategoryList;
import com.teltebex.module.service.resp.product.RespCommentsList;
import com.teltebex.module.service.resp.product.RespProductDetail;
import com.teltebex.module.service.resp.product.RespSubBrandProductList;
import com.teltebex.module.service.resp.product.RespSubCategoryProductList;
import com.teltebex.util.ApiClient;
import com.teltebex.util.TextUtil;

/**
 * 商品相关API
 *
 */
public class ProductService {

    /**
     * 待评价商品列表
     *
     * @param currentPage
     * @return
     */
    public static RespWaitCommentsList getWaitComments(int currentPage) {
        // The path starts with a slash; for example, page 3 requests "/review/wait/3".
        return ApiClient.getWithParams("/review/wait/"
                + currentPage, null, RespWaitCommentsList.class);
    }

    public static RespCategoryList getCategoryTree() {
        return ApiClient.getWithParams("categories/all", null, RespCategoryList.class);
    }

    /**
     * The path is built from the trimmed id and the page; for example, "p1" with page 2 gives
     * "/products/p1/reviews/2". A blank id replaces that path with "review/" plus the page, such
     * as "review/2".
     */
    public static RespCommentsList getProductReviews(String productID, int curPage) {
        String path = "/products/{ID}/reviews/";
        path = path.replace("{ID}", TextUtil.trim(productID));
        path = path + curPage;
        if (TextUtil.isBlank(productID)) {
            path = "review/" + curPage;
        }
        return ApiClient.getWithParams(path,
                null, RespCommentsList.class);
    }

    public static RespProductDetail getProductDetail(String productID) {

        // The id is trimmed here, but the description URL below uses the untrimmed id.
        RespProductDetail resp = ApiClient.getWithParams("products/" + TextUtil.trim(productID),
                null, RespProductDetail.class);

        // The URL is set only when both the response and its detail info are present; for example,
        // id "p1" gives ApiConfig.BASE_URL + "products/p1/description".
        if (resp != null && resp.getProductDetailInfo() != null) {
            //设置商品详情的Web页面地址
            String url = "products/xxx/description";
            url = url.replace("xxx", productID);

            resp.getProductDetailInfo().setGraphicDetailUrl(ApiConfig.BASE_URL + url);
        }
        return resp;
    }

    /**
     * 商品列表--获取子分类商品
     *
     * @param categoryID
     * @param isDesc
     * @param curPage
     * @return
     */
    public static RespSubCategoryProductList getSubCategoryProducts(String categoryID,
                                                                    boolean isDesc, int curPage) {
        // The category, the sort direction flag and the page go in the request body.
        ReqSubCategoryProductList req = new ReqSubCategoryProductList(categoryID, isDesc, curPage);
        return ApiClient.postObject(req, "categories/products", RespSubCategoryProductList.class);
    }

    public static RespCategoryList getCategories() {
        return ApiClient.getWithParams("categories", null, RespCategoryList.class);
    }

    /**
     * 商品列表--获取子品牌商品
     *
     * @param brandID
     * @param isDesc
     * @param curPage
     * @return
     */
    public static RespSubBrandProductList getBrandProducts(String brandID,
                                                           boolean isDesc, int curPage) {
        // Same shape as getSubCategoryProducts, sent to the brand products path.
        ReqSubBrandProductList req = new ReqSubBrandProductList(brandID, isDesc, curPage);
        return ApiClient.postObject(req, "brands/products", RespSubBrandProductList.class);
    }

    /**
     * Both brand listings take no parameters; they differ in path and response type.
     */
    public static RespAllBrands getBrandsGrouped() {
        return ApiClient.getWithParams("brands/grouped", null, RespAllBrands.class);
    }

    public static RespAllBrandList getBrandsAlphabet() {
        return ApiClient.getWithParams("brands/alphabet",
                null, RespAllBrandList.class);
    }
}
