package com.teltebex.pay;

import com.chunlaizhuang.store.R;
import com.teltebex.pay.wechat.WxPay;
import com.teltebex.pay.wechat.PayParams;
import com.teltebex.pay.alipay.AlipayPay;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.task.BaseTask;
import com.teltebex.util.task.AsyncLoader;
import com.teltebex.util.ui.activity.BaseActivity;

public class PayManager extends AsyncLoader{
	private BaseActivity activity=null;
	private BaseTask pendingTask=null;
	private PayCallback callback;

	/**
	 * A non-blank info string goes to Alipay; otherwise params go to WeChat pay. With neither, only
	 * a failure toast is shown and the callback is never called.
	 */
	public static void pay(BaseActivity page,String info,PayParams params,PayCallback callback){
		if(!TextUtil.isBlank(info)){
			AlipayPay.pay(page, info, callback);
		}else if(params!=null){
			WxPay.pay(page, params, callback);
		}else{
			UiUtil.showToastById(page, R.string.pay_label_payfailure);
		}
	}
	@Override
	public void onSuccess(int requestCode, Object result) {
		// Each task code resumes its own channel with null info or params; other codes only clear
		// pendingTask.
		if (24234==requestCode){
			AlipayPay.pay(activity, null, callback);
		}else if(9782==requestCode){
			WxPay.pay(activity, null, callback);
		}
		pendingTask=null;
	}

	@Override
	public Object onBackground(int requestCode, Object... params) {
		return null;
	}
}
