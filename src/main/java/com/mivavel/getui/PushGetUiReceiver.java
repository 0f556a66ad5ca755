/*
 * Handles push broadcasts by their integer "action" extra. A pass-through message is parsed from
 * JSON, shown as a notification for type "1" or "2" (type "2" also vibrates), and opens the guide
 * activity with its type. A ring and any vibration are stopped after three seconds. A client-id
 * broadcast only logs the id.
 */
package com.mivavel.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.dream.util.LappUtil;
import com.dream.util.Use;
import com.google.gson.Gson;
import com.mivavel.entity.GeTuiEntity;

public class PushGetUiReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		switch (bundle.getInt("action")) {
		
		// 透传消息
		case 10001:
            try {
            	byte[] payload = bundle.getByteArray("payload");
    			if (payload != null) {
    				// The bytes are decoded with the platform default charset; any parse error or
    				// missing field is swallowed by the empty catch below, so nothing is shown.
    				String data = new String(payload);
    				GeTuiEntity getuientity = new Gson().fromJson(data, GeTuiEntity.class);
    				String type = getuientity.getPayload().getType();
    				// The ring is obtained for every payload, whatever its type.
    				ring = LappUtil.ring(context);
    				//震动，消息通知
    				if (type.equals("1")) {
    					Use.showNotification(context, GetUiGudeActivity.class, getuientity.getTitle(), getuientity.getContent());
					}else if (type.equals("2")) {
						Use.showNotification(context, GetUiGudeActivity.class, getuientity.getTitle(), getuientity.getContent());
						vibrator = LappUtil.playBeepSoundAndVibrate();
					}
    				// The delayed runnable reads the instance fields, so it stops whatever
    				// vibrator and player were stored above.
    				new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (vibrator!=null) {
								vibrator.cancel();
							}
							if (ring!=null) {
								ring.stop();
								ring.release();
							}
						}
					}, 3000); 
    				Intent i = new Intent(context, GetUiGudeActivity.class);
    				i.putExtra("Type", getuientity.getPayload().getType());
    				// NEW_TASK is required because a receiver context is not an activity.
    				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				context.startActivity(i);
    			}
			} catch (Exception e) {
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Log.d("clientid", cid);
			break;
		default:
			break;
		}
		
	}
	
	private Vibrator vibrator;
	private MediaPlayer ring;
    private static final String TAG = "PushGetUiReceiver";

}
