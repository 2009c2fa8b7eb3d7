/*
 * Lists the user's coupons and shows their count in the title. createContentView sets up the list
 * and starts the first load, and loadData fetches every coupon from AccountService. parseResult
 * hands the batch to mergeCoupons, which updates the shared coupons list, the adapter and the
 * title together.
 */
package com.teltebex.module.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespCouponList;
import com.teltebex.module.shopcar.bean.CouponItem;
import com.teltebex.module.shopcar.ui.CouponItemView;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.ui.activity.BaseListActivity;

import java.util.ArrayList;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseListActivity {

    private ArrayList<CouponItem> coupons = null;
    private ItemListAdapter couponAdapter = null;

    /**
     * append false replaces the list, and a null or empty batch adds nothing. A failed refresh
     * therefore leaves zero coupons and the title shows (0), while a load of 3 coupons gives the
     * coupon title followed by "(3)".
     */
    private ArrayList<CouponItem> mergeCoupons(ArrayList<CouponItem> nList, boolean append) {
        if (coupons == null) {
            coupons = new ArrayList<CouponItem>();
        }

        if (!append) {
            coupons.clear();
        }

        if (!CollectionUtils.isListEmpty(nList)) {
            coupons.addAll(nList);
        }

        couponAdapter.setData(coupons);

        // 更新标题数量
        showTitle(CollectionUtils.sizeOf(coupons));
        return coupons;
    }

    /**
     * 更新标题显示
     */
    private void showTitle(int size) {
        setTitle(getString(R.string.coupon_title) + "(" + size + ")");
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        if (contentView == null) {
            // The title shows (0) until the first reply arrives.
            showTitle(0);
            initTitleBar();
            contentView = super.createContentView(savedInstanceState);
            emptyView.setImage(R.drawable.discount_empty_tip);
            emptyView.setText(getString(R.string.coupon_tip_empty));
            // The adapter must exist before the first result, since mergeCoupons always calls
            // setData on it.
            couponAdapter = new ItemListAdapter(this, null, CouponItemView.class, listView, false, 23423);
            // Bottom padding leaves space below the last coupon.
            listView.setPadding(0, 0, 0, DimenUtils.getPixelSize(this, R.dimen.m14dip));
            startLoad(getString(R.string.label_loading), false, true);
        }

        return contentView;
    }

    @Override
    protected Object loadData(int qt, String filter, boolean isLoadMore) {
        return AccountService.getCoupons();
    }

    @Override
    protected ArrayList parseResult(int qt, Object response, boolean isLoadMore) {
        boolean result = false;
        ArrayList<CouponItem> nCouponItems = null;
        String msg = null;

        if (response instanceof RespCouponList) {
            RespCouponList resp = (RespCouponList) response;

            if (resp.isSuccess()) {
                result = true;
                nCouponItems = resp.getCouponList();
            } else {
                msg = resp.getMsg();
            }
        }

        // The error shows unless a successful RespCouponList arrived; the merge still runs
        // afterwards, so the list and title follow the outcome.
        if (!result) {
            UiUtil.showQueryError(msg);
        }

        return mergeCoupons(nCouponItems, isLoadMore);
    }
}
