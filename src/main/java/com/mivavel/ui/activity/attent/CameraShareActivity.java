/*
 * Screen for getting a share photo. Both buttons end in onActivityResult, which makes sure the
 * image sits in one file in the app's external cache, then opens FilterActivity and closes itself.
 * inItData sets that file before any click, so Click and onActivityResult rely on it having run.
 * The camera writes straight into the file; a gallery pick is copied into it.
 */
package com.mivavel.ui.activity.attent;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dream.base.BaseActivity;
import com.dream.util.LfileUtils;
import com.mivavel.R;

import java.io.File;

/**
 * Gets the photo for a share of MyApplication.mShareProduct, from the camera or the gallery, and
 * hands its file to FilterActivity as "url".
 */
public class CameraShareActivity extends BaseActivity {
	private static final int CAMERA = 1;
	private static final int GALLERY = 2;
	private File photo;

	@Override
	public int getLayoutId() {
		return R.layout.activity_camera_share;
	}

	@Override
	public void inItView() {
		mTitleBar.setTitle("晒单");
		findViewById(R.id.camera_take).setOnClickListener(this);
		findViewById(R.id.camera_album).setOnClickListener(this);
		ShowContentView();
	}

	@Override
	public void inItData() {
		// The millisecond timestamp in the name gives each visit its own file instead of reusing
		// one.
		photo = new File(getExternalCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
	}

	@Override
	public void Click(View v) {
		if (v.getId() == R.id.camera_take) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(intent, CAMERA);
		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling either picker ends here with nothing opened, and the screen stays up.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			// A camera result needs no copy, because EXTRA_OUTPUT already told the camera to write
			// into photo.
			if (requestCode == GALLERY) {
				LfileUtils.copy(getContentResolver().openInputStream(data.getData()), photo);
			}
			Intent intent = new Intent(this, FilterActivity.class);
			intent.putExtra("url", photo.getAbsolutePath());
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
