/*
 * Hands back whatever LDialog.getWaitingDialog builds for the given context and message.
 */
package com.dream.util;

import android.app.Dialog;
import android.content.Context;

/**
 * A modal spinner with a message.
 */
public class ProgressDialogView {

	public static Dialog create(Context context, String msg) {
		return LDialog.getWaitingDialog(context, msg);
	}
}
