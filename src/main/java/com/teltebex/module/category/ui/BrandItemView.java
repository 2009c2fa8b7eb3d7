/*
 * A single brand logo cell in the brand grid. It inflates its layout and tags the root with itself
 * so recycled cells can be rebound. bind shows the logo or hides placeholder items. A tap opens
 * that brand's page through Navigator.
 */
package com.teltebex.module.category.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.category.resp.BrandItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;

/**
 * 品牌的子项
 */
public class BrandItemView implements View.OnClickListener {
    private View rootView = null;

    private ImageView logoView = null;

    private Context context = null;

    private BrandItem brandItem = null;

    public BrandItemView(Context context) {
        super();
        this.context = context;

        this.rootView = UiUtil.inflateView(context,
                R.layout.category_branditem);
        this.logoView = UiUtil.findView(R.id.branditem_logo,
                rootView);

        rootView.setOnClickListener(this);
        rootView.setTag(this);
    }

    public View getView() {
        return this.rootView;
    }

    /**
     * Placeholder items are made INVISIBLE rather than GONE, so they still take up space and keep
     * their row aligned. A null item is stored but leaves the view as it was. The position
     * argument is not used.
     */
    public void bind(int position, BrandItem item) {
        this.brandItem = item;
        if (item != null) {
            if (item.isEmpty()) {
                rootView.setVisibility(View.INVISIBLE);
            } else {
                rootView.setVisibility(View.VISIBLE);
                UiUtil.displayImageDelayed(TextUtil.trim(item.getLogoUrl()),
                        this.logoView);
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view == rootView) {
            // Uses the last bound item. The context must be a BaseActivity, or the cast throws.
            Navigator.openBrand(
                    (BaseActivity) this.context,
                    brandItem.getBrandId(),
                    brandItem.getBrandName());
        }
    }
}
