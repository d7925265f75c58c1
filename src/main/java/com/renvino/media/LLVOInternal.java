/*
 * Holds static state for the whole process: the bound IMediaService proxy, the app context and the
 * filter generator. bindService starts an auto-create bind and records stage 1 with
 * LLVOStatHelper. The connection callbacks then record stage 2 or 3, set or clear MediaService,
 * and notify the listener. finish() calls the service only while it is connected.
 */
package com.renvino.media;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.renvino.media.service.IMediaService;
import com.renvino.media.service.LLVOIMediaConnectListener;
import com.renvino.media.stat.LLVOStatHelper;

public class LLVOInternal {

	/**
	 * Stays null until onServiceConnected runs and becomes null again after a disconnect, so
	 * callers must check it first.
	 */
	public static IMediaService MediaService;

	public static Context AppContext;

	private static LLVOFilterGenerateAdapter mFilterGenerator;

	public static void setFilterGenerator(LLVOFilterGenerateAdapter instance) {
		mFilterGenerator = instance;
	}

	public static void setAppContext(Context context) {
		AppContext = context;
	}
	
	public static LLVOFilterGenerateAdapter getFilterGenerator() {
		return mFilterGenerator;
	}

	protected static void bindService(Context context,
                                      Class<? extends Service> serviceClass,
                                      final LLVOIMediaConnectListener listener) {
		ServiceConnection serviceConn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				MediaService = IMediaService.Stub.asInterface(service);
				LLVOStatHelper.statStartProcessStage(2);
				Log.i("LLVO", "LLVOInternal onServiceConnected listener : " + listener);
				if (null != listener) {
					listener.onServiceConnected();
				}
			}

			public void onServiceDisconnected(ComponentName name) {
				Log.i("LLVO", "LLVOInternal onServiceDisconnected listener : " + listener);

				LLVOStatHelper.statStartProcessStage(3);
				if (null != listener) {
					listener.onServiceDisconnected();
				}
				// It is cleared only after the listener has run, so the listener can still use
				// MediaService while it handles the disconnect.
				MediaService = null;
			}
		};
		Intent intent = new Intent();
		intent.setClass(context, serviceClass);
		context.bindService(intent, serviceConn, Service.BIND_AUTO_CREATE);
		Log.i("LLVO", "LLVOInternal bindService");
		LLVOStatHelper.statStartProcessStage(1);
	}

	protected static void finish() {
		if (null != MediaService) {
			try {
				MediaService.finish();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
