/*
 * Plain data holder for the details of a share: a title, body text, icon URL and link URL. Every
 * field starts null, and the setters store values as given, with no checks.
 */
package com.teltebex.module.h5.bean;

/**
 * 分享信息
 */
public class H5ShareInfo {
	/**
	 * 标题
	 */
	private String title = null;
	/**
	 * 内容
	 */
	private String content = null;
	/**
	 * icon地址
	 */
	private String iconUrl = null;
	/**
	 * 分享链接
	 */
	private String shareUrl = null;

	public String getContent() {
		return content;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
