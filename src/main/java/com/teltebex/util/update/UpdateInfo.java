package com.teltebex.util.update;

import com.b.a.a.b;
import com.teltebex.util.server.RespBase;

import java.util.ArrayList;

public class UpdateInfo extends RespBase {

	@b(a = "logtlist")
	private ArrayList<String> logList = null;
	
	/**
	 * 是否强制刷新
	 */
	@b(a = "refresh")
	private int refresh = 0;
	
	@b(a = "version_code")
	private int versionCode;
	
	@b(a = "downloadurl")
	private String downloadUrl = null;
	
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
		return refresh > 0;
	}
}
