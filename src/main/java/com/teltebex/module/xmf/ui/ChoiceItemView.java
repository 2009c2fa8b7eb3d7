/*
 * Shows one choice group as a list row: a title, a cover image, share and play buttons, and a
 * horizontal list of its products. createView inflates and wires the row once, and bindView then
 * fills it from the group at a position. Product taps go to ChoiceItemClickListener, which reads
 * the adapter and activity fields set here.
 */
package com.teltebex.module.xmf.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.common.ui.ShareDialog;
import com.teltebex.module.xmf.ProductListAdapter;
import com.teltebex.module.xmf.model.ChoiceGroup;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.HorizontalListView;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.ListItemHolder;
import com.teltebex.util.ui.activity.BaseActivity;
import com.teltebex.util.ui.activity.RootActivity;

public class ChoiceItemView implements View.OnClickListener, ListItemHolder {
	private TextView titleView=null;
	private ImageView coverImage=null;
	private View shareButton=null;
	private View playButton=null;
	private HorizontalListView productList=null;
	private View itemView=null;
	/**
	 * Package-private, like activity, so ChoiceItemClickListener can read it; both stay null until
	 * createView runs.
	 */
	ProductListAdapter productAdapter=null;
	
	private ChoiceGroup choice;
	BaseActivity activity = null;
	
	private void bindChoice(){
		if(choice!=null){
			titleView.setText(TextUtil.trim(choice.getTitle()));
			UiUtil.displayImageDelayed(choice.getImageUrl(), coverImage);
			productAdapter.setProducts(choice.getProducts());
		}
	}
	
	@Override
	public View createView(Context context, int index) {
		if (itemView==null){
			// The context must be a BaseActivity, and onClick further casts it to RootActivity for
			// sharing.
			this.activity=(BaseActivity) context;
			itemView=UiUtil.inflateView(context,R.layout.xmf_choiceitem);
			titleView=UiUtil.findView(R.id.xmfchoice_title, itemView);
			coverImage=UiUtil.findView(R.id.xmfchoice_defaultimg, itemView);
			shareButton=UiUtil.findView(R.id.xmfchoice_share, itemView);
			playButton=UiUtil.findView(R.id.xmfchoice_play, itemView);
			productList=UiUtil.findView(R.id.xmfchoice_productlist, itemView);
			productAdapter=new ProductListAdapter((BaseActivity) context);
			productList.setAdapter(productAdapter);
			productList.setOnItemClickListener(new ChoiceItemClickListener(this));
			shareButton.setOnClickListener(this);
			playButton.setOnClickListener(this);
		}
		return itemView;
	}
	@Override
	public void bindView(int position, ViewGroup parent, BaseAdapter adapter) {
		// Items that are not a ChoiceGroup leave the row showing whatever it was last bound to.
		if (adapter.getItem(position) instanceof ChoiceGroup){
			choice=(ChoiceGroup) adapter.getItem(position);
			bindChoice();
		}
	}
	@Override
	public void onItemClick(ItemListAdapter adapter, int position, long id) {
		
	}
	@Override
	public void onClick(View view) {
		// Views are compared by identity with the stored buttons, since this one listener serves
		// both.
		if (view==shareButton)
		    new ShareDialog(activity).showAt(((RootActivity)activity).getRootView());
		else if (view==playButton)
			UiUtil.showTagToast(activity,ChoiceItemView.class,"开始播放");
	}
}
