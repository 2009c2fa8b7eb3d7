/*
 * Holds the layout, image and title views of one DLayoutFuncArea5 entry, plus that owning area.
 */
package com.teltebex.module.main.template.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FuncAreaHolder {
	LinearLayout layout;
	ImageView image;
	TextView title;
	
	final DLayoutFuncArea5 area;
	
	public FuncAreaHolder(DLayoutFuncArea5 area) {
		this.area = area;
	}
}
