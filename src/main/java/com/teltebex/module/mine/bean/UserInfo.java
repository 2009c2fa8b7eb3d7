/*
 * Client-side profile model holding the ID, avatar URL, nickname, sex code, referee name and
 * Alipay account. Helpers turn the sex code into a flag and a display label.
 */
package com.teltebex.module.mine.bean;

import java.io.Serializable;

/**
 * @class: UserInfo
 * @description: 个人信息（注意：此处的结构是客户端定义的）
 */
public class UserInfo implements Serializable {
	private String userID = null;
	private String profileUrl = null;
	private String nickName = null;
	// 0-女；1-男
	private int sex = 0;
	private String refereeName = null;
	private String alipayAccount = null;

	/**
	 * These match the sex codes above.
	 */
	public static final int SEX_FEMALE = 0;
	public static final int SEX_MALE = 1;

	public String getAlipayAccount() {
		return alipayAccount;
	}

	public String getNickName() {
		return nickName;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public String getRefereeName() {
		return refereeName;
	}

	public int getSex() {
		return sex;
	}

	public String getSexLabel() {
		// Only 0 gets the female label. Any other value, such as 2, gets the male label even
		// though isMale returns false for it.
		return (SEX_FEMALE == sex) ? "女神" : "男神";
	}

	public String getUserID() {
		return userID;
	}

	public boolean isMale() {
		return SEX_MALE == sex;
	}

	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public void setRefereeName(String refereeName) {
		this.refereeName = refereeName;
	}

	/**
	 * Stores any int without checking it. Values other than 0 and 1 make getSexLabel and isMale
	 * disagree, as shown in getSexLabel.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
