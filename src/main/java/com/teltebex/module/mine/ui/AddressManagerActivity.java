/*
 * Shows the user's address book in a list and runs its load, delete and set-default operations as
 * background tasks keyed by request ID. deleteAddress and setDefaultAddress store their address ID
 * in a field and start a task; onBackground reads that field to call AccountService, and onSuccess
 * dispatches on the ID. Every list shown goes through showAddresses, which appends a single "add
 * address" placeholder entry before passing the list to an ItemListAdapter built with
 * AddressItemHolder rows. A successful delete removes the entry locally. A successful set-default
 * reloads the whole list, as does a child activity that returns result code 923.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespAddressList;
import com.teltebex.module.shopcar.bean.AddressItem;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 实现我的地址簿，包括添加新地址、修改地址及设置默认地址等功能
 * */
public class AddressManagerActivity extends BaseListActivity {
    /**
     * Request IDs for the three tasks. Each must match in both onBackground and onSuccess.
     */
    private final int loadAddressesCode   = 234;
    private final int deleteCode          = 233;
    private final int setDefaultCode      = 232;
    
    private TextView     addButton  = null;
    private View         emptyView  = null;
    private ListView     listView   = null;
    private ItemListAdapter adapter     = null;
    /**
     * Set by setDefaultAddress and read in onBackground; it is not cleared afterwards.
     */
    private String          defaultAddressId = null;
    /**
     * Set by deleteAddress, read by onBackground and onDeleteResult, then reset to null once the
     * result has been handled.
     */
    private String          deleteAddressId  = null;
    
    /**
     * The list most recently shown. showAddresses hands this same object to appendAddAddressItem,
     * which adds to it in place, so after display it also holds the placeholder entry.
     */
    private ArrayList<AddressItem> addresses = null;
    
    //添加加地址项（在最后一项增加）
    private ArrayList<AddressItem> appendAddAddressItem(ArrayList<AddressItem> source){
        if(source == null){
            source = new ArrayList<AddressItem>();
        }
        
        // The scan keeps the placeholder from being added twice when the same list is shown again,
        // as happens after a delete.
        boolean addExisted = false;
        for(AddressItem item : source){
            if(item.isAddAddress()){
                addExisted = true;
                break;
            }
        }
        
        //若未找到添加项，增加一个
        if(!addExisted){
            AddressItem addAddressItem = new AddressItem();
            addAddressItem.setIsAddAddress(true);
            source.add(addAddressItem);
        }
        
        return source;
    }

    //刷新地址列表
    private void showAddresses(ArrayList<AddressItem> list){
        addresses = list;
        // A null or empty list hides the list view and shows the empty view, and no add entry is appended.
        if(CollectionUtils.isListEmpty(list)){
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setData(appendAddAddressItem(list));
        }
        
    }
    
    //处理删除结果
    private void onDeleteResult(boolean success){
        if(success){
            if(!CollectionUtils.isListEmpty(addresses) 
                    &&  !TextUtil.isBlank(deleteAddressId)){
                // Removes every entry whose ID equals the deleted one. Because the placeholder
                // stays in addresses, deleting the last real address still leaves a non-empty
                // list, so the list view stays visible with only the add entry.
                Iterator<AddressItem> iterator = addresses.iterator();
                while(iterator.hasNext()){
                    AddressItem next = iterator.next();
                    if(deleteAddressId.equals(next.getAddressID())){
                        iterator.remove();
                    }
                }
                
                showAddresses(addresses);
            }
            
            // The success toast is shown even when there was no list or ID to update locally.
            UiUtil.showToastById(this, R.string.address_label_delsuccess);
        }else{
            UiUtil.showToastById(this, R.string.address_label_delfailure);
        }
        
        //清除
        deleteAddressId = null;
    }
    
    //初始化界面
    private void initViews(){
        listView      = UiUtil.findView(R.id.addressmanager_listview, contentView);
        emptyView     = UiUtil.findView(R.id.addressmanager_empty, contentView);
        addButton = UiUtil.findView(R.id.addressmanager_add, contentView);
        
        //构造适配器
        adapter = new ItemListAdapter(this, 
                null, 
                AddressItemHolder.class, 
                listView);
        // Passes this activity to the adapter as its owner.
        adapter.setOwner(this);
        
        addButton.setOnClickListener(this);
    }
    
	@Override
	public View createContentView(Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = UiUtil.inflateView(this, R.layout.addressmanager_home);
			initTitleBar();
			setTitle(R.string.address_title);
			
			initViews();
			startTask(loadAddressesCode, true);
		}
		
		return contentView;
	}

	@Override
	public void onSuccess(int reqID, Object dataObj) {
		// showAddresses runs even on failure. results is then null, which hides the list and shows
		// the empty view before the error appears.
		if(reqID == loadAddressesCode){
			RespAddressList respObj = null;
			boolean isSuccess = false;
			String errMsg = null;
			ArrayList<AddressItem> results = null;

			if(dataObj instanceof RespAddressList){
				respObj = (RespAddressList)dataObj;
				if (respObj.isSuccess()) {
                    isSuccess = true;
                    errMsg = null;
                    results = respObj.getAddressList();
                } else {
                    isSuccess = false;
                    errMsg = respObj.getMsg();
                    results = null;
                }
			}
			
			//刷新视图
			showAddresses(results);
			
			UiUtil.showQueryErrorIf(isSuccess == false, errMsg);
		} else if(reqID == deleteCode){
			boolean isSuccess = false;

			if(dataObj instanceof RespBase){
				RespBase respObj = (RespBase)dataObj;
				if (respObj.isSuccess()) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
			}
			
			//处理结果
			onDeleteResult(isSuccess);
			
		} else if(reqID == setDefaultCode){
			boolean isSuccess = false;
			String errMsg = null;
			if(dataObj instanceof RespBase){
				RespBase respObj = (RespBase)dataObj;

				if (respObj.isSuccess()) {
				    isSuccess = true;
			    } else {
			        isSuccess = false;
			        errMsg = respObj.getMsg();
			    }
			}
			// currentTask is cleared first. The list is then reloaded from the server rather than
			// updated locally, and a failure leaves the shown list as it was.
			if(isSuccess){
				currentTask = null;
				startTask(loadAddressesCode, false);
			}else{
			    UiUtil.showQueryError(errMsg);
			}
		}
		
		currentTask = null;
	}
	
	/**
     * 删除指定地址项
     * */
    public void deleteAddress(String addressID){
        // The ID is trimmed before it is stored for onBackground.
        deleteAddressId = TextUtil.trim(addressID);
        startTask(deleteCode, true);
    }

	//后台任务
	@Override
	public Object onBackground(int reqID, Object... params) {
	    if(reqID == loadAddressesCode){
	        return AccountService.getAddresses();
        }else if(reqID == setDefaultCode){
	    	return AccountService.setDefaultAddress(defaultAddressId);
	    }else if(reqID == deleteCode){
	        //删除指定地址项
	        return AccountService.deleteAddress(deleteAddressId);
	    }
		
	    return null;
	}
	
	/**
	 * 设置默认地址
	 * */
	public void setDefaultAddress(final String addressID)
	{
		this.defaultAddressId = addressID;
		startTask(setDefaultCode, true);
	}
	
	//ActivityResult中处理地址添加
	@Override
	public void onActivityResult(int requestId, int resultCode, Intent data){
	    super.onActivityResult(requestId, resultCode, data);
	    
	    // 923 is the result code AddressDetailActivity sets after a successful save.
	    if(resultCode == 923){
	        //刷新本地地址列表
	        startTask(loadAddressesCode, true);
	    }
	}
	
	@Override
	public void onClick(View v){
	    super.onClick(v);
	    if(v == addButton){
	        Navigator.openAddressPicker(this);
	    }
	}
}
