package com.teltebex.util.ui.wheel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Choosing on one wheel fills the next wheels with the chosen item's next level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseWheelPickerTest {

	/** 40dip at Robolectric's default density. */
	private static final int ROW = 40;

	private ChooseWheelPicker province;

	private ChooseWheelPicker city;

	private ChooseWheelPicker district;

	@Before
	public void setUp() {
		province = new ChooseWheelPicker(RuntimeEnvironment.getApplication());
		city = new ChooseWheelPicker(RuntimeEnvironment.getApplication());
		district = new ChooseWheelPicker(RuntimeEnvironment.getApplication());
		// Province 0: two cities, the second without districts. Province 1: one city. Province 2:
		// no cities. Filled as AddressAreaDialog fills them.
		ArrayList<AreaItem> provinces = items(
				area("P0", items(area("C0", items(area("D0", null), area("D1", null))),
						area("C1", null))),
				area("P1", items(area("C2", items(area("D2", null))))),
				area("P2", null));
		province.setItems(provinces);
		city.setItems(provinces.get(0).getNextLevel());
		district.setItems(provinces.get(0).getNextLevel().get(0).getNextLevel());
		province.setNextLevelPicker(city);
		city.setNextLevelPicker(district);
	}

	@Test
	public void choosingCascadesToTheNextLevels() {
		drag(city, 1);
		assertEquals(1, city.getCurrentItem());
		assertEquals(-1, district.getCurrentItem());

		drag(province, 1);
		assertEquals(1, province.getCurrentItem());
		assertEquals(0, city.getCurrentItem());
		assertEquals(0, district.getCurrentItem());
		// Province 1 has one city, so the city wheel stops at it.
		drag(city, 2);
		assertEquals(0, city.getCurrentItem());

		drag(province, 1);
		assertEquals(2, province.getCurrentItem());
		assertEquals(-1, city.getCurrentItem());
		assertEquals(-1, district.getCurrentItem());
	}

	/** Turns the wheel by the given number of rows, dragging up. */
	private static void drag(ChooseWheelPicker picker, int rows) {
		long time = SystemClock.uptimeMillis();
		float y = 300;
		picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 0; i < rows * 4; i++) {
			y -= ROW / 4f;
			picker.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, y, 0));
	}

	private static ArrayList<AreaItem> items(AreaItem... items) {
		return new ArrayList<AreaItem>(Arrays.asList(items));
	}

	private static AreaItem area(final String label, final ArrayList<AreaItem> next) {
		return new AreaItem() {
			@Override
			public ArrayList<AreaItem> getNextLevel() {
				return next;
			}

			@Override
			public String getWheelItemLabel() {
				return label;
			}
		};
	}
}
