/*
 * Base class for the template views. The constructor stores the Context and calls initView, where
 * subclasses build rootView and tag their ImageViews with tagCounter; callers then pass a
 * TemplateInfo to bindData. Image binding goes through bindImage, which finds a target width from
 * its argument, the view's laid-out width or a per-instance cache keyed by view tag and item cache
 * key, then displays the image or waits for layout. getRootView hands out the root view tagged
 * with this object.
 */
package com.teltebex.module.main.template.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.module.main.template.BindableItem;
import com.teltebex.module.main.template.OnItemClickListener;
import com.teltebex.module.main.template.model.TemplateInfo;
import com.teltebex.util.ImageOptions;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.log.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public abstract class BasicModelView {

	/** LogCat标识 **/
	public String logTag = "BasicModelView";

	public Context context = null;
	public View rootView = null;

	/** 动态布局根视图 */
	protected LinearLayout rootLayout = null;
	
	protected final int marginLeft = 0;
	protected final int marginTop = 4;
	protected final int itemSpacingH = 10;
	protected final int itemSpacingV = 10;
	protected final int columns = 4;

	public int index = 0;

	/**
	 * Serializes displayImage calls on this instance.
	 */
	private final Object lock = new Object();

	/**
	 * 绑定列表项事件监听器
	 */
	public OnItemClickListener listener = null;

	/**
	 * initView runs here, before subclass field initializers, so a subclass field with an
	 * initializer is reset after initView returns; values initView stores must go in fields
	 * declared without one.
	 */
	public BasicModelView(Context ctx) {
		this.context = ctx;
		initView();
	}

	/**
	 * Subclasses number their ImageViews from 0 with this; the number becomes the view tag that
	 * keys tagWidthCache.
	 */
	public int tagCounter = 0;
	
	protected String cachedViewName = null;
	
	/**
	 * 按图片tag缓存宽度, map[tag, map[cacheKey, width]]
	 * */
	private HashMap<Integer,HashMap<String,Integer>> tagWidthCache = new HashMap<Integer,HashMap<String,Integer>>();
	
	/**
	 * Returns 0 when the tag or the item's cache key has no entry; bindImage treats any value
	 * below 1 as unknown.
	 */
	private int getCachedWidth(ImageView iv, BindableItem imgBean) {
		int width = 0;
		if(tagWidthCache.containsKey(iv.getTag())) {
			HashMap<String,Integer> map = tagWidthCache.get(iv.getTag());
			if(map != null) {
				if(map.containsKey(imgBean.getCacheKey())) {
					width = map.get(imgBean.getCacheKey());
					LogUtil.logDebug(logTag, "get width = " + width);
				}
			}
		}
		return width;
	}

	private void setViewSize(ImageView iv, int width, int w, int h) {
		UiUtil.setWidthByRatio(iv, width, w, h);
	}

	/**
	 * Adds or overwrites the width for the item's cache key under this ImageView's tag, casting
	 * the tag to Integer.
	 */
	void cacheWidth(ImageView iv, BindableItem imgBean, int width) {
		if(tagWidthCache.containsKey(iv.getTag())) {
			HashMap<String,Integer> map = tagWidthCache.get(iv.getTag());
			map.put(imgBean.getCacheKey(), width);
			tagWidthCache.put((Integer)iv.getTag(), map);
		}else {
			HashMap<String,Integer> map = new HashMap<String, Integer>();
			map.put(imgBean.getCacheKey(), width);
			tagWidthCache.put((Integer)iv.getTag(), map);
		}
	}
	
	final void displayImage(BindableItem imgBean, ImageView iv, int w,
			LoadCallback callback) {
		synchronized (lock) {
			try {
				// DLayoutProduct2Column gets the loader's default options; any other subclass gets
				// a transparent placeholder.
				DisplayImageOptions options = getViewName().equals(DLayoutProduct2Column.class.getSimpleName()) ? 
						ImageOptions.getDefaultOptions(context) : ImageOptions.optionsWithPlaceholder(context, R.drawable.bitmap_transparent);
						
						
				// Sizes the view before the load starts, from the target width and the item's
				// float size truncated to int.
				setViewSize(iv, w, (int) imgBean.getImgWidth(),(int) imgBean.getImgHeight());

				// The URL is trimmed first; the ImageLoadListener is built with this view and the
				// caller's callback.
				ImageOptions.getLoader(context).displayImage(
						TextUtil.trim(imgBean.getImageUrl()), iv, options,
						new ImageLoadListener(this, callback));
				
			} catch (Exception e) {
				LogUtil.logError(e);
			}
		}
	}

	/** 初始化布局中的组件 */
	protected void initView() {
	}

	/** 绑定数据 */
	public void bindData(TemplateInfo templateInfo) {
	}
	
	protected void bindImageDefault(BindableItem bean, ImageView loadingImageView) {
		bindImage(bean, loadingImageView, 0, null);
	}
	
	/**
	 * 绑定图片
	 * @param bean 包含图片url,缓存key,文本等数据信息.
	 * @param callback 图片加载完毕后的回调.
	 */
	protected void bindImage(BindableItem bean, ImageView loadingImageView, int screenWidth, LoadCallback callback) {
		// Width search order: explicit argument, then the ImageView's current width, then the
		// cached width. Example: argument 0, view not yet laid out (width 0), cache holding 360
		// for this tag and key, so displayImage runs with 360.
		int width = screenWidth;

		// A null bean logs and returns before any load or click listener is set.
		if(bean == null) { 
			LogUtil.logError("loadingImageView bean is null");
			return;
		}
		
		if (width < 1 && loadingImageView != null) {
			width =  loadingImageView.getWidth();
		}

		// Consulted only when a map exists for the tag; a missing key in that map still yields 0
		// from getCachedWidth.
		if ((width < 1)  
				&& tagWidthCache.get(loadingImageView.getTag()) != null) {
			width = getCachedWidth(loadingImageView, bean);
		}

		// Width still unknown: a global-layout listener is registered with this view, the
		// ImageView, bean and callback instead of loading now.
		if (width < 1) {
			loadingImageView.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutReadyListener(this, loadingImageView, bean, callback));
		} else {
			displayImage(bean, loadingImageView, width, callback);
		}

		// The click listener is set whether the load ran now or was deferred.
		loadingImageView.setOnClickListener(new ActionClickListener(this, bean));
	}
	
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public View getRootView() {
		// Tags the root view with this object once, unless it already carries a tag.
		if(rootView.getTag() == null) {
			rootView.setTag(this);
		}
		return rootView;
	}

	protected void bindImageWithClick(final BindableItem bean, ImageView iv) {
		// Loads directly, without the width search or cache, and attaches a TemplateClickListener
		// rather than an ActionClickListener.
		UiUtil.displayImageDirect(bean.getImageUrl(), iv);
		iv.setOnClickListener(new TemplateClickListener(this, bean));
	}
	
	/**
	 * The simple class name, computed once. displayImage compares it with DLayoutProduct2Column's
	 * simple name.
	 */
	public String getViewName() {
		if(TextUtil.isBlank(cachedViewName)) {
			this.cachedViewName = this.getClass().getSimpleName();
		}
		return cachedViewName;
	}
	
	protected int getBackgroundColor() {
		// Returns a color resource id, not a color value; DLayoutFuncArea5 passes it as the
		// resource argument of setBackgroundColorOrRes.
		return android.R.color.white;
	}
}
