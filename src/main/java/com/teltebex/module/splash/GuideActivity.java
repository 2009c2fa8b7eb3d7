/*
 * Shows the first-run guide as a pager of three drawable pages and leaves for the home screen when
 * the last page's button is pressed. onCreate inflates the layout, builds a GuidePagerAdapter over
 * the image ids and resets the pager through refreshBanner before the view becomes the content
 * view.
 */
package com.teltebex.module.splash;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.autoscroll.ui.AutoScrollViewPager;
import com.teltebex.util.ui.activity.BaseActivity;

public class GuideActivity extends BaseActivity {

    private AutoScrollViewPager viewPager = null;
    private LinearLayout dotLayout = null;
    private int[] guideImages = { R.drawable.guide_img_one,
            R.drawable.guide_img_two, R.drawable.guide_img_three };
    private PagerAdapter pagerAdapter;

    public void refreshBanner() {
        // Clears any dot indicators and restarts the pager at page 0 with the adapter.
        dotLayout.removeAllViews();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {
    }

    public void enterHome() {
        Navigator.openHome(this);
        // Requests a garbage collection after navigation; the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.guide_home, null);

        viewPager = (AutoScrollViewPager) view
                .findViewById(R.id.banner_viewpager);
        dotLayout = (LinearLayout) view.findViewById(R.id.banner_dotlayout);

        pagerAdapter = new GuidePagerAdapter(this, guideImages);
        refreshBanner();
        setContentView(view);
    }

}
