/*
 * Full-screen pager that previews a list of images passed in the launching intent and lets the
 * user delete them. createContentView reads the list and start index, then builds one
 * BigPhotoHolder page per image and loads only the starting page. Other pages load when
 * onPageSelected selects them. A deletion removes the bean from the list and the adapter and
 * collects it in deletedList, which finish() returns to the caller as result code 2000.
 */
package com.teltebex.util.img;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.bean.ImageBean;
import com.teltebex.util.img.item.ImageItem;
import com.teltebex.util.ui.activity.RootActivity;
import com.teltebex.util.ui.viewpager.ImagePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class PreviousImgActivity extends RootActivity implements ViewPager.OnPageChangeListener{

	/**
	 * Serialises deletions triggered from the title bar's right action.
	 */
	private Object lock = new Object();
	
	/**
	 * 页面根布局
	 */
	private View rootView = null;
	
	/**
	 * 大图显示的ViewPager
	 */
	private ViewPager viewPager = null;
	
	/**
	 * 图片序列
	 */
	private ArrayList<ImageBean> imageList = null;
	
	/**
	 * Created on the first deletion; while it stays null, finish() sets no result.
	 */
	private ArrayList<ImageBean> deletedList = null;
	
	private ImagePagerAdapter adapter = null;
	
	/**
	 * 当前查看的图片序号
	 */
	private int currentIndex = 0;
	
	/**
	 * 初始打开显示的图片序号
	 */
	private int startIndex = -1;
	
	private void initImageList(){
		imageList = new ArrayList<ImageBean>();
		String url = "http://postimg1.mop.com/2013/09/15/13792533459637370.jpg";
		ImageItem item = new ImageItem(url, 0);
		imageList.add(item);
		
		url = "http://postimg1.mop.com//2013/09/16/1379310350823-77.jpg";
		item = new ImageItem(url, 0);
		imageList.add(item);
		
		url = "http://postimg1.mop.com/2013/09/12/13789207429799386.jpg";
		item = new ImageItem(url, 0);
		imageList.add(item);
		
		url = "http://postimg1.mop.com/2013/09/12/13789207379801139.jpg";
		item = new ImageItem(url, 0);
		imageList.add(item);
	}
	
	/**
	 * Every page view is created up front, but only the page at currentIndex starts loading. Each
	 * holder gets a null action listener and the same fallback drawable.
	 */
	private void populateViews(){
		ArrayList<View> viewList = new ArrayList<View>();
		if(currentIndex < 0){
			currentIndex = 0;
		}
		for(int i=0;i<imageList.size();i++ ){
			BigPhotoHolder photoHolder = new BigPhotoHolder(this,imageList.get(i).getUrl(),null,R.drawable.ic_xxx);
			viewList.add(photoHolder.getView());
			if(i == currentIndex){
				photoHolder.load();
			}
		}
		adapter.setViews(viewList);
		viewPager.setCurrentItem(currentIndex);
		showIndicator(currentIndex);
	}
	
	/**
	 * Removes the current image, then reattaches the adapter to rebuild the pages. Deleting index
	 * 1 of 3 leaves currItem at 1, equal to currentIndex, so page selection would not load it and
	 * it is loaded here. Deleting index 2 of 3 clamps currItem to 1, which differs from
	 * currentIndex, so it is not loaded here.
	 */
	private void deleteCurrentImage(){
		if(viewPager != null && imageList != null && imageList.size() > 0){
			deletedList = CollectionUtils.nonNullList(deletedList);
			int currItem = viewPager.getCurrentItem();
			ImageBean bean = imageList.get(currItem);
			deletedList.add(bean);
			imageList.remove(currItem);
			// finish() does not stop this method, so the adapter is still refreshed with the
			// now-empty list.
			if(imageList.size() == 0){
				finish();
			}
			adapter.removeView(currItem);
			if(currItem >= imageList.size()){
				currItem = imageList.size() -1;
			}
			showIndicator(currItem);
			boolean populateView = currentIndex != currItem;
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(currItem);
			if(!populateView && adapter != null && adapter.getCount() > currItem){
				loadImage(adapter.getView(currItem));
			}
			UiUtil.showToast(this,"删除图片 ");
		}else{
			UiUtil.showToast(this,"暂无图片可删除");
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public View createContentView(Bundle savedInstanceState) {
		if(rootView ==  null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				Serializable serializable = bundle.getSerializable("imgList");
				startIndex = bundle.getInt("startIndex");
				if(serializable instanceof ArrayList){
					imageList = (ArrayList<ImageBean>)serializable;
				}
				// startIndex is used only when it lies inside the list; otherwise currentIndex
				// stays 0.
				if(!CollectionUtils.isListEmpty(imageList) && (startIndex >=0 && startIndex < imageList.size())){
					currentIndex = startIndex;
				}
			}
			rootView = LayoutInflater.from(this).inflate(R.layout.fw_img_previous, null);
			initTitleBar();
			setRightAction(-1, R.string.fw_label_delete);
			viewPager = (ViewPager)rootView.findViewById(R.id.lc_previous_viewpager);
			viewPager.setOnPageChangeListener(this);
			adapter = new ImagePagerAdapter(null);
			viewPager.setAdapter(adapter);
			// Keeps up to two pages on each side of the current one attached.
			viewPager.setOffscreenPageLimit(2);
			if(CollectionUtils.isListEmpty(imageList)){
				setTitle(getString(R.string.img_previous_havenot_img));
			}else{
				populateViews();
			}
		}
		return rootView;
	}
	
	public void showIndicator(int position){
		if(adapter != null){
			// Shows a 1-based position; e.g. position 0 of 4 pages shows 1/4.
			setTitle((position + 1) + "/" + adapter.getCount());
		}
	}
	
	@Override
	public void onRightAction() {
		synchronized (lock) {
			deleteCurrentImage();			
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		// Comparing with currentIndex skips reselection of the same page; BigPhotoHolder.load also
		// ignores pages already loading or loaded.
		if(currentIndex != position){
			currentIndex = position;
			showIndicator(currentIndex);
			if(adapter != null && adapter.getCount() > position){
				loadImage(adapter.getView(position));
			}
		}
	}

	@Override
	public void finish() {
		if(deletedList != null){
			Intent intent = new Intent();
			intent.putExtra("deletedList",deletedList);
			// Result code 2000 carries the deleted beans under the key deletedList.
			setResult(2000, intent);
		}
		super.finish();
	}
	
	/**
	 * 加载图片
	 * @param view
	 */
	public void loadImage(View view){
		// Views without a BigPhotoHolder tag are ignored.
		if(view != null){
			Object tag = view.getTag();
			if(tag instanceof BigPhotoHolder){
				((BigPhotoHolder)tag).load();
			}
		}
	}
}
