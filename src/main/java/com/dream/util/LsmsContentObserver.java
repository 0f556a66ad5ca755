/*
 * Listens for any change under the SMS provider, reads the body of the newest inbox message, and
 * reports its first standalone run of four to six digits through SmsCallBack.SetCaptcha.
 * Separately, Start drives a once-a-second countdown through the same callback on the handler's
 * thread. registerContentObserver must be called first, because it supplies the context and
 * callback that both paths use. unregisterContentObserver stops both the observer and any pending
 * tick.
 */
package com.dream.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches incoming SMS for a verification code and counts down the 60 seconds before a new code
 * may be asked for.
 */
public class LsmsContentObserver extends ContentObserver {
	private static final Uri SMS = Uri.parse("content://sms/inbox");
	/**
	 * Digits may not touch the match on either side. In "code 123456, 5 min" it finds 123456,
	 * while "1234567" yields nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
	private final Handler handler;
	private Context context;
	private SmsCallBack callBack;
	private int seconds;

	public interface SmsCallBack {
		void SetTime(int time);

		void SetCaptcha(String captcha);
	}

	public LsmsContentObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	public void registerContentObserver(Context context, SmsCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, this);
	}

	public void unregisterContentObserver(Context context) {
		context.getContentResolver().unregisterContentObserver(this);
		handler.removeCallbacks(tick);
	}

	/** Starts the resend countdown: SetTime gets 60, 59, ... and 0 at the end. */
	public void Start() {
		seconds = 60;
		// Dropping a pending tick first keeps a restart from running two countdowns at once.
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			callBack.SetTime(seconds);
			// Starting from 60, the last call is SetTime(0), making 61 calls in all, and no tick
			// is posted after it.
			if (seconds > 0) {
				seconds--;
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = null;
		try {
			// Sorting by date descending puts the newest message first, so only that message is
			// checked.
			cursor = context.getContentResolver().query(SMS, new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				Matcher matcher = CODE.matcher(cursor.getString(0));
				if (matcher.find()) {
					callBack.SetCaptcha(matcher.group(1));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
