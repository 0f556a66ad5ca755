/*
 * Builds three kinds of dialog. The waiting dialog is returned unshown and ignores back and
 * outside taps, so the caller must show and dismiss it. The confirm dialog and the wheel picker
 * are shown at once and also returned so callers can close them.
 */
package com.dream.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.My.Dream.R;
import com.dream.view.citypicker.ScrollerNumberPicker;

import java.util.List;

/**
 * The app's dialogs: waiting spinner, confirm/cancel and a bottom wheel picker.
 */
public class LDialog {

	public interface DialogItemClickListener {
		void confirm(String result);
	}

	public interface OnAlertViewClickListener {
		void confirm(String result, Dialog dialog);

		void cancel();
	}

	public static Dialog getWaitingDialog(Context context) {
		return getWaitingDialog(context, "加载中...");
	}

	public static Dialog getWaitingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// Back key and outside taps do nothing, so the caller must dismiss it when work ends.
		dialog.setCancelable(false);
		return dialog;
	}

	public static Dialog ShowOkCancel(Context context, String msg, OnAlertViewClickListener listener) {
		// A null title leaves the dialog without a title row.
		return ShowOkCancel(context, null, msg, listener);
	}

	public static Dialog ShowOkCancel(Context context, String title, String msg,
			final OnAlertViewClickListener listener) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// The result is always empty; alert buttons dismiss the dialog once this returns.
				listener.confirm("", dialog);
			}
		});
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// Both buttons call the listener unchecked, so it must not be null.
				listener.cancel();
			}
		});
		dialog.show();
		return dialog;
	}

	/** A bottom sheet with one wheel over items, starting at current; 确定 hands on the choice. */
	public static Dialog ShowDialogPicker(Context context, String title, List<String> items, String current,
			final DialogItemClickListener listener) {
		final Dialog dialog = new Dialog(context, R.style.bottom_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_picker, null);
		final ScrollerNumberPicker picker = (ScrollerNumberPicker) view.findViewById(R.id.datapicker);
		picker.setData(items);
		// indexOf gives -1 when current is null or not in items, and that value is passed on
		// unchanged.
		picker.setDefault(items.indexOf(current));
		((TextView) view.findViewById(R.id.tittle)).setText(title);
		view.findViewById(R.id.btnsure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the listener runs, so the listener may open another dialog.
				dialog.dismiss();
				listener.confirm(picker.getSelectedText());
			}
		});
		dialog.setContentView(view);
		// Set after setContentView and pins the sheet to the screen bottom.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
		return dialog;
	}
}
