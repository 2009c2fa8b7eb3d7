/*
 * Shows the logistics trace of one order, whose id comes from the KEY_ORDERID extra.
 * createContentView builds the list once and starts the first load, and loadData fetches the whole
 * trace for that order. parseResult unpacks the reply and hands it to mergeItems, which keeps the
 * shared items list and the adapter in step.
 */
package com.teltebex.module.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.module.mine.bean.LogisticsItem;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespLogisticsList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.ui.activity.BaseListActivity;

import java.util.ArrayList;

/**
 * 物流跟踪
 */
public class LogisticsListActivity extends BaseListActivity {

    private final int logisticsRequestCode = 0xEA;
    private ItemListAdapter adapter = null;
    private ArrayList<LogisticsItem> items = null;

    private String orderId = null;

    /**
     * Replaces the list unless append is true, and a null or empty batch adds nothing, so a failed
     * refresh leaves the list empty; the adapter must already exist since this always calls
     * setData.
     */
    private ArrayList<LogisticsItem> mergeItems(ArrayList<LogisticsItem> nData, boolean append) {
        if (items == null) {
            items = new ArrayList<LogisticsItem>();
        }

        if (!append) {
            items.clear();
        }

        if (!CollectionUtils.isListEmpty(nData)) {
            items.addAll(nData);
        }

        adapter.setData(items);
        return items;
    }

    @Override
    protected Object loadData(int qt, String filter, boolean append) {
        // qt, filter and append are ignored; each call asks for the complete trace of orderId.
        return AccountService.getLogisticsList(orderId);
    }

    @Override
    protected ArrayList parseResult(int qt, Object data, boolean isLoadMore) {
        boolean result = false;
        String msg = null;
        ArrayList<LogisticsItem> nList = null;

        if (data instanceof RespLogisticsList) {
            RespLogisticsList resp = (RespLogisticsList) data;

            if (resp.isSuccess()) {
                result = true;
                nList = resp.getExpressList();
            } else {
                msg = resp.getMsg();
            }
        }

        // The error shows only when the reply is not a successful RespLogisticsList; the merge
        // still runs, so the list reflects the outcome either way.
        UiUtil.showQueryErrorIf(!result, msg);
        return mergeItems(nList, isLoadMore);
    }

    @Override
    public View createContentView(Bundle bundle) {
        // contentView serves as a guard, so the view, the adapter and the first load are set up
        // only once.
        if (contentView == null) {
            setTitle(R.string.logistics_title);
            initTitleBar();

            // The order id must be read before the first query, since loadData sends it.
            orderId = getIntent().getStringExtra("KEY_ORDERID");
            contentView = super.createContentView(bundle);
            contentView.setBackgroundColor(Color.WHITE);
            emptyView.setImage(R.drawable.ic_xxx);
            emptyView.setText(getString(R.string.logistics_label_empty));

            adapter = new ItemListAdapter(this, null, LogisticsItemHolder.class, listView);
            listView.setAdapter(adapter);

            // A blank or missing order id shows a parameter error, and no query is started.
            if (TextUtil.isBlank(orderId)) {
                UiUtil.showParamError(this);
            } else {
                startLoad(getString(R.string.label_loading), false, true);
            }
        }

        return contentView;
    }
}
