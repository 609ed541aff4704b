package com.jalvatro.global.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the image whose URL is the tag of a layout's image view, off the main thread, and sets it
 * on the view through the handler.
 */
public class ImageLoader {
	/** One loading thread, so a cached URL is fetched once. */
	private static final ExecutorService executor = Executors
			.newSingleThreadExecutor();
	private Handler handler;
	private Context context;
	private boolean cache;
	private String imgViewID;
	private int sampleSize = 1;
	/** Used on the loading thread only. */
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public ImageLoader(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	/** The id name of the image view inside the layouts given to loadBitmap. */
	public void setImgViewID(String imgViewID) {
		this.imgViewID = imgViewID;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	/** Images are shown as they are; an inverted copy is never added. */
	public void setAddInverse(boolean addInverse) {
	}

	public void loadBitmap(View layout) {
		final ImageView view = (ImageView) layout.findViewById(AppTools
				.getWidgetIdByName(context, imgViewID));
		final String url = (String) view.getTag();
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap != null) {
					// post, not a message: a message would reach the handler's handleMessage.
					handler.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	private Bitmap fetch(String url) {
		Bitmap bitmap = bitmaps.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		try (InputStream in = new URL(url).openStream()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			LogTools.e(this, "No image from " + url + ": " + e);
		}
		if (cache && bitmap != null) {
			bitmaps.put(url, bitmap);
		}
		return bitmap;
	}
}
