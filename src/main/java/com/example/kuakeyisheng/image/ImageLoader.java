/*
 * Shows a remote image in an ImageView through three layers: a static in-memory map, one file per
 * address in the FileManager folder, and a network download. DisplayImage answers from memory on
 * the main thread when it can. Otherwise a three-thread pool runs getBitmap, which tries the file
 * and then downloads into it, and the bitmap is posted back to the main thread through a Handler.
 */
package com.example.kuakeyisheng.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载:内存缓存、文件缓存(FileManager 的目录,文件名为地址的 MD5),后台下载后显示
 */
public class ImageLoader {

	// written by the download threads, read on the main thread
	private static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three images load at once; further requests wait in the pool's queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Bound to the thread that builds the loader, which must have a looper; RowAdapter builds it
	 * on the main thread.
	 */
	private Handler handler = new Handler();

	public ImageLoader(Context context) {
		// The folder must exist before FileOutputStream can create a file in it.
		new File(FileManager.getSaveFilePath()).mkdirs();
	}

	/**
	 * @param isLoadOnlyFromCache 为 true 时只从缓存取,不下载
	 */
	public void DisplayImage(final String url, final ImageView imageView, final boolean isLoadOnlyFromCache) {
		// The tag is set before any lookup, so a later call for another address on the same view
		// makes the posted check skip this older image.
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = getBitmap(url, isLoadOnlyFromCache);
				if (bmp == null) {
					return;
				}
				memoryCache.put(url, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 行已被复用显示别的地址时不再设置
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, boolean isLoadOnlyFromCache) {
		File file = new File(FileManager.getSaveFilePath(), Utils.MD5Str(url));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// When isLoadOnlyFromCache is true and no file exists, null comes back and the view is
		// left unchanged.
		if (bitmap != null || isLoadOnlyFromCache) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read are limited to 30000 ms, that is 30 seconds apiece.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
			os.close();
			is.close();
			// Decoding from the saved file means the next request for this address is answered
			// from disk.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
