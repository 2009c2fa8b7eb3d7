package com.teltebex.module.mine.ui;

import com.teltebex.util.TextUtil;

class FeedbackOption {

	final FeedbackActivity activity ;
	
	protected String code = null ;
	protected String label = null ;
	
	public FeedbackOption(FeedbackActivity activity, String code, String label) {
		this.activity = activity ;
		this.code = code ;
		this.label = label ;
	}
	
	/**
	 * Blank input never matches, even when this option's own code is blank.
	 */
	public boolean matches(String code){
		return !TextUtil.isBlank(code) && code.equals(this.code);
	}
	
}
