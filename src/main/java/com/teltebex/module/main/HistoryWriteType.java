/*
 * Type token for ArrayList<HistoryItem>, used when addHistory writes JSON.
 */
package com.teltebex.module.main;

import com.google.gson.reflect.TypeToken;
import com.teltebex.module.main.tab.HistoryItem;

import java.util.ArrayList;

final class HistoryWriteType extends TypeToken<ArrayList<HistoryItem>> {
}
