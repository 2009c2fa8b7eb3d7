package com.teltebex.util;

import android.content.Context;

import com.teltebex.util.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写（UTF-8）
 */
public class FileUtils {

	/**
	 * Appends text to the file, creating its directories first.
	 */
	public static void appendToFile(String path, String text) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		write(new FileOutputStream(file, true), text);
	}

	/**
	 * Replaces the app's private file name with content.
	 */
	public static void writeInternalFile(String content, String name, Context context) {
		try {
			write(context.openFileOutput(name, Context.MODE_PRIVATE), content);
		} catch (IOException e) {
			LogUtil.logError(e);
		}
	}

	/**
	 * The content of the app's private file name, or null when it cannot be read.
	 */
	public static String readInternalFile(String name, Context context) {
		try {
			InputStream in = context.openFileInput(name);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
