package com.teltebex.module.mine.bean;

/**
 * Each new constant needs a branch in MineRowResources, or its label and icon resolve to -1.
 */
public enum MineRowTab {
	/** 地址管理 */
	ADDRESS_MANAGE,
	/** 礼品卡 */
	GIFT,
	/** 绑定微信 */
	WEIXIN,
	DAFEN,
	/** 客服 */
	CUSTOM_SERVICE,
	/** 意见反馈 */
	FEEDBACK,
	/** 服务协议 */
	SERVICE_PROTOCOL,
	/** 帮助 */
	HELP,
	/** 移动版首页 */
	HOMEPAGE,
	/** 重置密码 */
	RESET_PWD,
	/** 退出 */
	LOGOUT,
	/** 头像 */
	PROFILE,
	/** 账号 */
	ACCOUNT,
	/** 昵称 */
	NICK_NAME,
	/** 性别 */
	SEX,
	/** 推荐人 */
	REFEREE,
	/** 支付宝账号 */
	ALIPAY_ACCOUNT
}
