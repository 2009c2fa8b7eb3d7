package com.teltebex.util;

import com.teltebex.util.app.StoragePaths;

import java.io.File;

public class StorageUtils {

	/**
	 * A new file path for a picture, in the app's image directory, which is created.
	 */
	public static String newImagePath() {
		File dir = new File(StoragePaths.getAppDirectory(), "image");
		dir.mkdirs();
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}
}
