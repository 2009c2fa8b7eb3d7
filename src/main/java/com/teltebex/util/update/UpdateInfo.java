/*
 * Gson model of the server's update response, adding version and download fields to RespBase.
 */
package com.teltebex.util.update;

import com.google.gson.annotations.SerializedName;
import com.teltebex.util.server.RespBase;

import java.util.ArrayList;

public class UpdateInfo extends RespBase {

	@SerializedName("logtlist")
	private ArrayList<String> logList = null;
	
	/**
	 * 是否强制刷新
	 */
	@SerializedName("refresh")
	private int refresh = 0;
	
	@SerializedName("version_code")
	private int versionCode;
	
	@SerializedName("downloadurl")
	private String downloadUrl = null;
	
	/**
	 * Without SerializedName, Gson matches the JSON key versionName by the field's own name.
	 */
	private String versionName;

	/**
	 * @return the downloadUrl
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * @return the versionCode
	 */
	public int getVersionCode() {
		return versionCode;
	}
	
	/**
	 * @return the versionName
	 */
	public String getVersionName() {
		return versionName;
	}
	
	public boolean isRefresh(){
		// Any positive refresh value marks the update as forced.
		return refresh > 0;
	}
}
