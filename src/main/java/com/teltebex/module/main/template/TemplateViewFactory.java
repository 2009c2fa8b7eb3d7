/*
 * Builds the view object for a template type by reflection. A static map, filled once when the
 * class loads, ties each type to a view class name. createView looks up the name, calls that
 * class's constructor taking a Context, and casts the result to BasicModelView. A type with no
 * entry, or any failure in lookup, construction or cast, falls back to a single-image
 * DLayout1Average, so callers always get a non-null view.
 */
package com.teltebex.module.main.template;

import android.content.Context;

import com.teltebex.module.main.template.ui.BasicModelView;
import com.teltebex.module.main.template.ui.DLayout1Average;
import com.teltebex.module.main.template.ui.DLayout2AverageByDivide;
import com.teltebex.module.main.template.ui.DLayoutFuncArea5;
import com.teltebex.module.main.template.ui.DLayoutLeft1Right2;
import com.teltebex.module.main.template.ui.DLayoutLeft2Right1;
import com.teltebex.module.main.template.ui.DLayoutProduct2Column;
import com.teltebex.module.main.template.ui.DLayoutRecommend;
import com.teltebex.module.main.template.ui.DLayoutTitle;
import com.teltebex.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class TemplateViewFactory {
	

	/**
	 * Banner is the one TemplateType with no entry, so createView(ctx, TemplateType.Banner) finds
	 * null and returns the DLayout1Average fallback; a null type does the same.
	 */
	private static HashMap<TemplateType, String> viewClassNames = new HashMap<TemplateType, String>();
	
	static {
		viewClassNames.put(TemplateType.TITLE, DLayoutTitle.class.getName());
		viewClassNames.put(TemplateType.TITLE_RECOMMEND, DLayoutRecommend.class.getName());
		viewClassNames.put(TemplateType.OneImg, DLayout1Average.class.getName());
		viewClassNames.put(TemplateType.TwoImgAverage, DLayout2AverageByDivide.class.getName());
		viewClassNames.put(TemplateType.ThreeImgLeftOne, DLayoutLeft1Right2.class.getName());
		viewClassNames.put(TemplateType.ThreeImgLeftTwo, DLayoutLeft2Right1.class.getName());
		viewClassNames.put(TemplateType.FuncAreaFiveImg, DLayoutFuncArea5.class.getName());
		viewClassNames.put(TemplateType.ProductDoubleColumn, DLayoutProduct2Column.class.getName());
	}
	
	public static BasicModelView createView(Context context, TemplateType type) {
		BasicModelView v = null;
		try {
			String className = viewClassNames.get(type);
			if(className != null) {
				// Only a constructor with exactly one Context parameter is found; setAccessible
				// lets it be non-public.
				Constructor<?> c = Class.forName(className).getDeclaredConstructor(Context.class);
				c.setAccessible(true);
				v = (BasicModelView)c.newInstance(context);
			}
		} catch (Exception e) {
			LogUtil.logError(e.toString());
		}
		
		// The exception path also lands here with v still null, so the fallback covers failures as
		// well as unmapped types.
		return v != null ? v : new DLayout1Average(context);
	}
}
