/*
 * Reads and writes the private preferences file dream, fetched afresh from LModelManager's context
 * on every call. Every write commits synchronously. Objects go through Java serialization and
 * Base64 and are then stored as a string, so getStringValue on the same key returns the encoded
 * text.
 */
package com.dream.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dream.application.LModelManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's shared preferences; objects are kept as Base64 of their Java serialization.
 */
public class ShpfUtil {

	private static SharedPreferences sp() {
		return LModelManager.getInstance().getContext()
				.getSharedPreferences("dream", Context.MODE_PRIVATE);
	}

	public static void setValue(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}

	public static void setValue(String key, int value) {
		sp().edit().putInt(key, value).commit();
	}

	public static void setValue(String key, String value) {
		sp().edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(String key) {
		// Missing keys read as false, 0 and null in these getters.
		return sp().getBoolean(key, false);
	}

	public static int getIntValue(String key) {
		return sp().getInt(key, 0);
	}

	public static String getStringValue(String key) {
		return sp().getString(key, null);
	}

	public static void setObject(String key, Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// An object that isn't serializable throws here. The error is printed and the key
			// keeps its old value.
			out.writeObject(object);
			out.close();
			setValue(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object getObject(String key) {
		String value = getStringValue(key);
		if (value == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(
					new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			// Returns null when the key is absent or when the stored bytes cannot be read back,
			// for instance after the class has changed incompatibly.
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void remove(String key) {
		sp().edit().remove(key).commit();
	}
}
