/*
 * Fetches an image from a URL and decodes it, either directly to a Drawable or to a Bitmap that
 * bitMapToDrawable can wrap. Each call blocks the calling thread until the stream has been read,
 * and it closes the stream itself.
 */
package com.android.app.jiankang;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Loads images from URLs for BaseActivity.showHtml, on the application's shared thread pool.
 */
public class AsyncImageLoader {

	private ExecutorService executorService;

	public AsyncImageLoader(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public Drawable loadImageFromUrl(String url) throws IOException {
		InputStream is = new URL(url).openStream();
		try {
			// The URL is also passed as the source name that createFromStream records. The finally
			// closes the stream whether decoding returns or throws; an IOException from openStream
			// goes to the caller.
			return Drawable.createFromStream(is, url);
		} finally {
			is.close();
		}
	}

	public Bitmap loadBitmapFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			// Unlike loadImageFromUrl, a failed connection or read comes out as an unchecked
			// exception that wraps the IOException.
			throw new RuntimeException(e);
		}
	}

	public Drawable bitMapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
