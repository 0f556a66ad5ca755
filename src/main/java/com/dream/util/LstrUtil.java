/*
 * Small static checks on text, plus conversions between date strings and epoch seconds. Both
 * conversions use the device's default time zone.
 */
package com.dream.util;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * String checks and date conversions.
 */
public class LstrUtil {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		// Text that is blank after trimming counts as empty, as does the exact text null; "NULL"
		// does not count.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static boolean isEmpty(TextView view) {
		return view == null || isEmpty(view.getText().toString());
	}

	/** A mainland China mobile number: 11 digits starting with 13 to 19. */
	public static boolean isPhone(CharSequence phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	/** "yyyy-MM-dd HH:mm:ss" to epoch seconds, 0 when it cannot be read. */
	public static double getTime(String time) {
		try {
			// The millisecond value is divided as a long, so fractions of a second are dropped
			// before it becomes a double.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	public static String timestampToDateStr(double seconds, String pattern) {
		// Seconds are turned back into milliseconds, so 1.5 gives 1500.
		return new SimpleDateFormat(pattern).format(new Date((long) (seconds * 1000)));
	}
}
