package com.teltebex.util.ui.tab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.tab.IndexTab;
import com.teltebex.util.UiUtil;

/**
 * 创建TabView <br>
 */
public class TabItemView implements View.OnClickListener {

	private ImageView iconView      = null;

	private TextView  nameView      = null;

	/**
	 * 对应的Context <br>
	 */
	public Context    context       = null;

	/**
	 * tab 对应的View <br>
	 */
	public View       itemView      = null;

	/**
	 * tab 对应的 TabInfo <br>
	 */
	public TabInfo    info          = null;

	/**
	 * 用于切换的container <br>
	 */
	public TabContainer container   = null;

	/**
	 * 初始化 View <br>
	 */
	public void initView() {
		// The tab whose type equals the ordinal of INDEX_TAB3 uses the center layout. All other
		// tabs use the standard one.
		if (this.info.getType() == IndexTab.INDEX_TAB3.ordinal()) {
			this.itemView = UiUtil.inflateView(context, R.layout.fw_home_tab_item_center);
		} else {
			this.itemView = UiUtil.inflateView(context, R.layout.fw_home_tab_item);
		}
		// Both layouts must contain home_tab_icon, because the icon is used without a null check.
		// The name view may be absent.
		this.iconView = (ImageView)this.itemView.findViewById(R.id.home_tab_icon);
		this.nameView = (TextView)this.itemView.findViewById(R.id.home_tab_name);

		// info must already be set, because setInfo reads it without a check.
		this.setInfo(this.info);
	}

	/**
	 * 设置提示数量 <br>
	 *
	 * @param badgeCount
	 */
	public void setBadgeCount(int badgeCount) {
		// Only the stored count changes. No badge view is updated here.
		if (this.info != null) {
			this.info.setBadgeCount(badgeCount);
		}

	}

	/**
	 * 绑定 <br>
	 *
	 * @param context
	 * @param container
	 * @param tabInfo
	 */
	public void bind(Context context, TabContainer container, TabInfo tabInfo) {
		// These are assigned before initView because it reads both context and info.
		this.context = context;
		this.info = tabInfo;
		this.container = container;
		this.initView();

		if (this.itemView != null) {
			// The tag lets TabContainer.getTabView find this object from the child view.
			this.itemView.setTag(this);
			this.itemView.setOnClickListener(this);
		}
	}

	/**
	 * 设置tab info <br>
	 *
	 * @param info
	 */
	public void setInfo(TabInfo info) {
		this.info = info;

		this.iconView.setBackgroundResource(info.getIconRes());

		if (this.nameView != null) {
			this.nameView.setText(info.getTitle());
		}
		this.setBadgeCount(info.getBadgeCount());
		// The selected state is applied here and written back by setSelectedState.
		this.setSelectedState(info.isSelected());

	}

	/**
	 * 选中状态 <br>
	 *
	 * @param selected
	 */
	public void setSelectedState(boolean selected) {
		if (this.info != null) {
			this.info.setSelected(selected);
		}

		// itemView and iconView must exist, so bind or initView must have run first.
		this.itemView.setSelected(selected);
		this.iconView.setSelected(selected);
		if (this.nameView != null) {
			// Selected tabs use CF35959 text. Others use C2F2F2F.
			if (selected) {
				this.nameView.setTextColor(context.getResources().getColor(R.color.CF35959));
			} else {
				this.nameView.setTextColor(context.getResources().getColor(R.color.C2F2F2F));
			}
		}
	}

	/**
	 * 获取 item View <br>
	 *
	 * @return
	 */
	public View getItemView() {
		return this.itemView;
	}

	/**
	 * 点击时触发 <br>
	 */
	@Override
	public void onClick(View v) {
		if (this.container != null && this.info != null) {
			// Scrolls only when the tab is not selected or a badge count is above zero. A click on
			// the selected tab with no badge does nothing.
			if (!this.info.isSelected() || this.info.getBadgeCount() > 0) {
				this.container.scrollToTab(this.info);
			}
		}
	}

}
