package com.teltebex;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * For tests through the home frame: a page hosted by LocalActivityManager answers its host from
 * getParent(), as on a device (Robolectric's ShadowActivity answers null).
 */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

	@RealObject
	private Activity real;

	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		if (parent == null) {
			try {
				Field field = Activity.class.getDeclaredField("mParent");
				field.setAccessible(true);
				parent = (Activity) field.get(real);
			} catch (ReflectiveOperationException e) {
			}
		}
		return parent;
	}
}
