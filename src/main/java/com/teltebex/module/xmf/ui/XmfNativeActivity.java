/*
 * Shows a two-tab page, choice and mine, whose list of choice groups is filled by background
 * tasks. Selecting a tab for the first time starts a refresh task; pull-down starts a refresh and
 * pull-up a load-more, and onSuccess hands the result to updateChoices, replacing the list for a
 * refresh and appending for a load-more. One choices list is shared with the list adapter and
 * drives the empty view.
 */
package com.teltebex.module.xmf.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.xmf.model.ChoiceGroup;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.listview.EmptyViewHelper;
import com.teltebex.util.pull.OnRefreshListener2;
import com.teltebex.util.pull.PullToRefreshBase;
import com.teltebex.util.pull.PullToRefreshListView;
import com.teltebex.util.UiUtil;
import com.teltebex.util.ui.activity.RootActivity;

import java.util.ArrayList;

public class XmfNativeActivity extends RootActivity implements OnRefreshListener2<ListView> {
	/**
	 * Each task is started with one of these codes, which comes back in onSuccess.
	 */
	private final int refreshRequestCode=38334;
	private final int moreRequestCode=38333;
	
	private View choiceLayout=null;
	private TextView choiceText=null;
	private View choiceLine=null;
	
	private View mineLayout=null;
	private TextView mineText=null;
	private View mineLine=null;
	
	private PullToRefreshListView pullList =null;
	private ListView refreshableList=null;
	protected EmptyViewHelper stateHelper=null;
	
	private ItemListAdapter listAdapter=null;
	private boolean choiceTabSelected = true;
	/**
	 * Each flag is set the first time its tab is selected and never cleared, so each tab loads on
	 * its own only once.
	 */
	private boolean choiceLoaded = false;
	private boolean mineLoaded = false;
	
	private ArrayList<ChoiceGroup> choices=null;
	
	/**
	 * When append is true, data is appended to the current choices; otherwise it replaces them.
	 * With 3 choices and 2 new groups, append gives 5 and a replace gives 2.
	 */
	private void updateChoices(ArrayList<ChoiceGroup> data,boolean append){
		if (choices==null)
			choices = new ArrayList<ChoiceGroup>();
		
		if (!append)
			choices.clear();
		if (!CollectionUtils.isListEmpty(data))
			choices.addAll(data);
		// The adapter gets the same list instance each time, and the empty view follows its size;
		// a replace with empty data leaves zero groups and shows the empty view.
		listAdapter.setItems(choices);
		updateEmptyState(choices);
	}
	
	private void switchTab(boolean tab1) {
		choiceTabSelected = tab1;
		setTabStyle(tab1, choiceText, choiceLine);
		setTabStyle(!tab1, mineText, mineLine);
		
		boolean load = false;
		// Example: the first tap on mine sets mineLoaded and starts a refresh; tapping choice and
		// then mine again starts nothing.
		if (tab1){
			if (!choiceLoaded){
				choiceLoaded = true;
				load = true;
			}
		}else{
			if (!mineLoaded){
				mineLoaded = true;
				load = true;
			}
		}
		if (load)	
			startTask(refreshRequestCode, true);
	}
	
	private void setTabStyle(boolean selected, TextView tv, View line) {
		int colorid = R.color.CF77171;
		int vis = View.VISIBLE;
		// The unselected tab's line is made INVISIBLE rather than GONE, so it still takes up space
		// and the layout does not shift.
		if (!selected) {
			colorid = R.color.CA8A8A8;
			vis = View.INVISIBLE;
		}
		tv.setSelected(selected);
		tv.setTextColor(this.getResources().getColor(colorid));
		line.setVisibility(vis);
	}
	
	private void initViews() {
		choiceLayout= UiUtil.findView(R.id.xmf_choicelayout, contentView);
		choiceText= UiUtil.findView(R.id.xmf_choice, contentView);
		choiceLine= UiUtil.findView(R.id.xmf_choice_line, contentView);
		mineLayout= UiUtil.findView(R.id.xmf_minelayout, contentView);
		mineText= UiUtil.findView(R.id.xmf_mine, contentView);
		mineLine= UiUtil.findView(R.id.xmf_mine_line, contentView);
		
		pullList = UiUtil.findView(R.id.xmf_list, contentView);  
		pullList.setOnRefreshListener(this);
		refreshableList = pullList.getRefreshableView();
		stateHelper = new EmptyViewHelper(this,refreshableList,-1,-1);
		listAdapter=new ItemListAdapter(this,null,ChoiceItemView.class,refreshableList);
		
		choiceLayout.setOnClickListener(this);
		mineLayout.setOnClickListener(this);
	}
	
	@Override
	public View createContentView(Bundle savedInstanceState) {
		// contentView is reused, so views are inflated and wired only once even if this is called
		// again.
		if (contentView==null){
			//一、设置页面内容
			this.getWindow().getDecorView().setTag(this);
			contentView=UiUtil.inflateView(this,R.layout.xmf_home);
			setTitle(R.string.xmf_title);
			
			//二、初始化UI控件
			initViews();
		}
		return contentView;
	}
	@Override
	public void onSuccess(int requestCode, Object responseObj) {
		if (refreshRequestCode==requestCode
				|| moreRequestCode==requestCode){
			ArrayList<ChoiceGroup> data=null;
			// A pull-up (moreRequestCode) appends; a pull-down or tab load (refreshRequestCode)
			// replaces.
			updateChoices(data,moreRequestCode==requestCode);
		}
		// Runs for every request code, so the pull indicator stops and currentTask is cleared even
		// for other requests.
		pullList.onRefreshComplete();
		currentTask=null;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		startTask(refreshRequestCode,false);
	}

	public void updateEmptyState(ArrayList data) {
		if (CollectionUtils.isListEmpty(data))
			stateHelper.showEmpty();
		else
			stateHelper.hideEmpty();
	}
	@Override
	public Object onBackground(int requestCode, Object... params) {
		return null;
    }

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		startTask(moreRequestCode,false);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view==choiceLayout){
			// A tap on the tab already selected does nothing.
			if (!choiceTabSelected)
				switchTab(true);
		}else if (view==mineLayout){
			if (choiceTabSelected)
				switchTab(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Opens on the choice tab; after its first load this no longer fires on later resumes.
		if (!choiceLoaded)
			switchTab(true);
	}
}
