package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the GeTui push service, which cannot be reached here. initialize does nothing;
 * the client id is a 32-hex-digit id made once for this install. Push messages reach the app as
 * the service delivers them: a broadcast to its PushGetUiReceiver.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	public String getClientid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
		String id = sp.getString("clientid", null);
		// GeTui's getClientid gives null until the service registers the device; this one never
		// does.
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", id).commit();
		}
		return id;
	}
}
