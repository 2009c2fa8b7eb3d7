/*
 * Collects a phone number, feedback text and up to three images, then submits them. A picked image
 * reaches onActivityResult as a local path and is uploaded by task 234. Its server path is kept in
 * a FeedbackOption together with the local path, and a FeedbackImageHolder thumbnail is inserted
 * before the add holder, which stays the last child of imageLayout. The title-bar submit action
 * validates the form and runs task 233, which sends the phone, the text and the uploaded paths of
 * the images still present. uploadImagePath carries the local path from onActivityResult to the
 * upload task.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.module.common.ui.PhotoPickerHelper;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.mine.RespUploadImg;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.ImagePickUtil;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.server.RespBase;
import com.teltebex.util.ui.activity.RootActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 显示用户意见反馈
 * */
public class FeedbackActivity extends RootActivity{
    /**
     * Request codes must match in both onSuccess and onBackground.
     */
    private final int uploadImageCode = 234;
    private final int submitCode      = 233;
    /**
     * Once imageItems reaches this count, the add holder is hidden.
     */
    private final int maxImages       = 3;
    
    private PhotoPickerHelper photoDialog  = null;
    
    private EditText      phoneEdit   = null;
    private EditText      contentEdit = null;
    private LinearLayout  imageLayout = null;
    
    /**
     * A holder with no image path that acts as the add button. It is added first, so later
     * thumbnails are inserted ahead of it.
     */
    private FeedbackImageHolder  imageAdder = null;
    /**
     * One FeedbackOption per successfully uploaded image, in the order added. It is created on the
     * first addImage.
     */
    private ArrayList<FeedbackOption> imageItems = null;
    /**
     * Set in onActivityResult, read by the upload task, and cleared when its result arrives,
     * whether it succeeded or not.
     */
    private String uploadImagePath = null;

    //初始化界面
    private void initViews(){
        phoneEdit   = UiUtil.findView(R.id.feedback_phone, contentView);
        contentEdit = UiUtil.findView(R.id.feedback_content, contentView);
        imageLayout = UiUtil.findView(R.id.feedback_imglayout, contentView);
        
        // initViews runs only from the guarded createContentView, so the adder is added to the
        // layout once.
        if(imageAdder == null){
            imageAdder = new FeedbackImageHolder(this);
            imageAdder.setImagePath(null);
        }

        imageLayout.addView(imageAdder.getView());
    }
    
    //校验完整性，并提交
    private void validateAndSubmit(){
        // Only the length is checked: 11 characters passes, and 10 or 12 shows the phone error.
        if(TextUtil.getTextLength(phoneEdit) != 11){
            phoneEdit.requestFocus();
            phoneEdit.setError(getString(R.string.loginregist_warn_phoneempy));
        }else if(TextUtil.isEmpty(contentEdit)){
            contentEdit.requestFocus();
            contentEdit.setError(getString(R.string.feedback_warn_contentempy));
        }else{
            startTask(submitCode, true);
        }
    }
    
    //更新加号的显示
    private void updateAddButton(){
        // With zero, one or two images the adder is visible; at three it is hidden, so no more can
        // be added through it.
        if(CollectionUtils.sizeOf(imageItems) >= maxImages){
            imageAdder.setVisible(false);
        }else{
            imageAdder.setVisible(true);
        }
    }
    
    @Override
    public View createContentView(Bundle savedInstanceState){
        if(contentView == null){
            initTitleBar();
            
            setRightAction(-1, R.string.label_submit);
            
            setTitle(R.string.setting_feedback_title);
            
            contentView = UiUtil.inflateView(this, R.layout.feedback_home);
            
            initViews();
        }
        
        return contentView;
    }

    //服务器请求返回
    @Override
    public void onSuccess(int reqID, Object dataObj){
        if(reqID == uploadImageCode){
            boolean isSuccess = false;
            String  errMsg = null;
            String retImage = null;
            if(dataObj instanceof RespUploadImg){
                RespUploadImg respObj = (RespUploadImg)dataObj;
                if(respObj.isSuccess()){
                    retImage = respObj.getImgPath();
                    isSuccess = true;
                    errMsg = null;
                }else{
                    retImage = null;
                    isSuccess = false;
                    errMsg = respObj.getMsg();
                }
            }
            
            //将图片加入到加号之前
            if(isSuccess && TextUtil.isBlank(retImage) == false){
                // The local path is used for the thumbnail; the server path is what the submit
                // task sends.
                addImage(uploadImagePath, retImage);
            }else{
                // Also reached when the server reports success but returns a blank path; errMsg is
                // then null.
                UiUtil.showMessageRes(errMsg, R.string.label_save_failure);
            }
            
            uploadImagePath = null;
        }else if(reqID == submitCode){
            boolean isSuccess = false;
            String errMsg = null;
            if(dataObj instanceof RespBase){
                RespBase respObj = (RespBase)dataObj;
                if(respObj.isSuccess()){
                    isSuccess = true;
                }else{
                    isSuccess = false;
                }
                // errMsg is read in both cases, so the success message can carry the server's text
                // too.
                errMsg = respObj.getMsg();
            }
            
            if(isSuccess){
                finish();
                UiUtil.showMessageRes(errMsg, R.string.label_save_success);
            }else{
                UiUtil.showMessageRes(errMsg, R.string.label_save_failure);
            }
        }
        
        currentTask = null;
    }

    @Override
    public Object onBackground(int reqID, Object... params){
        RespBase respObj = null;
        
        if(reqID == uploadImageCode){
            //上传反馈图片
            respObj = AccountService.uploadFeedbackImage(uploadImagePath);
        }else if(reqID == submitCode){
            //需要将图片的相对路径传入
            ArrayList<String> paths = new ArrayList<String>();
            if(CollectionUtils.isListEmpty(imageItems) == false){
                for(FeedbackOption item : imageItems){
                    // These are the paths the server returned on upload, not the local file paths.
                    paths.add(item.uploadedPath);
                }
            }
            
            //提交我留言
            respObj = AccountService.submitFeedback(phoneEdit.getText().toString(), 
                    contentEdit.getText().toString(), 
                    paths);
        }
        
        return respObj;
    }
    
    /**
     * 显示照片上传对话框
     * */
    public void showPhotoDialog(){
        // Created on first use and reused afterwards.
        if(photoDialog == null){
            photoDialog = new PhotoPickerHelper(this, R.string.takephoto_title, 
            		getRootView());
        }
        
        photoDialog.show();
    }
    
    @Override
    public void onRightAction(){
        super.onRightAction();
        
        //上传验证信息
        validateAndSubmit();
    }
    
    /**
     * 向界面加入一张图片
     * */
    @SuppressWarnings("unchecked")
    public void addImage(final String imgPath, String relativePath){
        // A blank local path adds nothing, but the adder's visibility is still updated.
        if(TextUtil.isBlank(imgPath) == false){
            //如果图片集为空，初始化
            if(imageItems == null){
                imageItems = new ArrayList<FeedbackOption>();
            }
            
            //新增到集合中
            imageItems.add(new FeedbackOption(this, imgPath, relativePath));
            
            //构造图片
            FeedbackImageHolder itemHolder = new FeedbackImageHolder(this);
            itemHolder.setImagePath(imgPath);
            
            // The insertion index is one before the last child, so the adder stays last. With the
            // adder and two thumbnails there are 3 children, so the new thumbnail goes in at index
            // 2. The index is clamped to 0 if the layout is empty.
            int index = imageLayout.getChildCount() - 1;
            if(index < 0){
                index = 0;
            }
            
            //加入到加号之前
            imageLayout.addView(itemHolder.getView(), index);
        }
        
        //更新加号按钮
        updateAddButton();
    }
    
    /**
     * 删除一张图片
     * */
    public void removeImage(FeedbackImageHolder item){
        //图片从父容器中移除
        imageLayout.removeView(item.getView());
        
        // Every option whose matches() accepts the holder's image path is removed, so entries
        // matching the same path all go together.
        if(CollectionUtils.isListEmpty(imageItems) == false){
            Iterator<FeedbackOption> iterator = imageItems.iterator();
            while(iterator.hasNext()){
                FeedbackOption next = iterator.next();
                if(next.matches(item.getImagePath())){
                    iterator.remove();
                }
            }
        }
        
        //更新加号按钮
        updateAddButton();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        //获取本地图片
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePickUtil turns the picker result into a local path. A blank result starts no
        // upload.
        String imgPath = ImagePickUtil.getImagePath(this, 
                false, 
                requestCode, 
                resultCode, 
                data);
        
        if(TextUtil.isBlank(imgPath) == false){
            //上传图片
            uploadImagePath = imgPath;
            startTask(uploadImageCode, false);
        }
    }
}
