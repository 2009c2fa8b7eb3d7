package com.teltebex.module.mine.ui;

import com.teltebex.util.TextUtil;

class FeedbackOption {

	final FeedbackActivity activity ;
	
	protected String imagePath = null ;
	protected String uploadedPath = null ;
	
	public FeedbackOption(FeedbackActivity activity, String imagePath, String uploadedPath) {
		this.activity = activity ;
		this.imagePath = imagePath ;
		this.uploadedPath = uploadedPath ;
	}
	
	/**
	 * Blank input never matches, even when this option's own image path is blank.
	 */
	public boolean matches(String imagePath){
		return !TextUtil.isBlank(imagePath) && imagePath.equals(this.imagePath);
	}
	
}
