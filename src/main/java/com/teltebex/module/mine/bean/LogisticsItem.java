/*
 * One shipment tracking entry parsed by Gson, pairing a status text with the time it was added.
 */
package com.teltebex.module.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogisticsItem implements Serializable {
	@SerializedName("status")
	private String info = null;
	@SerializedName("date_added")
	private String postTime = null;
	/**
	 * Has no SerializedName, so Gson reads it from a playUrl key, or it is set through setPlayUrl.
	 */
	private String playUrl = null;

	public String getInfo() {
		return info;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}
}
