/*
 * Keeps recent search keywords as one JSON string in AppSettings, newest first and at most ten.
 * loadHistory returns null when the stored text is blank. addHistory reads the list, inserts a
 * keyword and writes the whole list back, and clearHistory overwrites the stored text.
 */
package com.teltebex.module.main;

import com.teltebex.config.AppSettings;
import com.teltebex.module.main.tab.HistoryItem;
import com.teltebex.util.TextUtil;
import com.teltebex.util.json.JsonParser;

import java.util.ArrayList;

/**
 * 历史记录
 */
public class SearchHistory {

	public static ArrayList<HistoryItem> loadHistory() {

		String historyJson = AppSettings.getSearchHistory();
		if (!TextUtil.isBlank(historyJson)) {
			// The cast is unchecked; HistoryReadType gives the parser the element type
			// HistoryItem.
			return (ArrayList<HistoryItem>) JsonParser.fromJson(historyJson, new HistoryReadType().getType());

		} else {
			return null;
		}
	}

	public static void addHistory(String keyWord) {

		// Blank keywords are not recorded.
		if (TextUtil.isBlank(keyWord)) {
			return;
		}

		ArrayList<HistoryItem> allHistory = loadHistory();
		if (allHistory == null) {
			allHistory = new ArrayList<HistoryItem>();
		}
		HistoryItem historyItem = new HistoryItem();
		historyItem.setTitle(keyWord);
		historyItem.setTimestamp(System.currentTimeMillis());

		// Inserting at index 0 keeps newest first. A repeated keyword is added again as a new
		// entry.
		allHistory.add(0, historyItem);
		int length = allHistory.size();
		// 最多保留10条记录
		if (length > 10) {
			// Trims from the tail, where the oldest entries are. For example, ten stored plus one
			// new gives eleven, so one pass removes the oldest.
			for (int i = 0; i < length - 10; i++) {
				allHistory.remove(allHistory.size() - 1);
			}
		}

		// The written JSON replaces the previous stored history completely.
		String history = JsonParser.toJson(allHistory, new HistoryWriteType().getType());
		AppSettings.saveSearchHistory(history);

	}

	public static void clearHistory() {
		AppSettings.saveSearchHistory("");
	}

}
