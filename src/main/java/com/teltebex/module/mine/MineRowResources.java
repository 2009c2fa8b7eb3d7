/*
 * Maps each row tab of the personal page to its drawable icon and string label resource IDs,
 * returning -1 for tabs with no mapping. MineRowItem calls both lookups when it is built.
 */
package com.teltebex.module.mine;

import com.chunlaizhuang.store.R;
import com.teltebex.module.mine.bean.MineRowTab;

public class MineRowResources {
	/**
	 * Only the five tabs from ADDRESS_MANAGE through CUSTOM_SERVICE have icons. Any other tab, or
	 * null, keeps the -1 default, so callers must check the result before using it as a resource
	 * ID.
	 */
	public static int getIconRes(MineRowTab tab) {
		int res = -1;
		if (MineRowTab.ADDRESS_MANAGE == tab) {
			res = R.drawable.icon_location;
		} else if (MineRowTab.GIFT == tab) {
			res = R.drawable.icon_msg;
		} else if (MineRowTab.WEIXIN == tab) {
			res = R.drawable.icon_weixin_mine;
		} else if (MineRowTab.DAFEN == tab) {
			res = R.drawable.icon_dafen;
		} else if (MineRowTab.CUSTOM_SERVICE == tab) {
			res = R.drawable.icon_kefu;
		}
		return res;
	}
	
	/**
	 * Covers every MineRowTab constant. FEEDBACK through LOGOUT use setting_label strings and
	 * PROFILE through ALIPAY_ACCOUNT use minedetail_label strings, while null still yields -1.
	 */
	public static int getLabelRes(MineRowTab tab) {
		int res = -1;
		if (MineRowTab.ADDRESS_MANAGE == tab) {
			res = R.string.mine_label1;
		} else if (MineRowTab.GIFT == tab) {
			res = R.string.mine_label2;
		} else if (MineRowTab.WEIXIN == tab) {
			res = R.string.mine_label3;
		} else if (MineRowTab.DAFEN == tab) {
			res = R.string.mine_label4;
		} else if (MineRowTab.CUSTOM_SERVICE == tab) {
			res = R.string.mine_label5;
		} else if (MineRowTab.FEEDBACK == tab) {
			res = R.string.setting_label1;
		} else if (MineRowTab.SERVICE_PROTOCOL == tab) {
			res = R.string.setting_label2;
		} else if (MineRowTab.HELP == tab) {
			res = R.string.setting_label3;
		} else if (MineRowTab.HOMEPAGE == tab) {
			res = R.string.setting_label4;
		} else if (MineRowTab.RESET_PWD == tab) {
			res = R.string.setting_label5;
		} else if (MineRowTab.LOGOUT == tab) {
			res = R.string.setting_label6;
		} else if (MineRowTab.PROFILE == tab) {
			res = R.string.minedetail_label1;
		} else if (MineRowTab.ACCOUNT == tab) {
			res = R.string.minedetail_label2;
		} else if (MineRowTab.NICK_NAME == tab) {
			res = R.string.minedetail_label3;
		} else if (MineRowTab.SEX == tab) {
			res = R.string.minedetail_label4;
		} else if (MineRowTab.REFEREE == tab) {
			res = R.string.minedetail_label5;
		} else if (MineRowTab.ALIPAY_ACCOUNT == tab) {
			res = R.string.minedetail_label6;
		}
		return res;
	}
}
