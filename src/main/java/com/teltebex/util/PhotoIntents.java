/*
 * Starts the system camera or the image picker for a result under the caller's request code.
 */
package com.teltebex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照和相册
 */
public class PhotoIntents {

	/**
	 * The camera writes the photo to path.
	 */
	public static void openCamera(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera saves the full picture to this file, so the picture is read from the path,
		// not from the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openAlbum(Activity activity, int requestCode) {
		// Picks from external-storage images; the result's data URI is what ImagePickUtil resolves
		// to a path for request 101.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}
}
