/*
 * One row of the personal page: a tab, its label and left-icon resource IDs, and optional
 * right-side text or image URL.
 */
package com.teltebex.module.mine.bean;

import com.teltebex.module.mine.MineRowResources;

/**
 * @class: MineRowItem
 * @description: 我的主页行信息
 */
public class MineRowItem {
	private MineRowTab tab = null;
	private int label = -1;
	private int leftIcon = -1;
	private String rightIconUrl = null;
	private String rightLabel = null;

	/**
	 * Looks up the label and icon from MineRowResources at construction. A tab with no icon, such
	 * as FEEDBACK, keeps leftIcon at -1.
	 */
	public MineRowItem(MineRowTab tab) {
		this.tab = tab;
		this.label = MineRowResources.getLabelRes(tab);
		this.leftIcon = MineRowResources.getIconRes(tab);
	}

	/**
	 * Does the same lookups as the one-argument constructor and also stores the right-side text.
	 * Calling setTab later does not refresh the label or icon.
	 */
	public MineRowItem(MineRowTab tab, String rightLabel) {
		this.tab = tab;
		this.rightLabel = rightLabel;
		this.label = MineRowResources.getLabelRes(tab);
		this.leftIcon = MineRowResources.getIconRes(tab);
	}

	public int getLabel() {
		return label;
	}

	public int getLeftIcon() {
		return leftIcon;
	}

	public String getRightIconUrl() {
		return rightIconUrl;
	}

	public String getRightLabel() {
		return rightLabel;
	}

	public MineRowTab getTab() {
		return tab;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public void setLeftIcon(int leftIcon) {
		this.leftIcon = leftIcon;
	}

	public void setRightIconUrl(String rightIconUrl) {
		this.rightIconUrl = rightIconUrl;
	}

	public void setRightLabel(String rightLabel) {
		this.rightLabel = rightLabel;
	}

	public void setTab(MineRowTab tab) {
		this.tab = tab;
	}
}
