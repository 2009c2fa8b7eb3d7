/*
 * Edits a registered user's profile and checks each change on screen and in the account data.
 * pickAvatar answers the chooser as the camera or album app would and waits for the stored profile
 * url to change. saveAndReturn presses a child screen's save action and passes its result back to
 * the profile by hand, because each activity is built apart. The test covers the avatar, the
 * nickname, the sex row and the referee code, each refused or accepted as the screens decide.
 */
package com.teltebex.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chunlaizhuang.store.R;
import com.teltebex.ShopTestBase;
import com.teltebex.config.AppSettings;
import com.teltebex.module.mine.bean.MineInfo;
import com.teltebex.module.mine.ui.MineActivity;
import com.teltebex.module.mine.ui.MyProfileActivity;
import com.teltebex.module.mine.ui.MyRefereeActivity;
import com.teltebex.module.mine.ui.NickNameActivity;
import com.teltebex.module.service.AccountService;
import com.teltebex.util.ui.activity.RootActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ProfileTest extends ShopTestBase {

	private static String label(ViewGroup group, int row) {
		// Text of the right label in the row at index row of the group.
		return text(group.getChildAt(row), R.id.mineitem_rightlabel);
	}

	/** Saves through the screen's right title action and hands its result back to the profile. */
	private static void saveAndReturn(MyProfileActivity profile, RootActivity a, Intent started) throws Exception {
		a.findViewById(R.id.fw_title_right).performClick();
		waitUntil(a::isFinishing);
		// The child's result code and data reach the profile only through this call, so the row
		// labels update after it.
		shadowOf(profile).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
	}

	/** Picks with the camera (first button) or the album, answering as that app would. */
	private static void pickAvatar(MyProfileActivity a, boolean camera, File picture) throws Exception {
		// Row 0 of the first group is the avatar row; its chooser offers the camera first and the
		// album second.
		tapRow(a.findViewById(R.id.myprofile_groupone), 0);
		popupView(camera ? R.id.choosedialog_firstbtn : R.id.choosedialog_secbtn).performClick();
		Intent asked = shadowOf(a).getNextStartedActivity();
		Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// For the camera the picture is written to the file named by EXTRA_OUTPUT and no data is
		// returned; for the album the given file is written and its uri returned.
		Files.write((camera ? new File(out.getPath()) : picture).toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2 });
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(picture)));
		String before = AppSettings.getProfileUrl();
		waitUntil(() -> !AppSettings.getProfileUrl().equals(before));
		// The new url must equal the one the account service now reports for the user.
		assertEquals(AppSettings.getProfileUrl(), AccountService.getMineInfo().getData().getProfileUrl());
	}

	@Test
	public void avatarNicknameSexAndRefereeSaved() throws Exception {
		register("13700008141", "secret1");
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		waitUntil(() -> mine.findViewById(R.id.mine_name).getVisibility() == View.VISIBLE);
		mine.findViewById(R.id.mine_profile).performClick();
		MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		ViewGroup profile = a.findViewById(R.id.myprofile_groupone);
		assertEquals("13700008141", label(profile, 1));

		// The avatar row's icon is GONE until a picture has been set.
		assertEquals(View.GONE, profile.getChildAt(0).findViewById(R.id.mineitem_righticon).getVisibility());
		pickAvatar(a, true, null);
		assertEquals(View.VISIBLE, profile.getChildAt(0).findViewById(R.id.mineitem_righticon).getVisibility());
		pickAvatar(a, false, File.createTempFile("album", ".jpg"));
		assertEquals(a.getString(R.string.label_save_success), ShadowToast.getTextOfLatestToast());

		tapRow(profile, 2);
		Intent started = shadowOf(a).getNextStartedActivity();
		NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, started).setup().get();
		EditText name = nick.findViewById(R.id.nickname_new);
		name.setText("ab!");
		nick.findViewById(R.id.fw_title_right).performClick();
		// A name with ! is refused with the name tip on the field, while 小明ming01 is accepted.
		assertEquals(nick.getString(R.string.nickname_name_tip), name.getError().toString());
		name.setText("小明ming01");
		saveAndReturn(a, nick, started);
		assertEquals("小明ming01", label(profile, 2));

		// The sex row starts as 女神; the chooser's first button switches it to 男神, stored as male
		// alongside the new nickname.
		assertEquals("女神", label(profile, 3));
		tapRow(profile, 3);
		popupView(R.id.choosedialog_firstbtn).performClick();
		waitUntil(() -> "男神".equals(label(profile, 3)));
		MineInfo saved = AccountService.getMineInfo().getData();
		assertTrue(saved.isMale());
		assertEquals("小明ming01", saved.getUserName());

		ViewGroup referee = a.findViewById(R.id.myprofile_grouptwo);
		tapRow(referee, 0);
		started = shadowOf(a).getNextStartedActivity();
		MyRefereeActivity ref = Robolectric.buildActivity(MyRefereeActivity.class, started).setup().get();
		ref.findViewById(R.id.fw_title_right).performClick();
		EditText code = ref.findViewById(R.id.myreferee_code);
		// Saving with an empty code sets an error on the field; INV999 then gets an invalid-code
		// toast, and INV101 saves and shows the referee's name.
		assertEquals(ref.getString(R.string.referee_code_empty), code.getError().toString());
		code.setText("INV999");
		ref.findViewById(R.id.fw_title_right).performClick();
		waitUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
		code.setText("INV101");
		saveAndReturn(a, ref, started);
		assertEquals("演示用户", label(referee, 0));
	}
}
