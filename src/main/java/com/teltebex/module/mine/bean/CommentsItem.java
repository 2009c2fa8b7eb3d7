/*
 * Holds one comment as parsed by Gson: author, first name, avatar URL, posting time and text, all
 * kept as strings exactly as received.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentsItem implements Serializable {
	/**
	 * Has no SerializedName, so Gson reads it from a JSON key named userID. Otherwise it is set
	 * only through setUserID.
	 */
	private String userID = null;
	@SerializedName("author")
	private String userName = null;
	/**
	 * Readable through getFirstName but with no setter, so only deserialization fills it.
	 */
	@SerializedName("firstname")
	private String firstName = null;
	@SerializedName("avatar")
	private String userProfileUrl = null;
	@SerializedName("date_added")
	private String postTime = null;
	@SerializedName("text")
	private String content = null;

	public String getContent() {
		return content;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getPostTime() {
		return postTime;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserProfileUrl() {
		return userProfileUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserProfileUrl(String userProfileUrl) {
		this.userProfileUrl = userProfileUrl;
	}
}
