/*
 * Base for screens with a title bar above their content. onCreate inflates the frame, finds the
 * title bar, back, title and right views, sets the frame as the content, and only then asks the
 * subclass for createContentView. A subclass may therefore call setTitle, initTitleBar or
 * setRightAction from inside createContentView. The title bar becomes visible through any of those
 * three calls. Clicks on back and right come to onClick.
 */
package com.teltebex.util.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.util.UiUtil;

/**
 * 带标题栏的 Activity 基类 <br>
 * 标题栏（返回、标题、右侧按钮）在设置标题或按钮后显示，内容由 createContentView 创建。
 */
public abstract class RootActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 内容布局，由子类在 createContentView 中创建 <br>
	 */
	protected View contentView = null;

	/**
	 * 页面根布局：标题栏 + 内容 <br>
	 */
	private View pageView = null;

	private View titleBar = null;

	private View backView = null;

	private TextView titleView = null;

	private TextView rightView = null;

	/**
	 * 创建内容布局 <br>
	 */
	public abstract View createContentView(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title views must be found before createContentView, because subclasses such as the
		// web page call initTitleBar from it.
		pageView = UiUtil.inflateView(this, R.layout.fw_root);
		titleBar = UiUtil.findView(R.id.fw_title_bar, pageView);
		backView = UiUtil.findView(R.id.fw_title_back, pageView);
		titleView = UiUtil.findView(R.id.fw_title_text, pageView);
		rightView = UiUtil.findView(R.id.fw_title_right, pageView);
		backView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		setContentView(pageView);

		View content = createContentView(savedInstanceState);
		// A null content view leaves the content area empty instead of failing.
		if (content != null) {
			ViewGroup container = UiUtil.findView(R.id.fw_root_content, pageView);
			container.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * 显示标题栏及返回键 <br>
	 */
	public void initTitleBar() {
		titleBar.setVisibility(View.VISIBLE);
		backView.setVisibility(View.VISIBLE);
	}

	/**
	 * 标题栏模式：-1 无返回键 <br>
	 */
	public void setTitleBarMode(int mode) {
		// Any mode other than -1 shows the back button.
		backView.setVisibility(mode == -1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// setTitle can run before onCreate has found the title views. In that case only the window
		// title is set, and the bar stays as it was.
		if (titleView != null) {
			titleView.setText(title);
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置标题栏右侧按钮，-1 表示无图标/无文字，两者都为 -1 时隐藏 <br>
	 */
	public void setRightAction(int icon, int text) {
		if (icon == -1 && text == -1) {
			rightView.setVisibility(View.GONE);
		} else {
			// A -1 becomes an empty text or drawable 0. For example, setRightAction(-1,
			// someString) shows text with no icon.
			rightView.setText(text != -1 ? getString(text) : "");
			rightView.setCompoundDrawablesWithIntrinsicBounds(icon != -1 ? icon : 0, 0, 0, 0);
			rightView.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 标题栏右侧按钮点击，由子类实现 <br>
	 */
	public void onRightAction() {
	}

	/**
	 * 请求重新加载，由子类实现 <br>
	 */
	public void onReloadRequested(int taskCode, boolean endless, String reference) {
	}

	/**
	 * 弹出框的锚点 <br>
	 */
	public View getRootView() {
		// This is the whole page, title bar included, not contentView.
		return pageView;
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			performParentAction();
		} else if (v == rightView) {
			onRightAction();
		}
	}
}
