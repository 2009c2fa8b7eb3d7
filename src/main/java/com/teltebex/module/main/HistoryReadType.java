/*
 * Type token for ArrayList<HistoryItem>, used when loadHistory parses stored JSON.
 */
package com.teltebex.module.main;

import com.google.gson.reflect.TypeToken;
import com.teltebex.module.main.tab.HistoryItem;

import java.util.ArrayList;

final class HistoryReadType extends TypeToken<ArrayList<HistoryItem>> {
}
