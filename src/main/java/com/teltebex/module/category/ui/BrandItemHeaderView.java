/*
 * A header for the grouped brand grid. It shows a section title and, when asked, an entry that
 * opens the all-brands screen. The constructor inflates the layout and tags the root view with
 * this object, so BrandListFragment can find the header again on a recycled row. setHeaderData
 * decides what is visible, and a tap on the entry goes to Navigator.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 品牌头
 */
public class BrandItemHeaderView implements View.OnClickListener {
    private View rootView = null;

    private TextView categoryNameView = null;

    private ImageView backgroundImage = null;

    private TextView allBrandLabel = null;

    /*所有品牌*/
    private View allBrandLayout = null;

    private Context context = null;

    public BrandItemHeaderView(Context context) {
        super();
        this.context = context;

        this.rootView = UiUtil.inflateView(context,
                R.layout.category_brandheader);
        this.categoryNameView = UiUtil.findView(
                R.id.brandheader_categoryname, rootView);
        this.backgroundImage = UiUtil.findView(R.id.brand_bg,
                rootView);
        this.allBrandLabel = UiUtil.findView(R.id.brand_allbrand,
                rootView);
        this.allBrandLayout = UiUtil.findView(
                R.id.brandheader_allbrand_layout, rootView);
        this.allBrandLayout.setOnClickListener(this);

        // The tag is how BrandListFragment.bindRowHeader recovers this object from a reused header
        // view.
        rootView.setTag(this);
    }

    public View getView() {
        return this.rootView;
    }

    /**
     * isFirst shows or hides the all-brands entry. A blank name hides the title instead of showing
     * empty text.
     */
    public void setHeaderData(boolean isFirst, String categoryName) {
        if (isFirst) {
            allBrandLayout.setVisibility(View.VISIBLE);
        } else {
            allBrandLayout.setVisibility(View.GONE);
        }

        if (TextUtil.isBlank(categoryName)) {
            categoryNameView.setVisibility(View.GONE);
        } else {
            categoryNameView.setVisibility(View.VISIBLE);
            categoryNameView.setText(TextUtil.trim(categoryName));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == allBrandLayout) {
            // The context given to the constructor must be a BaseActivity, or this cast throws.
            Navigator.openAllBrands((BaseActivity) this.context);
        }
    }
}
