/*
 * Shows the user's wishlist as a paged two-column product grid built by GridListAdapter, with this
 * activity supplying each cell as a ProductItemView. loadData asks AccountService for wishlist
 * pages, and parseResult merges them into the products list. When the first page is empty, the
 * response's recommended products are shown instead and hasProducts becomes false. bindRowHeader
 * then shows an empty-state view, inflated into the holder it is given, while hasProducts is
 * false. A child activity that returns result code 983 triggers a fresh load.
 */
package com.teltebex.module.mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chunlaizhuang.store.R;
import com.teltebex.module.PagingHelper;
import com.teltebex.module.category.resp.ProductItem;
import com.teltebex.module.category.ui.ProductItemView;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.service.resp.RespProductList;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.GridItemProvider;
import com.teltebex.util.listview.GridListAdapter;
import com.teltebex.util.ui.activity.BaseListActivity;

import java.util.ArrayList;

/**
 * 我的关注
 * */
public class FollowListActivity extends BaseListActivity implements GridItemProvider{
    /**
     * Column count and padding handed to GridListAdapter.
     */
    private final int gridColumns = 2;
    private final int gridPadding = 0;
    
    private ArrayList<ProductItem> products = null;
    
    private GridListAdapter adapter = null;
    
    /**
     * False only when the latest refresh returned no wishlist items and recommendations are shown
     * instead. A load-more or a failed response sets it back to true.
     */
    private boolean hasProducts = false;
    
    /**
     * The last page loaded, updated by PagingHelper. A load-more requests page + 1 and a refresh
     * requests page 1.
     */
    private int page = 0;
    
    //生成最新的产品列表
    private ArrayList<ProductItem> updateProducts(boolean hasProducts, ArrayList<ProductItem> list, boolean isLoadMore){
    	
    	this.hasProducts = hasProducts;
    	
        if(products == null){
            products = new ArrayList<ProductItem>();
        }
        if(isLoadMore == false){
            products.clear();
        }
        if(CollectionUtils.isListEmpty(list) == false){
            products.addAll(list);
        }
        adapter.setData(products);
        
        return products;
    }
    
    //无关注产品时显示空视图
    private void updateEmptyView(int action, LinearLayout contentHolder){
    	View emptyView = null;
    	// The empty view is taken to be the holder's first child. It is inflated once, only when
    	// it is missing and there are no products, and after that only its visibility changes.
    	if(contentHolder.getChildCount() > 0){
    		emptyView = contentHolder.getChildAt(0);
    	}
    	
    	// Action 0 shows or hides the empty view by hasProducts; any other action hides it.
    	if(action == 0){
    		if(emptyView == null && !hasProducts){
    			emptyView = UiUtil.inflateView(this, R.layout.followlist_empty);
    			contentHolder.addView(emptyView);
        	}
    		
    		if(emptyView != null){
    			if(hasProducts){
    				emptyView.setVisibility(View.GONE);
    			}else{
    				emptyView.setVisibility(View.VISIBLE);
    			}
    		}
    	}else{
    		if(emptyView != null){
    			emptyView.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * 构造产品Item
     * */
    @Override
    public View getItemView(int index, View convertView, ViewGroup parent, 
            LinearLayout skinHolder, Object data){
    	View result = convertView;
    	// A new ProductItemView is built only when there is no view to reuse. Binding happens only
    	// when the view's tag is a ProductItemView and the data is a ProductItem; otherwise the
    	// view is returned unbound.
    	if(result == null){
    		result = new ProductItemView(this).getView();
    	}
    	if(result.getTag() instanceof ProductItemView && data instanceof ProductItem){
    		ProductItemView tag = (ProductItemView)result.getTag();
    		tag.bindItem((ProductItem)data);
    	}
        return result;
    }
    
    @Override
    public View createContentView(Bundle savedInstanceState) {
        if(contentView == null){
        	setTitle(R.string.follow_title);
        	
            initTitleBar();
        	
            contentView = super.createContentView(savedInstanceState);
            contentView.setBackgroundColor(Color.WHITE);

            emptyView.setImage(R.drawable.comments_icon);
            emptyView.setText(getString(R.string.follow_empty_tip));
            
            //构造适配器并绑定数据
            adapter = new GridListAdapter(this, gridColumns, 
                    gridPadding, gridPadding, this);
            listView.setAdapter(adapter);
            
            //立即触发请求
            startLoad(getString(R.string.label_loading), false, true);
        }
        
        return contentView;
    }
    
    @Override
    protected Object loadData(int reqID, String keyword, boolean isLoadMore){
        //请求页数，分页
    	int requestPage = 1;
    	if(isLoadMore){
    	    requestPage = (page + 1);
    	}else{
    	    requestPage = 1;
    	}
    	
        return AccountService.getWishlist(requestPage);
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected ArrayList parseResult(int reqID, Object dataObj, boolean isLoadMore){
        String errMsg     = null;
        boolean isSuccess    = false;
        
        // This local list shadows the field; the field changes only through updateProducts.
        ArrayList<ProductItem> products = null;
        
        // It defaults to true, so a failed response or one of an unexpected type never brings up
        // the empty view.
        boolean hasProducts = true;
        if(dataObj instanceof RespProductList){
        	RespProductList respObj = (RespProductList)dataObj;
            if(respObj.isSuccess()){
                isSuccess = true;
                errMsg = null;
                products = respObj.getProductList();
                // An empty first wishlist page falls back to the recommended list and marks hasProducts
                // false.
                if(!isLoadMore && CollectionUtils.isListEmpty(products)){
                	hasProducts = false;
                	products = respObj.getRecommendList();
                }
                
                //设置分页加载
                page = PagingHelper.setupRefreshMode(!isLoadMore, page, 
                        respObj.getTotalPage(), refreshView);
            }else{
                isSuccess = false;
                hasProducts = true;
                errMsg = respObj.getMsg();
                products = null;
            }
        }
        
        //显示错误
        if(!isSuccess){
            UiUtil.showQueryError(errMsg);
        }

        // A failed refresh passes a null list here, which clears the grid; a failed load-more
        // keeps what was already shown.
        return updateProducts(hasProducts, products, isLoadMore);
    }
    
    //更新空视图的显示
    @Override
    public void bindRowHeader(int action, LinearLayout contentHolder, LinearLayout skinHolder){
    	updateEmptyView(action, contentHolder);
    }
    
    @Override
    public void onActivityResult(int requestId, int resultCode, Intent data){
    	super.onActivityResult(requestId, resultCode, data);
    	
    	// Result code 983 reloads from page 1 with no loading message.
    	if(resultCode == 983){
    		//立即触发请求
            startLoad(null, false, true);
    	}
    }
}
