/*
 * Feedback request body with a contact phone under "telephone", the comment text under "comment"
 * and a list of image strings under "images".
 */
package com.teltebex.module.service.resp.mine;

import com.teltebex.util.server.ReqBase;

import java.util.ArrayList;

public class ReqSaveFeedback extends ReqBase
{
    
    @com.google.gson.annotations.SerializedName("telephone")
    private String phoneNo = null ;
    
    @com.google.gson.annotations.SerializedName("comment")
    private String content = null ;
    
    @com.google.gson.annotations.SerializedName("images")
    private ArrayList<String> imgList = null ;
    
    public ReqSaveFeedback( String phone , String content , ArrayList<String> imgList )
    {
        this.phoneNo = phone ;
        
        this.content = content ;
        
        // Keeps the caller's list reference, so later changes to that list appear in the sent
        // body. A null list stays null.
        this.imgList = imgList ;
    }
    
}
