/*
 * Checks the feedback screen opened from settings. Up to three album pictures are added, each one
 * as a new child ahead of the add tile, which hides at three and shows again after one is deleted.
 * A picture preview dialog must be dismissed once cancelled. The submit action refuses an empty
 * phone, then empty content, and with both filled saves and finishes with a success toast.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.module.mine.ui.FeedbackActivity;
import com.teltebex.module.mine.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

public class FeedbackTest extends ShopTestBase {

	@Test
	public void upToThreeImagesThenPhoneAndTextRequiredAndSent() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		tapRow(setting.findViewById(R.id.setting_groupone), 0);
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		ViewGroup images = a.findViewById(R.id.feedback_imglayout);
		// At the start child 0 is the add tile; pictures go in ahead of it, so later index 0 is
		// the first picture while add keeps the tile.
		View add = images.getChildAt(0);
		for (int n = 1; n <= 3; n++) {
			add.findViewById(R.id.feedbackitem_addlayout).performClick();
			// The chooser's second button picks from the album, and the album's answer is played
			// back with the uri of a small temp file.
			popupView(R.id.choosedialog_secbtn).performClick();
			File picture = File.createTempFile("album", ".jpg");
			Files.write(picture.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) n });
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			// count copies n + 1 for the lambda: the add tile plus n pictures.
			int count = n + 1;
			waitUntil(() -> images.getChildCount() == count);
		}
		// At three pictures the add tile hides, so a fourth cannot be started.
		assertEquals(View.GONE, add.getVisibility());
		images.getChildAt(0).findViewById(R.id.feedbackitem_img).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		preview.cancel();
		// Pending main-thread work is run so the dismissal from cancel has finished before the
		// field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ReflectionHelpers.<Boolean>getField(preview, "dismissed")); // its image loader is released
		images.getChildAt(0).findViewById(R.id.feedbackitem_del).performClick();
		// Deleting one picture leaves two plus the add tile, and the tile shows again.
		assertEquals(3, images.getChildCount());
		assertEquals(View.VISIBLE, add.getVisibility());

		EditText phone = a.findViewById(R.id.feedback_phone);
		EditText content = a.findViewById(R.id.feedback_content);
		// The right title action submits; phone is checked before content, each refusal shown as
		// an error on its own field.
		a.findViewById(R.id.fw_title_right).performClick();
		assertEquals(a.getString(R.string.loginregist_warn_phoneempy), phone.getError().toString());
		phone.setText("13700008161");
		a.findViewById(R.id.fw_title_right).performClick();
		assertEquals(a.getString(R.string.feedback_warn_contentempy), content.getError().toString());
		content.setText("发货很快，希望多上新品");
		a.findViewById(R.id.fw_title_right).performClick();
		waitUntil(a::isFinishing);
		assertEquals(a.getString(R.string.label_save_success), ShadowToast.getTextOfLatestToast());
	}
}
