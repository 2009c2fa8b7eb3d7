/*
 * Search screen. onCreate inflates the layout, wires the views, shows the stored search history
 * and starts a background task for hot search words. onBackground fetches the words, and onSuccess
 * splits them into rows of four, each shown by its own FlowLayoutAdapter. Pressing enter in the
 * input submits the trimmed text: it opens the result list, stores the text in history and
 * redisplays the history. The clear button empties the history.
 */
package com.teltebex.module.main.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.module.Navigator;
import com.teltebex.module.main.SearchHistory;
import com.teltebex.module.main.tab.HistoryItem;
import com.teltebex.module.service.CommonService;
import com.teltebex.module.service.resp.RespSearchHot;
import com.teltebex.util.CollectionUtils;
import com.teltebex.util.KeyboardUtils;
import com.teltebex.util.TextUtil;
import com.teltebex.util.UiUtil;
import com.teltebex.util.listview.FlowLayoutAdapter;
import com.teltebex.util.listview.ItemListAdapter;
import com.teltebex.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements OnClickListener {
	/**
	 * Used only to tell the hot-words request apart in onBackground and onSuccess.
	 */
	private final int SEARCH_HOT_REQUEST = 23423;

	private View rootView = null;

	private EditText searchInput = null;

	private View clearInputButton = null;

	private TextView cancelButton = null;

	private ListView historyList = null;

	private TextView clearHistoryButton = null;

	private View historyLayout = null;

	private LinearLayout hotLayout = null;

	private ItemListAdapter historyAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = UiUtil.inflateView(this, R.layout.search_home);
		setContentView(rootView);
		bindViews();
		// 显示最新的搜索历史
		showHistory(SearchHistory.loadHistory());
		// 加载热门搜索词汇
		startTask(SEARCH_HOT_REQUEST, false);
	}

	/**
	 * 显示搜索历史，为空时隐藏历史区域
	 * 
	 * @param history
	 */
	private void showHistory(ArrayList<HistoryItem> history) {
		// The adapter is updated even when the list is empty, so a cleared history leaves no stale
		// rows before the section is hidden.
		historyAdapter.setItems(history);
		if (CollectionUtils.isListEmpty(history)) {
			historyLayout.setVisibility(View.GONE);
			historyLayout.postInvalidate();
		} else {
			historyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keywords per hot-word row; used both to split the keywords and as each FlowLayoutAdapter's
	 * column count.
	 */
	private final int HOT_COLUMN_COUNT = 4;

	/**
	 * 绑定热门搜索词汇
	 * 
	 * @param keywords
	 */
	private void showHotWords(ArrayList<String> keywords) {
		ArrayList<ArrayList<String>> rows = splitIntoRows(keywords);
		// Old rows are removed first so a repeated load doesn't stack duplicate rows.
		hotLayout.removeAllViews();
		for (ArrayList<String> row : rows) {
			FlowLayoutAdapter flowAdapter = new FlowLayoutAdapter(this,
					HotSearchItemHolder.class, false, HOT_COLUMN_COUNT);
			flowAdapter.setSelectable(false);
			flowAdapter.setData(row);
			hotLayout.addView(flowAdapter.getView());
		}
	}

	private ArrayList<ArrayList<String>> splitIntoRows(
			ArrayList<String> keywords) {
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		if (!CollectionUtils.isListEmpty(keywords)) {
			ArrayList<String> row = null;
			for (int i = 0; i < keywords.size(); i++) {
				// Starts a new row every four keywords: 10 keywords give rows of 4, 4 and 2.
				if (i % HOT_COLUMN_COUNT == 0) {
					row = new ArrayList<String>();
					rows.add(row);
				}
				// row is never null here, because i starts at 0 and index 0 always creates the
				// first row.
				row.add(keywords.get(i));
			}
		}
		return rows;
	}

	private void bindViews() {
		searchInput = UiUtil.findView(R.id.search_input, rootView);
		clearInputButton = UiUtil.findView(R.id.search_x, rootView);
		cancelButton = UiUtil.findView(R.id.search_cancel, rootView);
		historyList = UiUtil.findView(R.id.search_historylist,
				rootView);
		clearHistoryButton = UiUtil.findView(
				R.id.search_clearhistory, rootView);
		historyLayout = UiUtil.findView(R.id.search_historylayout, rootView);
		hotLayout = UiUtil.findView(R.id.search_hotlayout,
				rootView);
		// The adapter starts with no items; showHistory fills it.
		historyAdapter = new ItemListAdapter(this, null,
				SearchHistoryHolder.class, historyList);
		clearInputButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}

	@Override
	public void onStart(int requestType) {

	}

	@Override
	public void onSuccess(int requestType, Object data) {
		if (requestType == SEARCH_HOT_REQUEST) {
			RespSearchHot resp = null;
			ArrayList<String> hotList = null;
			if (data instanceof RespSearchHot) {
				resp = (RespSearchHot) data;
				if (resp.isSuccess()) {
					hotList = resp.getHotList();
				}
			}
			// A failed or unexpected response leaves the hot-word area as it was.
			if (hotList != null) {
				showHotWords(hotList);
			}
		}
		// Cleared for every request type once it finishes.
		currentTask = null;
	}

	@Override
	public Object onBackground(int requestType, Object... params) {
		if (requestType == SEARCH_HOT_REQUEST) {
			return CommonService.getHotSearchWords();
		} else {
			return null;
		}
	}

	final void onSearchSubmit() {
		KeyboardUtils.hideKeyboard(this);
		// Blank input is not filtered here; empty text is still opened and passed to addHistory.
		String title = TextUtil.trim(searchInput.getText().toString());
		Navigator.openSearchList(this, title);
		SearchHistory.addHistory(title);
		// Reloaded from storage so the list shows whatever addHistory kept.
		showHistory(SearchHistory.loadHistory());
	}

	final void clearHistory() {
		SearchHistory.clearHistory();
		showHistory(null);
	}

	@Override
	public void onClick(View v) {
		if (clearInputButton == v) {
			// Clears only the input text; the history and hot words stay.
			searchInput.setText("");
		} else if (cancelButton == v) {
			goBack();
		} else if (clearHistoryButton == v) {
			runOnUiThread(new SearchClearRunnable(this));
		}
	}
}
