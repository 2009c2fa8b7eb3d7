package com.teltebex.util.ui.tab;

/**
 * TabInfo <br>
 */
public class TabInfo {

	/**
	 * 该 tab 对应的 type <br>
	 */
	private int     type         = 0;

	/**
	 * 图标资源 <br>
	 */
	private int     iconRes      = -1;

	/**
	 * 标题 <br>
	 */
	private String  title        = null;

	/**
	 * 选中状态 <br>
	 */
	private boolean selected = false;

	/**
	 * 默认没有任何提示信息 <br>
	 */
	private int     badgeCount  = 0;

	/**
	 * TabContainer also uses the type as the page index and as the position in the tab bar.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Must hold a valid drawable before TabItemView applies it; the default is -1.
	 */
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * 设置提示信息 <br>
	 *
	 * @param badgeCount
	 */
	public void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}

	/**
	 * 获取提示信息 <br>
	 *
	 * @return
	 */
	public int getBadgeCount() {
		return this.badgeCount;
	}
}
