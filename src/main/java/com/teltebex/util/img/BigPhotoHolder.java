/*
 * Builds one full-screen photo page: the inflated layout holds an image, its container and a
 * progress bar, and load() fetches the remote image through ImageLoader. Loader callbacks arrive
 * in handleMessage as handler messages. On success it scales the bitmap to fit the container and
 * attaches an ImageTouchListener; on failure it shows a local drawable resource instead. The root
 * view carries the holder as its tag, so a pager can find it and call load() later, and after
 * destroy() queued messages are ignored.
 */
package com.teltebex.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chunlaizhuang.store.R;
import com.teltebex.util.ScreenUtils;
import com.teltebex.util.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class BigPhotoHolder implements Handler.Callback,View.OnClickListener{
	private Context context = null;
	private ImageView imageView = null;
	private ImageActionListener listener = null;
	private String imageUrl = null;
	Handler handler = null;
	private View rootView = null;
	private ProgressBar progressBar = null;
	/**
	 * Load state: 0 not started, 1 loading, 2 remote result shown, 3 failed with the local
	 * fallback shown; load() starts only from 0 or 3, so a failed page can be retried.
	 */
	private int state = 0;
	private int imageResId;
	private View container = null;
	private boolean destroyed = false;
	
	//需要定义的固定消息值
	final static int MSG_LOADING_START = 10003; 				//开始加载图片
	final static int MSG_LOADING_FAILURE = 10002; 			//图片加载失败
	final static int MSG_LOADING_REMOTE_FAILURE = 10004; 	//加载远程图片失败
	final static int MSG_LOADING_REMOTE_SUCCESS = 10005; 	//图片加载成功
	
	public BigPhotoHolder(Context context,String url,ImageActionListener listener,int resId){
		this.context = context;
		this.listener = listener;
		this.imageUrl = url;
		this.imageResId = resId;
		initViews();
	}
	
	/**
	 * Picks the smaller of the width and height ratios, so the whole bitmap fits the container
	 * with its aspect kept; e.g. a 1000x500 bitmap in a 500x800 container gives min(0.5, 1.6) =
	 * 0.5, so 500x250. A non-positive result, as when the container reports a 0 size, falls back
	 * to 1.
	 */
	private float computeScale(Bitmap bitmap){
    	int originImgWidth = bitmap.getWidth();
    	int originImgHeight = bitmap.getHeight();
    	int containerWidth = container.getWidth();
    	int containerHeight = container.getHeight();
    	float scaledWidth = (float)containerWidth / originImgWidth;
    	float scaledHeight = (float)containerHeight/originImgHeight;
    	float scale = scaledWidth > scaledHeight ? scaledHeight :scaledWidth;
    	if(scale <= 0){
    		scale = 1.0f;
    	}
    	return scale;
	}
	
	private void initViews(){
		rootView = LayoutInflater.from(context).inflate(R.layout.fw_big_photo, null);
		// The tag lets PreviousImgActivity.loadImage recover this holder from a page view.
		rootView.setTag(this);
		handler = new Handler(this);
		imageView = (ImageView)rootView.findViewById(R.id.big_photo);
		container = rootView.findViewById(R.id.big_photo_container);
		// MATRIX makes the view draw through its image matrix instead of fitting the bitmap
		// itself.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		progressBar = (ProgressBar)rootView.findViewById(R.id.big_loading);
	}
	
	public View getView(){
		return rootView;
	}
	
	private void showLocalImage(){
		// The fallback used for a blank URL, no network, or a failed or cancelled remote load.
		Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), imageResId);
    	float scale = computeScale(originBitmap);
    	Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, (int)(originBitmap.getWidth() * scale), (int)(originBitmap.getHeight() * scale), true);
    	imageView.setImageBitmap(bitmap);
    	View.OnTouchListener touchListener = new ImageTouchListener(context,imageView,bitmap.getWidth(),bitmap.getHeight(),container.getWidth(),container.getHeight(),this);
    	imageView.setOnTouchListener(touchListener);
	}
	
	private void loadRemoteImage(){
		
		ImageLoadingListener listener = new BigPhotoLoadListener(this);
		ImageLoader.getInstance().loadImage(imageUrl,listener);
	}
	
	/**
	 * With a blank URL or no network, the failure is posted through the handler rather than
	 * handled inline, so the fallback image appears on a later turn of the message loop.
	 */
	public void load(){
		if(state == 0 || state == 3){
			state = 1;
			if(TextUtil.isBlank(imageUrl) || !ScreenUtils.isNetworkAvailable(context)){
				if(handler != null){
					handler.sendEmptyMessage(MSG_LOADING_FAILURE);
				}
			}else{
				progressBar.setVisibility(View.VISIBLE);
				loadRemoteImage();
			}
		}
	}
	
	public void notifyListener(){
		if(listener != null){
			// Flag 30000 is the same value onClick sends.
			listener.onAction(30000);
		}
	}
	
	public void destroy(){
		// destroyed makes handleMessage ignore messages already queued; nulling the handler stops
		// the load listener from posting new ones.
		destroyed = true;
		if(handler != null){
			handler = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(!destroyed){
			if(msg.what == MSG_LOADING_START){
				state = 1;
				if(progressBar != null){
					progressBar.setVisibility(View.VISIBLE);
				}
			}else if(msg.what == MSG_LOADING_FAILURE
					|| msg.what == MSG_LOADING_REMOTE_FAILURE){
				state = 3;
				showLocalImage();
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
			}else if(msg.what == MSG_LOADING_REMOTE_SUCCESS){
				// A payload that is not a bitmap falls back to the local image, yet state still
				// becomes 2.
				if(msg.obj instanceof Bitmap){
			    	Bitmap originBitmap = (Bitmap)msg.obj;
					float scale = computeScale(originBitmap);
			    	Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, (int)(originBitmap.getWidth() * scale), (int)(originBitmap.getHeight() * scale), true);
					
			    	imageView.setImageBitmap(bitmap);
			    	View.OnTouchListener touchListener = new ImageTouchListener(context,imageView,bitmap.getWidth(),bitmap.getHeight(),container.getWidth(),container.getHeight(),this);
			    	imageView.setOnTouchListener(touchListener);
				}else{
					showLocalImage();
				}
				state = 2;
				if(progressBar != null){
					progressBar.setVisibility(View.GONE);
				}
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void onClick(View v) {
		// initViews does not register this holder as a click listener, so this fires only if a
		// caller does.
		if(v == imageView && listener != null){
			listener.onAction(30000);
		}
	}
}
