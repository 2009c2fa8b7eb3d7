/*
 * A two-tab screen, categories and brands, shown in a ViewPager. Tab clicks and page swipes both
 * go through selectTab. selectTab styles the two tabs, asks the matching fragment to load, and
 * moves the pager. The first onResume selects the category tab once, which starts the first load.
 * performSearch opens the search list for non-blank text from the search input. Entering text and
 * tapping the search area are handled by listener classes that receive this activity.
 */
package com.teltebex.module.category.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.util.TextUtil;
import com.teltebex.util.listview.FragmentListAdapter;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 分类找码
     */
    private final int categoryTabIndex = 0;

    /**
     * 品牌找码
     */
    private final int brandTabIndex = 1;

    /**
     * 搜索框
     */
    private EditText searchInput = null;

    /**
     * 分类标签
     */
    private TextView categoryTab = null;

    /**
     * 分类下划线
     */
    private View categoryIndicator = null;

    /**
     * 品牌标签
     */
    private TextView brandTab = null;

    /**
     * 品牌下划线
     */
    private View brandIndicator = null;

    /**
     * 切换控件
     */
    private ViewPager viewPager = null;

    /**
     * Adapter
     */
    private FragmentListAdapter pagerAdapter = null;

    /**
     * Set on the first onResume so later resumes keep whichever tab is showing.
     */
    private boolean initialLoadDone = false;

    /**
     * The same instances are added to fragments for the pager, and selectTab calls them directly.
     */
    private CategoryListFragment categoryFragment = null;
    private BrandListFragment brandFragment = null;

    /**
     * 切换的Fragment
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_home);
        getWindow().getDecorView().setTag(this);

        bindViews(); 

        setupPager();
    }

    private void bindViews() {
        searchInput = findView(R.id.search_input);
        categoryTab = findView(R.id.category_tab_categroy);
        categoryIndicator = findView(R.id.category_line_categroy);
        brandTab = findView(R.id.category_tab_brand);
        brandIndicator = findView(R.id.category_line_brand);
        categoryTab.setOnClickListener(this);
        brandTab.setOnClickListener(this);
        // The box does not accept typing here.
        searchInput.setEnabled(false);
        searchInput.setOnKeyListener(new CategoryEnterKeyListener(this));

        ((View) findView(R.id.dosearch_layout))
                .setOnClickListener(
                    new CategoryBackListener(this));

    }

    /**
     * 选择Tab页
     * 
     * @param isCategory
     */
    private void selectTab(boolean isCategory) {
        // 主Tab
        categoryTab.setSelected(isCategory);
        // The category tab's selected state is the only record of which tab is active, and onClick
        // reads it.
        styleTab(isCategory, categoryTab, categoryIndicator);
        // 副Tab
        styleTab(!isCategory, brandTab, brandIndicator);

        // The category fragment is reloaded on every category selection. The brand fragment loads
        // only once, through ensureLoaded.
        int index = categoryTabIndex;
        if (isCategory) {
            index = categoryTabIndex;
            if (categoryFragment != null) {
                categoryFragment.loadCategories();
            }
        } else {
            index = brandTabIndex;
            if (brandFragment != null) {
                brandFragment.ensureLoaded();
            }
        }
        // 切换到指定的位置
        viewPager.setCurrentItem(index);
    }

    /**
     * The active tab gets the CF77878 color and a visible underline. The other tab gets CB0B0B0
     * and an invisible underline, which still holds its space.
     */
    private void styleTab(boolean isCategory, TextView tabView, View tabLine) {
        int resColor = getResources().getColor(R.color.CB0B0B0);
        int visible = View.INVISIBLE;
        if (isCategory) {
            resColor = getResources().getColor(R.color.CF77878);
            visible = View.VISIBLE;
        }

        tabView.setTextColor(resColor);
        tabLine.setVisibility(visible);
    }

    /**
     * 设置viewpager
     */
    private void setupPager() {
        viewPager = findView(R.id.category_viewpager);
        categoryFragment = new CategoryListFragment();
        fragments.add(categoryFragment);
        brandFragment = new BrandListFragment();
        fragments.add(brandFragment);

        // The order of fragments matches the tab indices: category is 0 and brand is 1.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Text that is only whitespace opens nothing. Otherwise the untrimmed text is passed on.
     */
    final void performSearch() {
        hideSoftInput();
        if (!TextUtil.isBlank(TextUtil.trim(searchInput.getText()
                .toString()))) {
            Navigator.openSearchList(this, searchInput.getText().toString());
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        // A click acts only when it is on the tab that is not active, so tapping the active tab
        // does nothing.
        if (v == categoryTab && !categoryTab.isSelected()) {
            selectTab(true);
        } else if (v == brandTab && categoryTab.isSelected()) {
            selectTab(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 selects the category tab and any other page selects the brand tab.
        selectTab(position == categoryTabIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialLoadDone) {
            initialLoadDone = true;
            selectTab(true);
        }
    }
}
