/*
 * Shows a paged list of product reviews through BaseListActivity's load cycle. loadData asks
 * ProductService for one page, and parseResult merges that page into the comments list held by an
 * ItemListAdapter with CommentsItemHolder rows. The product ID comes from the "KEY_PRODUCTINFO"
 * extra. A blank ID only switches the title to the "mine" variant; the same request is still made
 * with that ID. PagingHelper tracks the page number and configures refreshView.
 */
package com.teltebex.module.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.chunlaizhuang.store.R;
import com.teltebex.module.PagingHelper;
import com.teltebex.module.mine.bean.CommentsItem;
import com.teltebex.module.service.ProductService;
import com.teltebex.module.service.resp.product.RespCommentsList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.ui.activity.BaseListActivity;

import java.util.ArrayList;

/**
 * 用于显示产品评论列表
 * */
public class CommentsActivity extends BaseListActivity {
    
    private boolean showAllComments = false;

    private ItemListAdapter adapter    = null;
    
    private ArrayList<CommentsItem> comments = null;
    private String                  productId = null;
    
    /**
     * The last page loaded. A load-more requests page + 1, so after page 3 it asks for page 4,
     * while a refresh always asks for page 1.
     */
    private int page = 1;
    
    //合并最新数据与最近一次
    private ArrayList<CommentsItem> appendComments(ArrayList<CommentsItem> source, boolean isAppend){
        // comments builds up across load-more calls and is cleared on a refresh. A null or empty
        // source leaves it unchanged, but the adapter is still given the list.
        if(comments == null){
            comments = new ArrayList<CommentsItem>();
        }
        if(!isAppend){
            comments.clear();
        }
        
        if(CollectionUtils.isListEmpty(source) == false){
            comments.addAll(source);
        }
        adapter.setData(comments);
        
        return comments;
    }
    
    @Override
    protected Object loadData(int reqID, String keyword, boolean isLoadMore){
        //请求页数
        int requestPage = 1;
        if(isLoadMore){
            requestPage = (page + 1);
        }else{
            requestPage = 1;
        }
        
        return ProductService.getProductReviews(productId, requestPage);
    }
    
    @Override
    protected ArrayList parseResult(int reqID, Object dataObj, boolean isLoadMore){
        String errMsg = null;
        boolean isSuccess = false;
        ArrayList<CommentsItem> source = null;
        if(dataObj instanceof RespCommentsList){
            RespCommentsList respObj = (RespCommentsList)dataObj;
            if(respObj.isSuccess()){
                isSuccess = true;
                errMsg = null;
                // Only a successful response updates page; a failed one keeps the previous value.
                source = respObj.getAllComments();
                
                //设置分页加载
                page = PagingHelper.setupRefreshMode(!isLoadMore, page, respObj.getTotalPage(), refreshView);
            }else{
                isSuccess = false;
                errMsg = respObj.getMsg();
                source = null;
            }
        }
        
        if(!isSuccess){
            UiUtil.showQueryError(errMsg);
        }
        
        // A failure also passes through here with a null source, so a failed refresh empties the
        // list while a failed load-more keeps what was already shown.
        return appendComments(source, isLoadMore);
    }
    
    @Override
    public void refreshList(){
        super.refreshList();
    }

	@Override
    public View createContentView(Bundle savedInstanceState) {
		if(contentView == null){
			productId = getIntent().getStringExtra("KEY_PRODUCTINFO");
			if(TextUtil.isBlank(productId) == false){
				showAllComments = true;
				setTitle(R.string.comments_title_all);
			}else{
				//我的评论
				setTitle(R.string.comments_title_mine);
			}
			
			initTitleBar();
			
			// emptyView and listView are used only after this call.
			contentView = super.createContentView(savedInstanceState);
			
			emptyView.setImage(R.drawable.comments_icon);
	        emptyView.setText(getString(R.string.comments_label_empty));
	        
	        //构造适配器
	        adapter = new ItemListAdapter(this, null, CommentsItemHolder.class, listView);
	        
	        //立即触发请求
	        startLoad(getString(R.string.label_loading), false, true);
		}
		
	    return contentView;
    }

}
