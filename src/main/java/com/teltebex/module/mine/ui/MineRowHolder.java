/*
 * Renders one row of a menu inside a flow layout: an optional left icon, a label, a right icon
 * loaded from a URL, a right label and a divider. bindView takes the MineRowItem at the position
 * and hides each part whose value is absent. It uses a full-width divider for the last row and an
 * indented one otherwise. A tap on the row goes to the adapter's callback, cast to
 * ImageActionListener, together with the item's tab.
 */
package com.teltebex.module.mine.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.mine.bean.MineRowItem;
import com.teltebex.util.ImageOptions;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.listview.FlowItemHolder;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MineRowHolder implements View.OnClickListener, FlowItemHolder{

	private View rootView = null ;
	private ImageView iconImage = null ;
	private TextView labelText = null ;
	/**
	 * Left package-private, so other classes in this package, such as the listener created in
	 * loadRightIcon, can reach this view.
	 */
	ImageView rightIconImage = null ;
	private TextView rightLabelText = null ;
	private View matchLine = null ;
	private View paddingLine = null ;
	
	private MineRowItem item = null ;
	private FlowLayoutAdapter adapter = null ;
	
	private Context context = null ;
	
	private void loadRightIcon(String url){
		// A cached bitmap is shown at once. Otherwise the trimmed URL is loaded asynchronously
		// with default options, and the result goes to a MineRowImageListener bound to this
		// holder.
		Bitmap cacheImage = UiUtil.getCachedBitmap(url);
		if (cacheImage != null) {
			rightIconImage.setImageBitmap(cacheImage);
		} else {
			ImageLoader.getInstance().loadImage(TextUtil.trim(url), ImageOptions.getDefaultOptions(context),new MineRowImageListener(this));
		}
	}
	
	private void bindData(boolean isLastItem){
		if(null != item){
			// A value of -1 marks a missing icon or label resource, which hides that view instead
			// of setting it.
			if(item.getLeftIcon() == -1){
				iconImage.setVisibility(View.GONE);
			}else{
				iconImage.setVisibility(View.VISIBLE);
				iconImage.setImageResource(item.getLeftIcon());
			}
			if(item.getLabel() == -1){
				labelText.setVisibility(View.GONE);
			}else{
				labelText.setVisibility(View.VISIBLE);
				labelText.setText(item.getLabel());
			}
			if(TextUtil.isBlank(item.getRightIconUrl())){
				rightIconImage.setVisibility(View.GONE);
			}else{
				rightIconImage.setVisibility(View.VISIBLE);
				loadRightIcon(item.getRightIconUrl());
			}
			if(TextUtil.isBlank(item.getRightLabel())){
				rightLabelText.setVisibility(View.GONE);
			}else{
				rightLabelText.setVisibility(View.VISIBLE);
				rightLabelText.setText(item.getRightLabel());
			}
			if(isLastItem){
				matchLine.setVisibility(View.VISIBLE);
				paddingLine.setVisibility(View.GONE);
			}else{
				matchLine.setVisibility(View.GONE);
				paddingLine.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public View createView(Context context, int position) {
		if(null == rootView){
			this.context = context ;
			rootView = UiUtil.inflateView(context, R.layout.mine_item);
			iconImage = UiUtil.findView(R.id.mineitem_icon, rootView);
			labelText = UiUtil.findView(R.id.mineitem_label, rootView);
			rightIconImage = UiUtil.findView(R.id.mineitem_righticon, rootView);
			rightLabelText = UiUtil.findView(R.id.mineitem_rightlabel, rootView);
			matchLine = UiUtil.findView(R.id.mineitem_line_match, rootView);
			paddingLine= UiUtil.findView(R.id.mineitem_line_padding, rootView);
			
			rootView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void bindView(int position, ViewGroup parent, FlowLayoutAdapter adapter) {
		this.adapter = adapter ;
		if(adapter.getItem(position) instanceof MineRowItem){
			item = (MineRowItem) adapter.getItem(position);
			// For a list of 5 rows, only position 4 counts as last.
			bindData( (position == adapter.getCount()-1) );
		}
	}
		
	@Override
	public void onClick(View v) {
		if(v ==  rootView ){
			// The callback must implement ImageActionListener or the cast fails; a null callback
			// is ignored.
			ImageActionListener listener = (ImageActionListener) adapter.getCallback();
			if(null != listener){
				listener.onAction(89623, item.getTab());
			}
		}
	}

}
