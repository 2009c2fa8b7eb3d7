/*
 * A screen listing brands alphabetically, with a quick search bar that jumps by letter.
 * createContentView builds the views once and starts the background request. onBackground fetches
 * the brand list, and onSuccess either hands the flattened items to the adapter or shows a query
 * error. getPositionForLetter maps a letter picked on the search bar to the first adapter row for
 * it, caching each hit.
 */
package com.teltebex.module.category.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.category.resp.AllBrandItem;
import com.teltebex.module.category.resp.RespAllBrandList;
import com.teltebex.module.common.ui.QuickSearchBar;
import com.teltebex.module.service.ProductService;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.EmptyViewHelper;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.ui.activity.RootActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AllBrandActivity extends RootActivity {
    @Override
    public void refresh() {

    }

    /**
     * Matched in onSuccess to recognise the brand result. onBackground fetches the same data
     * whatever id it gets.
     */
    private final int allBrandRequestId = 234;

	/*品牌列表*/
    ListView brandListView = null;

    private QuickSearchBar searchBar = null;

    /*品牌空状态*/
    private EmptyViewHelper emptyStateHelper = null;

    /*品牌适配器*/
    private ItemListAdapter brandAdapter = null;

    /*所有品牌*/
    private ArrayList<AllBrandItem> allBrandItems = null;

    /**
     * Maps an uppercase letter to the first adapter position found for it. Only hits are stored,
     * so a letter with no brands is scanned again on every call.
     */
    private HashMap<Character, Integer> letterPositions = new HashMap<Character, Integer>();
    /**
     * A null list is ignored and the previous items stay. The adapter is updated only once
     * createContentView has built it.
     */
    private void setBrandItems(ArrayList<AllBrandItem> items) {
        if (items != null) {
            allBrandItems = items;
            if (brandAdapter != null) {
                brandAdapter.setItems(allBrandItems);
            }
        }
    }

    /**
     * Get the position of first item which with the given first char 
     * @return position, -1 if not exist
     */
    public int getPositionForLetter(Character c) {
        // Uppercasing first makes 'b' and 'B' share one cache entry and match items stored in
        // either case.
        Character currentChar = Character.toUpperCase(c);
        Integer pos = letterPositions.get(currentChar);
        if (pos != null) {
            return pos;
        }

        // Scans the adapter linearly and returns the first item whose first char, uppercased,
        // equals the letter. Items with an empty first char, such as non-heading rows, are
        // skipped.
        int count = brandAdapter.getCount();
        char firstChar;
        char curChar;
        for (int i = 0; i < count; i++) {
            Object item = brandAdapter.getItem(i);

            if (item instanceof AllBrandItem) {
                String firstLetter = ((AllBrandItem) item).getCityFirstChar();
                if (!TextUtils.isEmpty(firstLetter)) {
                    firstChar = firstLetter.charAt(0);
                    curChar = Character.toUpperCase(firstChar);

                    if (curChar == currentChar) {
                        letterPositions.put(currentChar, i);
                        return i;
                    }
                }
            }
        }
        // The -1 miss is not cached, so brands loaded later can still be found.
        return -1;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        // The views are built and the request is started only the first time this runs. Later
        // calls return the same view.
        if (contentView == null) {
            initTitleBar();
            setTitle(R.string.brand_all);

            contentView = UiUtil.inflateView(this, R.layout.allbrands_home);
            brandListView = UiUtil.findView(R.id.allbrand_list, contentView);
            searchBar = UiUtil.findView(R.id.quick_search_bar, contentView);

            searchBar.setOnLetterSelectedListener(new AllBrandIndexListener(this));

            emptyStateHelper = new EmptyViewHelper(this, brandListView, -1, -1);
            emptyStateHelper.setEmptyText(getString(R.string.brandall_empty));

            brandAdapter = new ItemListAdapter(this, null, AllBrandItemView.class, brandListView, false);

            // Starts the background load. Its result comes back through onSuccess with this id.
            startTask(allBrandRequestId, true);
        }
        return contentView;
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        if (allBrandRequestId == requestId) {
            ArrayList<AllBrandItem> brands = null;
            String errorMsg = null;
            boolean isOK = false;
            // A response of another type, including null, leaves isOK false and shows the error
            // with a null message.
            if (response instanceof RespAllBrandList) {
                RespAllBrandList resp = (RespAllBrandList) response;

                if (resp.isSuccess()) {
                    brands = resp.getAllBrandList();
                    isOK = true;
                } else {
                    errorMsg = resp.getMsg();
                    resp = null;
                }
            }

            if (isOK) {
                setBrandItems(brands);

            } else {
                UiUtil.showQueryError(errorMsg);
            }
        }
        // Cleared for every request id, not only the brand request.
        currentTask = null;
    }

    @Override
    public Object onBackground(int requestId, Object... params) {
        return ProductService.getBrandsAlphabet();
    }

}
