package com.teltebex.util.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One cell of a FlowLayoutAdapter, made by reflection (a public constructor without arguments).
 * Each holder builds its view once and is bound again whenever the adapter's items change.
 */
public interface FlowItemHolder {

	View createView(Context context, int position);

	void bindView(int position, ViewGroup parent, FlowLayoutAdapter adapter);
}
