/*
 * Reads text from a filesystem path, or from an asset of the same name when no such file exists.
 * It also writes bytes to a path and turns a Uri into its path without the leading slash. readText
 * and readAsset both pass through readStream, which decodes with the platform default charset and
 * closes the stream.
 */
package com.lorlelin.metaltrading.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.utils.WXLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 
 * Project  TextFileUtils 
 * 承载文件工具类
 */
public class  TextFileUtils {
	public static String readText(String uri, Context context) {
		if (TextUtils.isEmpty(uri)) {
			return "";
		}

		// A file that exists on disk takes priority over an asset of the same name.
		File file = new File(uri);
		if (file.exists()) {
			try {
				return readStream(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Failures here return an empty string. readAsset returns null for a null context
				// or empty name, but "" when opening the asset fails, so callers can see two
				// different fallbacks.
				return "";
			}
		} else {
			return readAsset(uri, context);
		}
	}

	public static String readAsset(String fileName, Context context) {
		if (context == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		try {
			return readStream(context.getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String readStream(InputStream is) {
		String content = "";
		BufferedReader bufReader = null;
		try {
			// available() is used only as a starting capacity; the builder grows as needed.
			StringBuilder outSb = new StringBuilder(is.available() + 10);
			char[] temp = new char[4096];

			bufReader = new BufferedReader(new InputStreamReader(is));
			int size ;
			while ((size = bufReader.read(temp)) > 0) {
				outSb.append(temp, 0, size);
			}

			// content is assigned only after a full read, so an IOException partway through
			// returns "" and discards the partial text.
			content = outSb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			WXLogUtils.e("", e);
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					WXLogUtils.e("WXFileUtils loadAsset: ", e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					WXLogUtils.e("WXFileUtils loadAsset: ", e);
				}
			}
		}
		return content;
	}

	public static boolean saveBytesToFile(String savePath, byte[] buf, Context context){
		if(TextUtils.isEmpty(savePath) || buf == null || context == null ){
			return false;
		}
		FileOutputStream fos = null;
		try {
			// Overwrites any existing file at savePath.
			fos = new FileOutputStream(savePath);
			fos.write(buf);
			// true is returned once write succeeds; a later close error is printed but does not
			// change the result.
			return true;
		} catch (Exception e) {
			WXLogUtils.e("WXFileUtils saveFile: " + WXLogUtils.getStackTrace(e));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public static String getUriPath(Uri uri) {
		String url = "";

		if (uri != null && uri.getPath() != null) {
			// replaceFirst takes a regex, and "/" matches literally. For example, "/sdcard/a.txt"
			// becomes "sdcard/a.txt".
			url = uri.getPath().replaceFirst("/", "");
		}

		return url;
	}
}
