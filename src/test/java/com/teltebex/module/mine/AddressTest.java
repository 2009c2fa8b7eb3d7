/*
 * Exercises the address book opened from the mine tab: the empty notice, adding, editing, adding
 * from a row, moving the default mark and deleting, checked against the shown rows and the list
 * kept by AccountService. fillAndSave drives one AddressDetailActivity from the intent the list
 * just started, hands its result back to the list and waits until a row shows the saved detail
 * text. Every add or edit action in the test is therefore followed by a fillAndSave call.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.AddressDetailActivity;
import com.teltebex.module.mine.ui.AddressManagerActivity;
import com.teltebex.module.mine.ui.MineActivity;
import com.teltebex.module.service.AccountService;
import com.teltebex.module.shopcar.bean.AddressItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressTest extends ShopTestBase {

	/**
	 * Builds row i afresh from the adapter with no view to reuse, so the row shows the adapter's
	 * data at the time of the call.
	 */
	private static View row(AddressManagerActivity a, int i) {
		ListView list = a.findViewById(R.id.addressmanager_listview);
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * True when any row's address text ends with detail; the end is matched because the shown text
	 * begins with the area chosen in the picker.
	 */
	private static boolean listed(AddressManagerActivity a, String detail) {
		for (int i = 0; i < ((ListView) a.findViewById(R.id.addressmanager_listview)).getAdapter().getCount(); i++) {
			if (((TextView) row(a, i).findViewById(R.id.addressmanager_item_address)).getText().toString().endsWith(detail)) {
				return true;
			}
		}
		return false;
	}

	/** Fills the detail screen, each empty field refused in turn, the area from the picker; saves back to the list. */
	private static void fillAndSave(AddressManagerActivity list, Intent started, String detail) throws Exception {
		AddressDetailActivity a = Robolectric.buildActivity(AddressDetailActivity.class, started).setup().get();
		TextView area = a.findViewById(R.id.address_area);
		// fields and values are parallel arrays, and index 3 is the detail field, the point where
		// the area check is made.
		int[] fields = { R.id.address_name, R.id.address_id, R.id.address_phone, R.id.address_detail };
		String[] values = { "赵六", "330102199001011234", "13700008151", detail };
		for (int i = 0; i < fields.length; i++) {
			EditText field = a.findViewById(fields[i]);
			// Before the detail field, while no area is set, save must first refuse with an error
			// on the area view; the area is then chosen from the picker popup.
			if (i == 3 && area.length() == 0) {
				a.findViewById(R.id.address_save).performClick();
				assertEquals(a.getString(R.string.address_inputwarn_areaempty), area.getError().toString());
				// Area taps repeat until the latest popup is the area picker holding the ok
				// button, because a field's error popup can be the latest one first.
				waitUntil(() -> {
					area.performClick(); // refused with a toast until the cities have loaded
					PopupWindow shown = shadowOf(a.getApplication()).getLatestPopupWindow(); // or a field's error popup
					return shown != null && shown.isShowing() && shown.getContentView().findViewById(R.id.addressarea_ok) != null;
				});
				popupView(R.id.addressarea_ok).performClick();
				// Confirming the picker's default choice shows the area as one joined string.
				assertEquals("北京市北京市东城区", area.getText().toString());
			}
			// Only an empty field is checked for the refusal; on an edit screen the fields arrive
			// filled, so save is not pressed and the value is just replaced.
			if (field.length() == 0) {
				a.findViewById(R.id.address_save).performClick();
				assertEquals(a.getString(R.string.address_inputwarn_empty), field.getError().toString());
			}
			field.setText(values[i]);
		}
		a.findViewById(R.id.address_save).performClick();
		waitUntil(a::isFinishing);
		// The detail screen's result code and data are handed to the list by hand, because the two
		// activities are built apart.
		shadowOf(list).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		waitUntil(() -> listed(list, detail));
	}

	@Test
	public void addEditSetDefaultAndDelete() throws Exception {
		register("13700008151", "secret1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		tapRow(mine.findViewById(R.id.mine_functionlayout), 0);
		AddressManagerActivity a = Robolectric.buildActivity(AddressManagerActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		waitUntil(() -> a.findViewById(R.id.addressmanager_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.addressmanager_listview).getVisibility());

		a.findViewById(R.id.addressmanager_add).performClick();
		fillAndSave(a, shadowOf(a).getNextStartedActivity(), "长安街1号");
		row(a, 0).findViewById(R.id.addressmanager_item_layout).performClick();
		fillAndSave(a, shadowOf(a).getNextStartedActivity(), "长安街2号");
		row(a, 1).findViewById(R.id.addressmanager_item_add).performClick();
		fillAndSave(a, shadowOf(a).getNextStartedActivity(), "王府井3号");
		// Two addresses remain, so the edit replaced 长安街1号 rather than adding a row, and the
		// edited one is stored first.
		List<AddressItem> saved = AccountService.getAddresses().getAddressList();
		assertEquals(2, saved.size());
		assertEquals("北京市北京市东城区长安街2号", saved.get(0).getFullAddress());
		// Row 0, the edited address, carries the default mark.
		assertTrue(row(a, 0).findViewById(R.id.addressmanager_item_selected).isSelected());

		// Tapping row 1's mark moves the default; after the reload row 0 must have lost it, so
		// only one row holds the mark.
		row(a, 1).findViewById(R.id.addressmanager_item_selected).performClick();
		waitUntil(() -> row(a, 1).findViewById(R.id.addressmanager_item_selected).isSelected());
		assertFalse(row(a, 0).findViewById(R.id.addressmanager_item_selected).isSelected());

		// Deleting row 0 leaves 王府井3号 first in the list and one address in the store.
		row(a, 0).findViewById(R.id.addressmanager_item_del).performClick();
		waitUntil(() -> a.getString(R.string.address_label_delsuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(((TextView) row(a, 0).findViewById(R.id.addressmanager_item_address)).getText().toString().endsWith("王府井3号"));
		assertEquals(1, AccountService.getAddresses().getAddressList().size());
	}
}
