package com.app.activity.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.controller.AppController;
import com.app.model.AppContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into views off the main thread, showing the placeholder (when not -1) until
 * the picture is there. A server path such as "/files/a.png" is read from the app's server, a
 * path without a scheme from the device. A view shows only the picture it asked for last.
 */
public class ImageLoader {

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private final int placeholder;
	private ListView listView;

	public ImageLoader(int placeholder) {
		this.placeholder = placeholder;
	}

	/**
	 * Rows of this list are reused: a picture is only set while its view is still in the list.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public AppController getAppController() {
		return AppController.getInstance();
	}

	public void displayImage(final String url, final ImageView view) {
		wanted.put(view, url);
		Bitmap bitmap = TextUtils.isEmpty(url) ? null : cache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (placeholder != -1) {
			view.setImageResource(placeholder);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final String address = url.startsWith("/") && !url.startsWith("//")
				? AppContext.getInstance().getConfig().serverUrl + url : url;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(address);
				if (loaded == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						cache.put(url, loaded);
						if (url.equals(wanted.get(view)) && inList(view)) {
							view.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private boolean inList(View view) {
		if (listView == null) {
			return true;
		}
		for (Object parent = view.getParent(); parent != null; parent = ((View) parent).getParent()) {
			if (parent == listView) {
				return true;
			}
			if (!(parent instanceof View)) {
				break;
			}
		}
		return false;
	}

	private static Bitmap load(String address) {
		try {
			if (!address.startsWith("http")) {
				return BitmapFactory.decodeFile(address);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
