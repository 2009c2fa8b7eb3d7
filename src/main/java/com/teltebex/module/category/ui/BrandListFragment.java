/*
 * A fragment that shows brands in a four-column grid grouped into sections, loaded the first time
 * ensureLoaded runs. loadBrands sends the request through a Requester, and onBackground fetches
 * the grouped brands. onResult flattens the groups with buildBrandList, which pads each group to
 * whole rows and records the row where each group starts. showBrands then publishes the items and
 * those section titles together. bindRowHeader uses the titles to add, reuse or remove a
 * BrandItemHeaderView in each row's header. brandItems is kept so onCreateView can refill a
 * recreated list.
 */
package com.teltebex.module.category.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.BrandItem;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.product.RespAllBrands;
import com.teltebex.module.service.resp.product.RespAllBrands.BrandsGroup;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.DimenUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.GridListAdapter;
import com.teltebex.util.listview.GridItemProvider;
import com.teltebex.util.task.Requester;
import com.teltebex.util.task.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌页列表
 */
public class BrandListFragment extends Fragment implements ResultListener,
        GridItemProvider {
    /**
     * The number of cells per row. buildBrandList also uses it to count rows when assigning
     * section ids.
     */
    private final int columnCount = 4;

    private View rootView = null;

    private final int brandRequestId = 38334;

    private ListView brandListView = null;

    private GridListAdapter brandAdapter = null;

    private ArrayList<BrandItem> brandItems = null;

    /*品牌分区标题*/
    private HashMap<Integer, String> sectionTitles = null;

    /*品牌分区*/
    private HashMap<Integer, String> pendingSectionTitles = null;

    private boolean loaded = false;

    private Requester requester = null;

    /**
     * Sets every field to the value it already has by default.
     */
    public BrandListFragment() {
        super();

        rootView = null;

        brandListView = null;

        brandAdapter = null;

        brandItems = null;

        sectionTitles = null;

        pendingSectionTitles = null;

        loaded = false;

        requester = null;
    }

    /**
     * 显示品牌列表
     */
    private void showBrands(ArrayList<BrandItem> brands) {
        // The titles built with these brands go live only now, so the rows and their headers
        // change together.
        if (pendingSectionTitles != null) {
            sectionTitles = pendingSectionTitles;
        }
        pendingSectionTitles = null;

        if (brandAdapter != null) {
            // An empty result becomes a single invisible placeholder, so the grid still has a row
            // 0 for bindRowHeader to fill.
            if (CollectionUtils.isListEmpty(brands)) {
                brands = new ArrayList<BrandItem>();
                BrandItem item = new BrandItem();
                item.setIsEmpty(true);
                brands.add(item);
            }

            brandAdapter.setItems(brands);
        }
        // Kept for a recreated view.
        brandItems = brands;
    }

    /**
     * 构造品牌列表
     */
    private ArrayList<BrandItem> buildBrandList(ArrayList<BrandsGroup> groups) {
        // Because every group is padded to whole rows, sectionId always equals a row index. For
        // example, A with 5 brands fills rows 0 and 1 (A on row 0, 3 placeholders), and then B
        // with 2 brands fills row 2 (B on row 2, 2 placeholders). The result is 12 items with
        // titles {0:A, 2:B}.
        ArrayList<BrandItem> array = new ArrayList<BrandItem>();
        // 构造排序的分类标题
        HashMap<Integer, String> sections = new HashMap<Integer, String>();
        if (!CollectionUtils.isListEmpty(groups)) {
            int sectionId = -1;
            ArrayList<BrandItem> brands = null;
            for (BrandsGroup group : groups) {
                brands = group.getBrandList();
                if (!CollectionUtils.isListEmpty(brands)) {
                    for (int i = 0; i < brands.size(); i++) {
                        // A new row starts every columnCount items within a group. Only the
                        // group's first item records the title.
                        if (i % columnCount == 0) {
                            sectionId++;
                        }
                        if (i == 0) {
                            String brandsName = group.getBrandsName();
                            sections.put(sectionId, TextUtil.trim(brandsName));
                        }
                        array.add(brands.get(i));
                    }
                    // 为了保持每个分区的独立性，不足一行的分区进行填空
                    int phSize = columnCount - array.size() % columnCount;
                    if (phSize != columnCount) {
                        for (int i = 0; i < phSize; i++) {
                            BrandItem item = new BrandItem();
                            item.setIsEmpty(true);
                            array.add(item);
                        }
                    }
                }
            }
        }

        // The titles are kept aside until showBrands, so rows still on screen keep the titles they
        // were built with.
        pendingSectionTitles = sections;

        return array;
    }

    /**
     * 加载品牌列表
     */
    private void loadBrands() {
        // A non-null requester marks a pending request, and a second call only shows a toast.
        // onResult clears it for any id.
        if (requester != null) {
            UiUtil.showToastById(getActivity(), R.string.label_processing);
        } else {
            requester = new Requester(getActivity(), R.string.label_loading, this);
            requester.request(brandRequestId);
        }
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent,
            LinearLayout row, Object item) {
        if (convertView == null) {
            convertView = new BrandItemView(getActivity()).getView();
        }

        if (convertView.getTag() instanceof BrandItemView) {
            ((BrandItemView) convertView.getTag()).bind(index, (BrandItem) item);
        }

        return convertView;
    }

    /**
     * 确定首次加载
     */
    public void ensureLoaded() {
        // loaded is set before the request, so later calls never start another load even if this
        // one fails.
        if (!loaded) {
            loaded = true;
            loadBrands();
        }
    }

    @Override
    public void bindRowHeader(int row, LinearLayout header, LinearLayout cells) {
        // There are three cases for a row. If a header view already exists, it is reused, or
        // removed when the row has no title and is not row 0. If the header is empty, a new one is
        // created when the row has a title or is row 0. Any header left is then filled, and row 0
        // always shows the all-brands entry.
        if (sectionTitles != null) {
            String title = sectionTitles.get(row);
            BrandItemHeaderView headerView = null;
            if (header.getChildCount() > 0) {
                if (header.getChildAt(0).getTag() instanceof BrandItemHeaderView) {
                    headerView = (BrandItemHeaderView) header.getChildAt(0)
                            .getTag();
                }
                // A recycled row that gets no header drops the one it showed.
                if (TextUtil.isBlank(title) && row != 0) {
                    header.removeAllViews();
                    headerView = null;
                }
            } else if (!TextUtil.isBlank(title)
                    || headerView == null && row == 0) {
                headerView = new BrandItemHeaderView(getActivity());
                header.addView(headerView.getView());
            }

            if (headerView != null) {
                headerView.setHeaderData(row == 0, title);
            }

        }
    }

    @Override
    public void onResult(int requestId, Object response) {
        // A response of another type, including null, shows the error with a null message.
        if (brandRequestId == requestId) {
            ArrayList<BrandItem> brands = null;
            String errorMsg = null;
            boolean isOK = false;
            if (response instanceof RespAllBrands) {
                RespAllBrands resp = (RespAllBrands) response;
                if (resp.isSuccess()) {
                    brands = buildBrandList(resp.getGroupList());
                    isOK = true;
                } else {
                    errorMsg = resp.getMsg();
                    resp = null;
                }
            }

            if (isOK) {
                showBrands(brands);
            } else {
                UiUtil.showQueryError(errorMsg);
            }
        }
        requester = null;
    }

    @Override
    public Object onBackground(int requestId, Object... params) {
        RespAllBrands resp = null;
        if (brandRequestId == requestId) {
            resp = ProductService.getBrandsGrouped();
        }
        return resp;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, and onCreateView returns it for the fragment to attach.
        rootView = inflater.inflate(R.layout.fw_list_template_normal, null);
        brandListView = UiUtil.findView(R.id.template_listview_noraml, rootView);
        // The m1dip dimension in pixels, used for both spacing arguments of the adapter.
        int space = DimenUtils.getPixelSize(
                getActivity(), R.dimen.m1dip);
        brandAdapter = new GridListAdapter(getActivity(),
                columnCount, space, space, this);
        brandListView.setAdapter(brandAdapter);
        // Restores brands loaded before this view was recreated, including the empty placeholder.
        if (brandItems != null) {
            brandAdapter.setItems(brandItems);
        }

        return rootView;
    }
}
