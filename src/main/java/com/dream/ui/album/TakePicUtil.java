/*
 * Drives picture picking through system screens. showBottomdialog and selectAllPhoto store their
 * callback and launch a camera, gallery or multi-pick intent. The host's onActivityResult must
 * pass every result to setOnActivityResult, which chains camera or gallery results into a square
 * crop and reports the crop file, or copies multi-picked pictures into cache files and reports
 * their paths. Fixed cache file names mean each new capture, crop or pick overwrites the previous
 * one.
 */
package com.dream.ui.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dream.application.LConstants;
import com.dream.base.RequestCoder;
import com.dream.util.LfileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Gets pictures through the system's camera, gallery and crop screens. The host Activity hands
 * its onActivityResult to setOnActivityResult.
 */
public class TakePicUtil {
	/**
	 * Launches the crop and multi-pick intents and supplies the cache folder.
	 */
	private final Activity activity;
	private PicCropCallBack cropCallBack;
	private PicCallBack picCallBack;
	private ArrayList<ImageEntity> selected = new ArrayList<ImageEntity>();
	/**
	 * Fixed names in the external cache, so each capture or crop replaces the previous file.
	 */
	private final File cameraFile;
	private final File cropFile;

	public interface PicCropCallBack {
		void CallBack(String cropUri);
	}

	public interface PicCallBack {
		void CallBack(ArrayList<ImageEntity> list);
	}

	public TakePicUtil(Activity activity) {
		this.activity = activity;
		cameraFile = new File(activity.getExternalCacheDir(), "camera.jpg");
		// getExternalCacheDir may return null when external storage is unavailable; File then
		// resolves the bare name against the current directory.
		cropFile = new File(activity.getExternalCacheDir(), "crop.jpg");
	}

	/** Asks camera or album, then crops the picture to a square; the callback gets its file uri. */
	public void showBottomdialog(final Activity activity, PicCropCallBack callBack) {
		// Kept for the later crop result; a second call replaces it.
		this.cropCallBack = callBack;
		new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择", "取消" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the item index: 0 camera, 1 album, 2 cancel, which only
						// dismisses.
						if (which == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes the photo to cameraFile, so its result carries no
							// data and the camera branch reads the file.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
							// Launched from the activity argument, so that activity's
							// onActivityResult must forward to this object.
							activity.startActivityForResult(intent, RequestCoder.CHANGE_PORTRAIT_BY_CAMERA);
						} else if (which == 1) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							activity.startActivityForResult(intent, RequestCoder.CHANGE_PORTRAIT_BY_SCAN);
						}
						dialog.dismiss();
					}
				}).show();
	}

	/** Lets the user pick up to LConstants.MAX_SELECT_PHOTO_NUM pictures from the album. */
	public void selectAllPhoto(PicCallBack callBack) {
		this.picCallBack = callBack;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Multiple selection is only a request; a picker may return one item through getData,
		// which the result code also reads.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		activity.startActivityForResult(intent, RequestCoder.ALBUM_SELECT_PHOTOS);
	}

	/** Shows the picture at that place of the last selection. */
	public void ViewPhotos(Activity activity, int position) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// position indexes the last multi-pick list; before any pick that list is empty and get
		// throws.
		intent.setDataAndType(Uri.fromFile(new File(selected.get(position).getPath())), "image/*");
		activity.startActivity(intent);
	}

	private void crop(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 ratio with 300 by 300 output gives a square picture, written to cropFile rather
		// than returned in the intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		activity.startActivityForResult(intent, RequestCoder.SELECT_CROP_IMAGE);
	}

	public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled screen ends the chain quietly, so no callback fires.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case RequestCoder.CHANGE_PORTRAIT_BY_CAMERA:
			crop(Uri.fromFile(cameraFile));
			break;
		case RequestCoder.CHANGE_PORTRAIT_BY_SCAN:
			// The gallery result is a content uri, passed straight to crop.
			crop(data.getData());
			break;
		case RequestCoder.SELECT_CROP_IMAGE:
			// The callback receives the file: uri string of cropFile.
			cropCallBack.CallBack(Uri.fromFile(cropFile).toString());
			break;
		case RequestCoder.ALBUM_SELECT_PHOTOS:
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// Several picks arrive as clip data, a single pick may arrive only in getData, so both
			// are read.
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
			// A new list, so lists passed to earlier callbacks keep their contents.
			selected = new ArrayList<ImageEntity>();
			// Picks past the limit are dropped: with 12 picked and a limit of 9, only the first 9
			// are copied.
			for (int i = 0; i < uris.size() && i < LConstants.MAX_SELECT_PHOTO_NUM; i++) {
				ImageEntity image = new ImageEntity();
				// The index names the copy pick0.jpg, pick1.jpg and so on, so a later pick
				// overwrites earlier files.
				image.setPath(copy(uris.get(i), i));
				selected.add(image);
			}
			picCallBack.CallBack(selected);
			break;
		}
	}

	/** Copies a picked picture into the cache so it has a file path to upload. */
	private String copy(Uri uri, int index) {
		File file = new File(activity.getExternalCacheDir(), "pick" + index + ".jpg");
		try {
			LfileUtils.copy(activity.getContentResolver().openInputStream(uri), file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file.getAbsolutePath();
	}
}
