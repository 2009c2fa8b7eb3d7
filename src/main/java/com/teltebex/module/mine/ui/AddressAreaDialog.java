/*
 * Shows a full-screen popup with three linked wheel pickers for province, city and district, built
 * from a nested AreaItem list. The constructor inflates the content once and installs it into the
 * inherited popupWindow, and showAt then anchors it to the bottom of a root view. Confirming
 * passes the area type given at construction and the three selected indices to the listener, then
 * closes the dialog. Tapping the dimmed area closes it without reporting.
 */
package com.teltebex.module.mine.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chunlaizhuang.store.R;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.dialog.PopupDialog;
import com.teltebex.util.ui.wheel.AreaItem;
import com.teltebex.util.ui.wheel.ChooseWheelPicker;

import java.util.ArrayList;

public class AddressAreaDialog extends PopupDialog implements View.OnClickListener{

	private View contentView = null ;
	private View okButton = null ;
	private View outsideView = null ;
	
	private int areaType = 0 ;
	
	private ChooseWheelPicker provincePicker = null ;
	private ChooseWheelPicker cityPicker = null ;
	private ChooseWheelPicker districtPicker = null ;
	
	private ArrayList<AreaItem> provinces = null ;
	
	/**
	 * Fields are assigned before initPopupWindow runs because it reads provinces. The provinces
	 * list must hold at least one province whose first city list is non-empty, since the initial
	 * city and district wheels are filled from index 0.
	 */
	public AddressAreaDialog(BaseActivity activity, int areaType, ArrayList<AreaItem> provinces, ImageActionListener listener) {
		super(activity, listener);
		this.areaType = areaType ;
		this.provinces = provinces ;
		View content = initPopupWindow();
		if(null != content){
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
			popupWindow.setContentView(content);
		}
	}

	public View initPopupWindow() {
		// Inflation and wiring happen only on the first call; later calls return the cached view.
		if(null == contentView){
			contentView = UiUtil.inflateView(activity, R.layout.addressarea_choose);
			okButton = contentView.findViewById(R.id.addressarea_ok);
			provincePicker = contentView.findViewById(R.id.addressarea_province) ;
			cityPicker = contentView.findViewById(R.id.addressarea_city) ;
			districtPicker = contentView.findViewById(R.id.addressarea_area) ;
			
			outsideView = contentView.findViewById(R.id.addressarea_takeplace);
			outsideView.setAlpha(0.2f);
			outsideView.setOnClickListener(this);
			
			provincePicker.setItems(provinces);
			cityPicker.setItems(provinces.get(0).getNextLevel());
			districtPicker.setItems(provinces.get(0).getNextLevel().get(0).getNextLevel());
			provincePicker.setNextLevelPicker(cityPicker);
			cityPicker.setNextLevelPicker(districtPicker);
			
			okButton.setOnClickListener(this);
			contentView.setOnClickListener(this);
		}
		return contentView;
	}

	@Override
	public void showAt(View rootView){
		if(null != popupWindow){
			// Shown from the bottom edge with a vertical offset of 300 pixels.
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 300);
		}
	}
	
	@Override
	public int getContentWidth() {
		return 0;
	}

	@Override
	public int getContentHeight() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v ==  okButton ){
			// A negative district index counts as an incomplete choice: a warning toast is shown
			// and the dialog stays open.
			if(districtPicker.getCurrentItem() < 0){
				UiUtil.showToastById(activity, R.string.address_notcomplete_warn);
			}else{
				if(null != listener){
					listener.onAction(areaType, provincePicker.getCurrentItem(), cityPicker.getCurrentItem(), districtPicker.getCurrentItem());
				}
				this.dismiss();
			}
		}else if(v == outsideView){
			this.dismiss();
		}
	}

}
