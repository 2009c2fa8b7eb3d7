/*
 * Personal-page summary parsed by Gson from the server reply. It holds identity, phone and avatar,
 * a gender code, wishlist, coupon and review totals, order counts for each stage, and invitation
 * data. The isHave getters are derived from the order counts, and isMale is derived from gender.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @class: MineInfo
 * @description: 我的信息（结构是服务器返回的数据中直接映射过来的）
 */
public class MineInfo implements Serializable {
	@SerializedName("customer_id")
	private String userID = null;
	@SerializedName("firstname")
	private String userName = null;
	@SerializedName("telephone")
	private String phoneNo = null;
	@SerializedName("avatar")
	private String profileUrl = null;
	private boolean isMale = false;
	@SerializedName("wishlist_total")
	private int followCount = 0;
	@SerializedName("coupon_total")
	private int couponCount = 0;
	@SerializedName("review_total")
	private int dianPingCount = 0;

	/**
	 * Has no SerializedName, so Gson reads it from a gender key. isMale treats only 1 as male.
	 */
	private int gender = 0;
	private boolean haveDaiFuKuan = false;
	/**
	 * Starts at 10. Gson runs the field initializers because the class has a no-arg constructor,
	 * so a reply without unpaid_total leaves 10 and isHaveDaiFuKuan returns true. The same holds
	 * for the three counts below.
	 */
	@SerializedName("unpaid_total")
	private int daiFuKuanCount = 10;
	private boolean haveDaiFaHuo = false;
	@SerializedName("unshipped_total")
	private int daiFaHuoCount = 10;
	private boolean haveDaiShouHuo = false;
	@SerializedName("shipped_total")
	private int daiShouHuoCount = 10;
	private boolean haveDaiPingJia = false;
	@SerializedName("unreviewed_total")
	private int daiPingJiaCount = 10;
	@SerializedName("invitation_code")
	private String inviteCode = null;
	/**
	 * There is no setter, so only Gson fills it, from the inviter key.
	 */
	@SerializedName("inviter")
	private String inviterName = null;

	public int getCouponCount() {
		return couponCount;
	}

	public int getDianPingCount() {
		return dianPingCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getGender() {
		return gender;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getInviterName() {
		return inviterName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Computed from daiFaHuoCount rather than stored: a count of 0 gives false and 3 gives true.
	 * The other three isHave getters apply the same rule to their own counts.
	 */
	public boolean isHaveDaiFaHuo() {
		return daiFaHuoCount>0;
	}

	public boolean isHaveDaiFuKuan() {
		return daiFuKuanCount>0;
	}

	public boolean isHaveDaiPingJia() {
		return daiPingJiaCount>0;
	}

	public boolean isHaveDaiShouHuo() {
		return daiShouHuoCount>0;
	}

	/**
	 * Any gender other than 1, including the default 0, reads as not male.
	 */
	public boolean isMale() {
		return 1 == gender;
	}

	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}

	public void setDianPingCount(int dianPingCount) {
		this.dianPingCount = dianPingCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setHaveDaiFaHuo(boolean haveDaiFaHuo) {
		this.haveDaiFaHuo = haveDaiFaHuo;
	}

	public void setHaveDaiFuKuan(boolean haveDaiFuKuan) {
		this.haveDaiFuKuan = haveDaiFuKuan;
	}

	public void setHaveDaiPingJia(boolean haveDaiPingJia) {
		this.haveDaiPingJia = haveDaiPingJia;
	}

	public void setHaveDaiShouHuo(boolean haveDaiShouHuo) {
		this.haveDaiShouHuo = haveDaiShouHuo;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setIsMale(boolean isMale) {
		this.isMale = isMale;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
