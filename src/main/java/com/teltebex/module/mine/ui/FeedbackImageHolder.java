/*
 * Manages one image slot on the feedback screen, which is either an empty add tile or a preview of
 * a chosen local image. The slot starts empty, and setImagePath switches between the two states.
 * Clicks ask the owning FeedbackActivity to open the photo chooser, remove this slot, or show the
 * image in a dialog.
 */
package com.teltebex.module.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;

public class FeedbackImageHolder implements View.OnClickListener{

	private FeedbackActivity activity = null ;
	
	private LinearLayout rootLayout = null ;
	private View addLayout = null ;
	private View imageRootLayout = null ;
	private ImageView image = null ;
	private View deleteButton = null ;
	
	private String imagePath = null ;
	
	
	public FeedbackImageHolder(FeedbackActivity activity){
		this.activity = activity ;
		initViews();
	}
	
	private void initViews(){
		rootLayout = UiUtil.inflateView(activity, R.layout.feedback_imgitem);
		addLayout = UiUtil.findView(R.id.feedbackitem_addlayout, rootLayout);
		image = UiUtil.findView(R.id.feedbackitem_img, rootLayout);
		deleteButton = UiUtil.findView(R.id.feedbackitem_del, rootLayout);
		imageRootLayout = UiUtil.findView(R.id.feedbackitem_imgrootlayout, rootLayout);
		// The holder is stored as the root view's tag so code holding only the view can get back
		// to this slot.
		rootLayout.setTag(this);
		image.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		setImagePath(null);
	}
	
	public View getView(){
		return rootLayout ;
	}
	
	public void setImagePath(String imageUrl){
		this.imagePath = imageUrl ;
		// A null or blank path counts as empty and brings back the add tile.
		if(TextUtil.isBlank(imagePath)){		
			addLayout.setVisibility(View.VISIBLE);
			imageRootLayout.setVisibility(View.GONE);
		}else{
			addLayout.setVisibility(View.GONE);
			imageRootLayout.setVisibility(View.VISIBLE);
			// The stored value is a local file path, so the file scheme prefix is added before
			// loading.
			UiUtil.displayImageDelayed("file:///"+imagePath, image);
		}
	}
	
	public void setVisible(boolean visible){
		if(visible){
			rootLayout.setVisibility(View.VISIBLE);
		}else{
			rootLayout.setVisibility(View.GONE);
		}
	}
	
	public String getImagePath(){
		return this.imagePath ;
	}
	
	
	@Override
	public void onClick(View v) {
		if(v ==  image ){
			UiUtil.showDialog(activity, "file:///"+imagePath);
		}else if(v ==  deleteButton ){
			activity.removeImage(this);
		}else if(v ==  addLayout ){
			activity.showPhotoDialog();
		}
	}

}
