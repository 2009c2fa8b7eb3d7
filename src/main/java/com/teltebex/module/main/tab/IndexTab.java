package com.teltebex.module.main.tab;

/**
 * 首页的TAB类型
 */
public enum IndexTab
{
	/**
	 * 第1个TAB
	 */
	INDEX_TAB1,
	/**
	 * 第2个TAB
	 */
	INDEX_TAB2,
	/**
	 * 第3个TAB
	 */
	INDEX_TAB3,
	/**
	 * 第4个TAB
	 */
	INDEX_TAB4,
	/**
	 * 第5个TAB
	 */
	INDEX_TAB5;
}
