/*
 * Lets the user fill in one address-book entry and save it to the server, either as a new entry or
 * prefilled from an AddressItem passed in the "KEY_DETAIL" extra. When the content view is first
 * built, task 246 loads the province, city and area tree, from the local cache if there is one and
 * from CommonService otherwise. Tapping the area field opens an AddressAreaDialog over that tree.
 * Its choice comes back through onAction as three indexes and is kept in selectedProvince,
 * selectedCity and selectedArea. Save validates the form, then task 245 builds an AddressItem in
 * onBackground and sends it with AccountService.addAddress. On success the returned item goes back
 * to the caller with result code 923 and the activity finishes.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.config.AppSettings;
import com.teltebex.module.AddressDataHelper;
import com.teltebex.module.mine.bean.AreaInfo;
import com.teltebex.module.mine.bean.CityInfo;
import com.teltebex.module.mine.bean.ProvinceInfo;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.CommonService;
import com.teltebex.module.service.resp.RespAllCity;
import com.teltebex.module.service.resp.mine.RespAddressItem;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.img.ImageActionListener;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 往地址簿中添加新地址
 * */
public class AddressDetailActivity extends RootActivity implements
		ImageActionListener {
    /**
     * Passed to AddressAreaDialog as its action ID. onAction compares against it to recognise the
     * dialog's selection callback.
     */
    private final int areaRequestCode = 982;
    
	private EditText  nameEdit     = null;
	private EditText  idCardEdit   = null;
	private EditText  phoneEdit    = null;
	private TextView  areaText     = null;
	private EditText  detailEdit   = null;
	private View      setDefaultView = null;
	private ImageView defaultIcon = null;
	private View      saveButton   = null;
	
	/**
	 * The entry being edited, or null when adding. It supplies the address ID and the fallback
	 * area values in buildAddressItem, and is replaced by the server's copy after a successful
	 * save.
	 */
	private AddressItem      address   = null;
    private AddressAreaDialog areaPicker = null; 
    /**
     * Null until task 246 succeeds. showAreaPicker will not open while it is empty, and onAction
     * indexes into it.
     */
    private ArrayList<ProvinceInfo> provinces = null;
    
    /**
     * All three are set together in onAction. updateAreaText and buildAddressItem use them only
     * when none is null, so a partial choice is never applied.
     */
    private ProvinceInfo  selectedProvince = null;
    private CityInfo      selectedCity = null;
    private AreaInfo      selectedArea = null;
    
    //更新地区显示
    private void updateAreaText(){
    	// The three names are joined with no separator between them.
    	if(selectedProvince != null && selectedCity != null && selectedArea != null){
    		StringBuilder builder = new StringBuilder();
    		builder.append(selectedProvince.getName());
    		builder.append(selectedCity.getName());
    		builder.append(selectedArea.getName());
    		areaText.setText(builder.toString());
    	}
    }
    
    //验证输入是否正确
    private boolean validateInput(){
    	boolean result = false;
    	// Fields are checked in the order name, ID card, phone, area, detail. The first empty one
    	// gets focus and an error, and because && short-circuits, the later fields are not marked.
    	// The area is judged by its displayed text, so an edited address with prefilled area text
    	// passes without a new pick.
    	if(checkFilled(nameEdit) && checkFilled(idCardEdit) && checkFilled(phoneEdit)){
    	    if(TextUtil.isBlank(areaText.getText().toString())){
    	        areaText.requestFocus();
    	        areaText.setError(getString(R.string.address_inputwarn_areaempty));
    	    }else if(checkFilled(detailEdit)){
    	        result = true;
            }
    	}
    	return result;
    }
    
    //创建AddressItem
    private AddressItem buildAddressItem(){
    	AddressItem result = new AddressItem();
    	String provinceID = null;
    	String cityID = null;
    	String areaName = null;
    	
    	//带入默认值
	    if(address != null){
	    	// The existing ID is carried over so an edited entry keeps it. For a new entry no ID
	    	// is set here.
	    	result.setAddressID(address.getAddressID());
	    	// Province and city fall back to the stored IDs, but the area falls back to its name.
	    	// A complete new picker selection below overrides all three.
	    	provinceID = address.getProvinceID();
	    	cityID = address.getCityID();
	    	areaName = address.getAreaName();
	    }
	    
	    //带入更新的值
	    if(selectedProvince != null && selectedCity != null && selectedArea != null){
	    	provinceID = selectedProvince.getId();
	    	cityID = selectedCity.getId();
	    	areaName = selectedArea.getName();
	    }
	    
	    result.setProvinceID(TextUtil.trim(provinceID));
	    result.setCityID(TextUtil.trim(cityID));
	    result.setAreaName(TextUtil.trim(areaName));
	    
	    //其它项
    	result.setName(TextUtil.getText(nameEdit));
    	result.setIdentityCard(TextUtil.getText(idCardEdit));
    	result.setPhone(TextUtil.getText(phoneEdit));
    	result.setAddressDetail(TextUtil.getText(detailEdit));
    	// The default flag is the icon's selected state, which the setDefaultView tap toggles.
    	result.setDefaultAddress(defaultIcon.isSelected());
    	
    	return result;
    }
    
    //检查内容是否为空
    private boolean checkFilled(final EditText editText){
    	boolean result = true;
    	
    	// Returns true when the field has content. Otherwise it focuses the field and shows the
    	// empty-input error.
    	if(TextUtil.isEmpty(editText)){
    		editText.requestFocus();
    		editText.setError(getString(R.string.address_inputwarn_empty));
    		result = false;
    	}
    	
    	return result;
    }
	
	//构造View
	private void bindViews(){
		nameEdit       = UiUtil.findView(R.id.address_name, contentView);
		idCardEdit     = UiUtil.findView(R.id.address_id, contentView);
		phoneEdit      = UiUtil.findView(R.id.address_phone, contentView);
		areaText       = UiUtil.findView(R.id.address_area, contentView);
		detailEdit     = UiUtil.findView(R.id.address_detail, contentView);
		// setDefaultView is the tap target; defaultIcon only holds and shows the on/off state.
		setDefaultView = UiUtil.findView(R.id.address_setdefault, contentView);
		defaultIcon    = UiUtil.findView(R.id.address_isdefault, contentView);
		saveButton     = UiUtil.findView(R.id.address_save, contentView);
		
		areaText.setOnClickListener(this);
		setDefaultView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		//如果传入已有的地址，则为其赋值
		if(address != null){
		    nameEdit.setText(TextUtil.trim(address.getName()));
		    idCardEdit.setText(TextUtil.trim(address.getIdentityCard()));
		    phoneEdit.setText(TextUtil.trim(address.getPhone()));
		    detailEdit.setText(TextUtil.trim(address.getAddressDetail()));
		    // For an existing entry, the area text is built from the stored province, city and
		    // area names, joined the same way updateAreaText joins a fresh pick.
		    StringBuilder areaBuilder = new StringBuilder();
		    areaBuilder.append(address.getProvinceName());
		    areaBuilder.append(address.getCityName());
		    areaBuilder.append(address.getAreaName());
		    areaText.setText(TextUtil.trim(areaBuilder.toString()));
		    defaultIcon.setSelected(address.isDefaultAddress());
		}
	}
    
    //显示地区选择框
	private void showAreaPicker(){
	    // provinces stays empty until task 246 succeeds, so a tap before the load finishes, or
	    // after a failed load, only shows a toast.
	    if(CollectionUtils.isListEmpty(provinces)){
	        UiUtil.showToastRes(R.string.address_error_allcityempty);
	    }else{
	        // The dialog is built once with this activity as its listener and reused for later
	        // taps. The isShowing check keeps it from being shown twice.
	        if(areaPicker == null){
	            areaPicker = new AddressAreaDialog(this, areaRequestCode, (ArrayList) provinces, this);
	        }
	        
	        if(!areaPicker.isShowing()){
	            areaPicker.showAt(getRootView());
	        }
	    }
	}
	
	//提交保存
	private void submit(){
		//校验输入
		if(validateInput()){
	        // Request ID 245 must match the branches in onBackground and onSuccess.
	        startTask(245, true);
		}
	}

	@Override
	public View createContentView(Bundle savedInstanceState) {
		// The form is built only once; later calls return the existing contentView.
		if (contentView == null) {
			initTitleBar();
			setTitle(R.string.address_title);
			
			//尝试得到地址信息
            Serializable serial = getIntent().getSerializableExtra("KEY_DETAIL");
            if(serial instanceof AddressItem){
                address = (AddressItem)serial;
            }
            
            contentView = UiUtil.inflateView(this, R.layout.addressdetail_home);
            
            bindViews();

            //尝试获取所有城市信息
            startTask(246, true);
		}
		
		return contentView;
	}

	@Override
	public void onSuccess(int reqID, Object dataObj) {
		// Result of the area-tree load. A response of another type leaves isSuccess false and
		// errMsg null, so only the generic query error is shown.
		if(reqID == 246){
			RespAllCity respObj = null;
			boolean isSuccess = false;
			String errMsg = null;
			ArrayList<ProvinceInfo> results = null;

			if(dataObj instanceof RespAllCity){
				respObj = (RespAllCity)dataObj;
				if (respObj.isSuccess()) {
                    isSuccess = true;
                    errMsg = null;
                    results = respObj.getAllProvinceList();
                } else {
                    isSuccess = false;
                    errMsg = respObj.getMsg();
                    results = null;
                }
			}
			
			if(isSuccess){
				provinces = results;
			}else{
			    UiUtil.showQueryErrorIf(isSuccess == false, errMsg);
			}
		}else if(reqID == 245){
            RespAddressItem respObj = null;
            boolean isSuccess = false;
            String errMsg = null;
            AddressItem result = null;

            if(dataObj instanceof RespAddressItem){
                respObj = (RespAddressItem)dataObj;
                if (respObj.isSuccess()) {
                    isSuccess = true;
                    errMsg = null;
                    result = respObj.getAddressItem();
                } else {
                    isSuccess = false;
                    errMsg = respObj.getMsg();
                    result = null;
                }
            }
            
            // The server's item replaces address and is returned under "KEY_DETAIL" with result
            // code 923, which AddressManagerActivity checks in order to reload its list.
            if(isSuccess){
            	address = result;
            	
            	Intent respData = new Intent();
            	respData.putExtra("KEY_DETAIL", address);
            	setResult(923, respData);
            	
            	finish();
            }else{
                UiUtil.showMessageRes(errMsg, R.string.label_save_failure);
            }
		}
		
		currentTask = null;
	}
	
	@Override
	public void onAction(int actionID, Object... params) {
		// Only the dialog's action with exactly three Integer parameters is taken, read as
		// province, city and area indexes. For example (2, 0, 5) picks the third province, its
		// first city and that city's sixth area.
		if(actionID == areaRequestCode && params != null 
				&& params.length == 3
				&& params[0] instanceof Integer
				&& params[1] instanceof Integer
				&& params[2] instanceof Integer){
			int provinceIndex = (Integer)params[0];
			int cityIndex     = (Integer)params[1];
			int areaIndex     = (Integer)params[2];
			selectedProvince = provinces.get(provinceIndex);
			// Each level's list comes from the previous level's getNextLevel and is cast to the
			// concrete type.
			selectedCity     = (CityInfo)selectedProvince.getNextLevel().get(cityIndex);
			selectedArea     = (AreaInfo)selectedCity.getNextLevel().get(areaIndex);
			updateAreaText();
		}
	}

	@Override
	public Object onBackground(int reqID, Object... params) {
	    RespBase respObj = null;
	    if(reqID == 246){
	        //尝试加载本地缓存数据
	        respObj = AddressDataHelper.loadAddressData(this);
	        if(respObj == null){
	            // The stored city version is reset before the full list is fetched again.
	            AppSettings.saveCityVersion("");
	            //加载所有城市存储到本机，以供后面使用
	            RespAllCity allCity = CommonService.getAllCities();
	            respObj = allCity;
	            
	            //保存地址数据
	            AddressDataHelper.saveAddressData(allCity, this);
	        }
	    }else if(reqID == 245){
	    	// The item is built from the form views at the moment the task runs.
	    	respObj = AccountService.addAddress(buildAddressItem());
	    }
		return respObj;
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		
		if(v == areaText){
		    showAreaPicker();
		}else if(v == setDefaultView){
			// Each tap flips the default flag that buildAddressItem reads.
			defaultIcon.setSelected(!defaultIcon.isSelected());
		}else if(v == saveButton){
			submit();
		}
	}

}
