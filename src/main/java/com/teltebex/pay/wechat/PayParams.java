/*
 * Supplies the fields of a WeChat pay request, each as a string.
 */
package com.teltebex.pay.wechat;

public interface PayParams {

	public String getAppId();
	
	public String getPartnerId();
	
	public String getPrepayId();
	
	public String getNonceStr();
	
	public String getTimeStamp();
	
	public String getPackageValue();
	
	public String getSign();
	
	
}
