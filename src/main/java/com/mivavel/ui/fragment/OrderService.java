/*
 * Polls the HomeTotal endpoint. One second after creation it sends itself message 1, whose handler
 * requests the data and schedules the next poll ten seconds later on both success and failure.
 * Each successful result is posted on the EventBus and kept to choose the next request's
 * parameters.
 */
package com.mivavel.ui.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.ShpfKey;
import com.dream.http.KCallBack;
import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.ShpfUtil;
import com.mivavel.entity.HomeTotalEntity;
import com.mivavel.ui.main.UrlKey;

public class OrderService extends Service{
	KHttp http=new KHttp();
	KParams params=new KParams();
	HomeTotalEntity hometotal=new HomeTotalEntity();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	public void onCreate() {
		super.onCreate();
		flag=true;
		handler.postDelayed(runnable, 1000);
	}
	public void onDestroy() {
		flag=false;
		super.onDestroy();
	}
	private boolean flag=true;
	
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:				
				// params is reused between polls; after a result with state 4 it is cleared,
				// otherwise it carries movementId from shared preferences.
				if (hometotal.getState() == 4) {
					params.Clear();	
				} else {
					int id = ShpfUtil.getIntValue(ShpfKey.movementId);
					params.put("movementId", id);
				}
				http.urlGet(UrlKey.HomeTotal,params, HomeTotalEntity.class, new KCallBack<HomeTotalEntity>(){

					@Override
					public void onkCache(HomeTotalEntity object) {

					}

					@Override
					public void onFailure(String strMsg) {
						handler.postDelayed(runnable, 10000);
					}

					@Override
					public void onkSuccess(HomeTotalEntity object) {
						hometotal=object;
						handler.postDelayed(runnable, 10000);
						EventBus.getDefault().post(object);
					}
					
				});
				break;
			}
		}
	};
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			// flag is false after onDestroy, so a poll still pending then sends no message and the
			// loop ends.
			if(flag==true){
				handler.sendEmptyMessage(1);
			}
		}
	};
}
