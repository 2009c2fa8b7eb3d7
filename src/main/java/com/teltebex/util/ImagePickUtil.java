/*
 * Turns the result of a camera, album or crop activity into a file path for the caller's
 * onActivityResult. A camera result takes the path the camera wrote to from PhotoPickerHelper, and
 * an album result looks up its URI through the content resolver. When crop is asked and a cropper
 * resolves, startCrop stores a new output path in a static field and starts request 102. The
 * caller then calls getImagePath again with the 102 result, which returns that stored path.
 */
package com.teltebex.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.teltebex.module.common.ui.PhotoPickerHelper;

import java.io.File;

/**
 * 获取拍照（请求码100）或相册（101）选取的图片路径。With crop, the picture first goes to the
 * system cropper (102) when one is installed, and its result gives the path.
 */
public class ImagePickUtil {

	/**
	 * Written by startCrop and read back when the 102 result arrives; it is static, so it outlives
	 * the first activity result.
	 */
	private static String cropPath = null;

	/**
	 * Returns null when nothing was picked or the cropper was started.
	 */
	public static String getImagePath(Activity activity, boolean crop, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		String path = null;
		if (requestCode == 100) {
			path = PhotoPickerHelper.imagePath;
		} else if (requestCode == 101 && data != null) {
			path = queryPath(activity, data.getData());
		} else if (requestCode == 102) {
			// The crop output path was chosen before the cropper started, so the intent data is
			// not read here.
			return cropPath;
		}
		// Returning null tells the caller to wait for the 102 result; if no cropper resolves, the
		// uncropped path is returned.
		if (crop && !TextUtil.isBlank(path) && startCrop(activity, path)) {
			return null;
		}
		return path;
	}

	private static String queryPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		// File URIs already carry the path; other schemes go through the MediaStore DATA column of
		// the first row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	private static boolean startCrop(Activity activity, String path) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		// No activity handles the crop action, so report false and let the uncropped path be used.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return false;
		}
		cropPath = StorageUtils.newImagePath();
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
		activity.startActivityForResult(intent, 102);
		return true;
	}
}
