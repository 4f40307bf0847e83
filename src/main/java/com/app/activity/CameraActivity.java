package com.app.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.app.controller.AppManager;
import com.app.controller.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A page that gets a picture from the camera or the gallery, lets the crop page crop it, and
 * hands the cropped file's path to the caller.
 */
public abstract class CameraActivity extends YFBaseActivity {

	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_GALLERY = 102;
	private static final int REQUEST_CROP = 103;

	private ResultCallback<String> pictureCallback;
	private Class<?> cropPage;
	private File photo;

	public void openCamera(ResultCallback<String> callback, Class<?> cropPage) {
		openCameraWithType(callback, cropPage, 0);
	}

	/**
	 * type 1 asks for the front camera.
	 */
	public void openCameraWithType(ResultCallback<String> callback, Class<?> cropPage, int type) {
		this.pictureCallback = callback;
		this.cropPage = cropPage;
		photo = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"photo_" + System.currentTimeMillis() + ".jpg");
		// The camera writes to our file, which newer systems refuse to share unless the VM policy
		// allows it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		if (type == 1) {
			intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void openGallery(ResultCallback<String> callback, Class<?> cropPage) {
		this.pictureCallback = callback;
		this.cropPage = cropPage;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || pictureCallback == null) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			crop(photo.getAbsolutePath());
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			crop(copyPicture(data.getData()));
		} else if (requestCode == REQUEST_CROP && data != null) {
			pictureCallback.onResult(data.getStringExtra("path"));
		}
	}

	private void crop(String path) {
		if (path == null) {
			return;
		}
		Intent intent = new Intent(this, cropPage);
		intent.putExtra("path", path);
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Copies a picture the gallery shares into the app's own files.
	 */
	private String copyPicture(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			out.write(AppManager.readAll(in));
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
