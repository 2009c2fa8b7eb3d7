package com.teltebex;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * For tests through the home frame: LocalActivityManager's start asks whether the intent is an SDK
 * sandbox's, which under Robolectric fails on a null context; no intent of this app is.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class ShadowSandboxAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
