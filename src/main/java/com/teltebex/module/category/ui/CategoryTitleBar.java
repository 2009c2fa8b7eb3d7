/*
 * Controls a title bar laid out in a given container: a back area, either a title or a search box,
 * and a right-hand toggle button. Taps become calls on an ItemListener. Toggling the title sends
 * 78678 with its new selected state, toggling the right button sends 78679 with its state, and
 * submitting search text sends 78680 with the trimmed text. Views are looked up and wired in the
 * constructor, so the container must already hold every id used in bindViews.
 */
package com.teltebex.module.category.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.autoscroll.ItemListener;
import com.teltebex.util.KeyboardUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.BaseActivity;

public class CategoryTitleBar implements View.OnClickListener
{
	private TextView leftButton = null;
	private View searchLayout = null;
	private TextView titleText = null;
	private TextView rightButton = null;
	private View rightLayout = null;
	private View leftLayout = null;
	private EditText searchInput = null;
	private View searchClearView = null;

	BaseActivity activity = null;
	private View container = null;
	private ItemListener listener = null;
	private boolean showSearch = false;

	public CategoryTitleBar(BaseActivity activityArg, View containerArg,
			boolean showSearchArg, ItemListener listenerArg)
	{
		activity = activityArg;
		container = containerArg;
		listener = listenerArg;
		showSearch = showSearchArg;
		bindViews();
	}

	private void onTitleToggled(boolean bSelected)
	{
		titleText.setSelected(bSelected);
		// 通知 分类切换
		if (null != listener)
			listener.onEvent(78678,
					titleText.isSelected());
	}

	private void bindViews()
	{
		leftButton = UiUtil.findView(R.id.categorytitle_left_btn,
				container);
		searchLayout = UiUtil.findView(R.id.categorytitle_searchlayout,
				container);
		titleText = UiUtil
				.findView(R.id.categorytitle_title, container);
		rightLayout = UiUtil
				.findView(R.id.categorytitle_right_layout, container);
		leftLayout = UiUtil.findView(R.id.categorytitle_left_layout,
				container);
		rightButton = UiUtil.findView(R.id.categorytitle_right_btn,
				container);
		searchInput = UiUtil.findView(
				R.id.categorytitle_search_input, container);
		searchClearView = UiUtil.findView(R.id.categorytitle_search_x,
				container);

		// showSearch shows either the search box or the title; the other is removed from layout
		// with GONE.
		if (showSearch)
		{
			searchLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		}
		else
		{
			searchLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		}

		leftLayout.setOnClickListener(this);
		searchClearView.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		titleText.setOnClickListener(this);

		searchInput.setEnabled(true);
		searchInput.setOnKeyListener(new SearchEnterKeyListener(this));
		// Releasing Enter submits the typed text, while tapping the input opens the separate
		// search screen instead.
		searchInput.setOnClickListener(new SearchIconClickListener(this));
	}

	private void onRightClicked()
	{
		// Each tap flips the right button's selected state and the listener gets the new value, so
		// true and false alternate.
		rightButton.setSelected(!rightButton.isSelected());
		// 通知 排序状态改变
		if (null != listener)
			listener.onEvent(78679,
					rightButton.isSelected());
	}
	
	final void submitSearch()
    {
        KeyboardUtils.hideKeyboard(activity);
        // The keyboard is hidden first; blank text is not sent to the listener.
        String text = TextUtil.trim(searchInput.getText().toString());
        // 通知 搜索词改变
        if (null != listener && !TextUtil.isBlank(text))
            listener.onEvent(78680, new Object[] { text });
    }

	public TextView getTitleView()
	{
		return titleText;
	}

	public void setTitle(String titleArg)
	{
		titleText.setText(TextUtil.trim(titleArg));
	}

	public void setTitleSelected(boolean bSelected)
	{
		// Sets the title's selected state without notifying the listener, unlike a tap on the
		// title.
		titleText.setSelected(bSelected);
	}

	public void clearDrawables()
	{
		if (null != titleText)
			titleText.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public void onClick(View view)
	{
		if (view == leftLayout)
		{
			activity.goBack();
		}
		else if (view == searchClearView)
		{
			// 清空输入框
			searchInput.setText("");
		}
		else if (view == titleText)
		{
			onTitleToggled(!titleText.isSelected());
		}
		else if (view == rightLayout)
		{
			onRightClicked();
		}
	}

}
