/*
 * Decodes the picture once in onCreate and keeps it in a field; the OK button's crop reads that
 * field, writes a JPEG into the cache folder and always finishes the page, reporting the outcome
 * through the result code.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbeto.tanyuenew.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the picture given as "path" and crops it to its centre square, at most 640 pixels wide;
 * the result's path goes back as "path". Back leaves without a picture.
 */
public class CropActivity extends Activity {

	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// decodeFile gives null when the extra is missing or the file is not a readable picture;
		// crop then ends without a result.
		picture = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(picture);
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(this);
		ok.setText(R.string.crop_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				crop();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}

	private void crop() {
		if (picture == null) {
			// No setResult was called, so the caller receives RESULT_CANCELED.
			finish();
			return;
		}
		// For a 1000x800 picture, size is 800, the square starts at (100, 0) and is then scaled
		// down to 640x640.
		int size = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2,
				(picture.getHeight() - size) / 2, size, size);
		if (size > 640) {
			square = Bitmap.createScaledBitmap(square, 640, 640, true);
		}
		try {
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The caller reads the cropped file's path from this "path" extra.
			setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
