package com.teltebex.pay.alipay;

public interface AlipayListener {

	/**
	 * 支付成功后回调
	 * @param info 支付结果信息
	 */
	public void onSuccess(String info);

	/**
	 * 支付失败时回调
	 */
	public void onCancel();
}
