/*
 * Keeps a server-aligned clock as a pair: a server timestamp and the SystemClock.elapsedRealtime
 * reading at the moment it was taken. The current time is the base plus the elapsed time since
 * then, so changes to the device's wall clock do not shift it. The state starts as ERROR with
 * device time as the base, so the first getCurrentTimeStamp or onCreated call starts a pull.
 * onSuccess then replaces the pair and onError marks the state as ERROR. Listeners hear onStart
 * when a pull begins and onReceived with the resulting flag. save and restore persist the pair in
 * SharedPreferences.
 */
package com.taobao.selvodor.webview.jsbridge.timestamp;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 时间戳管理类
 */
public class TimeStampManager implements RequestListener {
	/**
	 * When set, each method forwards to ipc$dispatch and skips its own body.
	 */
	public static transient IpChange $ipChange;
	
	public String TAG = "TimeStampManager";
	
	/**
	 * These are the values of timeFlag: LOADING while a request is in flight, LOADED once a base
	 * is set from the server or restored, and ERROR before any pull or after a failure.
	 */
	public static final int TIME_FLAG_LOADING = 0;
	public static final int TIME_FLAG_LOADED = 1;
	public static final int TIME_FLAG_ERROR = -1;

	// 时间戳action
	public static final String TIMESTAMP_ACTION = "com.taobao.tao.timestamp.action.TIMESTAMP_ACTION";
	public static final String TIMESTAMP_SP_NAME = "timestamp_difference";
	
	/**
	 * These are the SharedPreferences keys that save writes and restore reads under
	 * TIMESTAMP_SP_NAME.
	 */
	private static final String BASE_TIME_ELAPSE_KEY = "base_time_elapsed";
	private static final String BASE_SERVER_TIMESTAMP_KEY = "base_server_timestamp";	
	
	// 时间戳拉取状态标识符
	private int timeFlag = TIME_FLAG_ERROR;
	// 基准时间戳，即服务器端应答时刻的时间戳，单位毫秒数
	private long baseServerTimeStamp = 0;
	// 基准设备运行时间，即服务器端应答时刻的设备运行时间，单位毫秒数
	private long baseTimeElapsed = 0;
	
	private TimeStampBusiness mBusiness;
	/**
	 * This holds the in-flight request, so that a forced pull or onStop can cancel it.
	 */
	private RemoteRequest mApiID;
	
	private List<TimeStampStateListener> callbacks;
	
	/**
	 * The single instance is created when this holder class is first initialised, which happens on
	 * the first call to instance(). The constructor is public, so separate instances can also be
	 * created.
	 */
	public static class SingletonHolder {
		public static transient IpChange $ipChange;

		static {
			instance = new TimeStampManager();
		}

		private static TimeStampManager instance;

		private SingletonHolder() {
		}

	}

	public static TimeStampManager instance() {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
			return (TimeStampManager)ipChange.ipc$dispatch("instance.()Lcom/taobao/selvodor/webview/jsbridge/timestamp/TimeStampManager;", new Object[0]);
        }
		return SingletonHolder.instance;
	}
	
	public TimeStampManager(){
		// Until a server response arrives, the base is device time, so getCurrentTimeStamp returns
		// roughly the device clock.
		baseTimeElapsed = SystemClock.elapsedRealtime();
		baseServerTimeStamp = new Date().getTime();
		mBusiness = new TimeStampBusiness();
		mBusiness.setRemoteBusinessRequestListener(this);
		callbacks = new ArrayList<TimeStampStateListener>();
	}
	
	/**
	 * @Description 主动拉取服务器时间戳
	 * @param isForce 是否强制拉取
	 */
	public boolean pullTimeStamp(boolean isForce){
		IpChange ipChange = $ipChange;
		boolean result = false;
        if (ipChange != null) {
			result = ((Boolean)ipChange.ipc$dispatch("pullTimeStamp.(Z)Z", new Object[]{this,new Boolean(isForce)}))
					.booleanValue();
        }else{
        	// While a pull is in flight, a non-forced call returns false and sends nothing. A
        	// forced call cancels the old request and starts a new one.
        	if (timeFlag == TIME_FLAG_LOADING) {
				if (isForce) {
					if (mApiID != null) {
						mApiID.cancel();
						TaoLog.Logd(TAG, "get time stamp has been canceled");
					}
				} else {
					return result;
				}
			}
			timeFlag = TIME_FLAG_LOADING;
			for (TimeStampStateListener callback : callbacks) {
				callback.onStart();
			}
			// The outcome arrives later in onSuccess or onError.
			mApiID = mBusiness.getTimeStamp();
			TaoLog.Logd(TAG, "start pull time stamp from server");
			result = true;
        }
		return result;
	}
	
	/**
	 * @Description 必要情况下更新服务器时间戳
	 */
	public boolean pullTimeStampIfNeeded() {
		IpChange ipChange = $ipChange;
		boolean result = false;
        if (ipChange != null) {
			result = ((Boolean)ipChange.ipc$dispatch("pullTimeStampIfNeeded.()Z", new Object[]{this})).booleanValue();
        }else{
        	// A pull starts only in the ERROR state. Once LOADED, the base is refreshed only by a
        	// forced pullTimeStamp.
        	if (timeFlag == TIME_FLAG_ERROR) {
				result = pullTimeStamp(false);
			}
        }
		return result;
	}
	
	/**
	 * @Description 更新服务器时间戳
	 * @param serverTimeStamp 服务器时间戳
	 */	
	private void updateTimeStamp(long serverTimeStamp){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("updateTimeStamp.(J)V", new Object[]{this,Long.valueOf(serverTimeStamp)});
		}else{
			// The elapsed reading is taken when the response is handled, so the new pair describes
			// the same instant.
			this.baseTimeElapsed = SystemClock.elapsedRealtime();
			this.baseServerTimeStamp = serverTimeStamp;
			TaoLog.Logd(TAG,
					"update baseServerTimeStamp: " + baseServerTimeStamp
							+ " | update baseTimeElapsed: " + baseTimeElapsed);
		}
	}
	
	/**
	 * @Description 计算当前时间戳
	 * 	当前时间戳等于基准时间戳与经过时间（SystemClock.elapsedRealtime-BaseTimeElapse）的和
	 * 	启动时候记录了下基准时间差和基准时间戳，效果是(记录时间据服务器时间差)+(当前时间+基准时间差)+(据服务器时间间隔)
	 * 	即：当前时间+据服务器时间差
	 * @return 当前时间戳
	 */
	public long getCurrentTimeStamp() {
		IpChange ipChange = $ipChange;
		long currentTime = 0;
        if (ipChange != null) {
			currentTime = ((Number)ipChange.ipc$dispatch("getCurrentTimeStamp.()J", new Object[]{this})).longValue();
        }else{
        	// For example, with a base of 1000000, a base elapsed of 5000, and elapsedRealtime now
        	// at 8000, the result is 1000000 + 8000 - 5000 = 1003000.
        	currentTime = baseServerTimeStamp + SystemClock.elapsedRealtime() - baseTimeElapsed;
        	// Each read can start a background pull if the last one failed, but the value returned
        	// here is computed from the current base.
        	pullTimeStampIfNeeded();
        }
		return currentTime;
	}
	
	/**
	 * @Description 获取时间状态标识
	 * @return timeFlag 
	 */
	public int getTimeStampState() {
		IpChange ipChange = $ipChange;
		int flag = TIME_FLAG_ERROR;
        if (ipChange != null) {
			flag = ((Number)ipChange.ipc$dispatch("getTimeStampState.()I", new Object[]{this})).intValue();
        }else{
			flag = timeFlag;
        }
		return flag;
	}
	
	/**
	 * @Description 添加拉取服务器时间戳监听器
	 * @param mCallback
	 */
	public void addTimeStampStateListener(TimeStampStateListener mCallback) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("addTimeStampStateListener.(Lcom/taobao/selvodor/webview/jsbridge/timestamp/TimeStampStateListener;)V", new Object[]{this,mCallback});
		}else{
			// A listener that is already present by equals is not added again, so it is never
			// notified twice per event.
			if (!callbacks.contains(mCallback)) {
				callbacks.add(mCallback);
			}
		}
	}
	
	/**
	 * @Description 移除拉取服务器时间戳监听器
	 * @param callback
	 */
	public void removeTimeStampListener(TimeStampStateListener callback){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("removeTimeStampListener.(Lcom/taobao/selvodor/webview/jsbridge/timestamp/TimeStampStateListener;)V", new Object[]{this,callback});
		}else{
			callbacks.remove(callback);
		}
	}
	
	/**
	 * @Description 存储基准时间差和基准时间戳
	 */
	public void save(Context mContext){
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("save.(Landroid/content/Context;)V", new Object[]{this,mContext});
        }else{
        	SharedPreferences settings = mContext.getSharedPreferences(TIMESTAMP_SP_NAME, Context.MODE_PRIVATE);
    		SharedPreferences.Editor mEditor = settings.edit();
    		mEditor.putLong(BASE_TIME_ELAPSE_KEY, baseTimeElapsed);
    		mEditor.putLong(BASE_SERVER_TIMESTAMP_KEY, baseServerTimeStamp);
    		// commit writes synchronously on the calling thread.
    		mEditor.commit();
        }
	}
	
	/**
	 * @Description 恢复基准时间差和基准时间戳
	 */
	public void restore(Context mContext){
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("restore.(Landroid/content/Context;)V", new Object[]{this,mContext});
        }else{
        	SharedPreferences settings = mContext.getSharedPreferences(TIMESTAMP_SP_NAME, Context.MODE_PRIVATE);
    		// The default of -1 marks a missing key. Both values must be positive; otherwise the
    		// current pair and state are kept.
    		long time_elapse = settings.getLong(BASE_TIME_ELAPSE_KEY, -1);
    		long server_timestamp = settings.getLong(BASE_SERVER_TIMESTAMP_KEY, -1);
    		if (time_elapse > 0 && server_timestamp > 0) {
    			baseTimeElapsed = time_elapse;
    			baseServerTimeStamp = server_timestamp;
    			// A restored pair counts as LOADED, so pullTimeStampIfNeeded will not fetch until
    			// a pull fails or is forced.
    			timeFlag = TIME_FLAG_LOADED;
    		}
        }
	}
	
	// Activity生命周期方法
	public void onCreated(){
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("onCreated.()V", new Object[]{this});
        }else{
        	pullTimeStampIfNeeded();
        }
	}
	
	public void onStop(){
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }else{
        	// Only an in-flight request is cancelled; timeFlag is not changed here.
        	if (timeFlag == TIME_FLAG_LOADING && mApiID != null) {
    			mApiID.cancel();
    		}
        }
	}
	
	/**
	 * @Description 拉取服务器时间失败
	 */
	@Override
	public void onError(RemoteRequest remoteBusiness, Object reqContext, int errorCode, MtopResponse result) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", 
        			new Object[]{this,remoteBusiness,reqContext,Integer.valueOf(errorCode),result});
        }else{
        	// Listeners receive -1 (TIME_FLAG_ERROR).
        	timeFlag = TIME_FLAG_ERROR;
        	for (TimeStampStateListener callback : callbacks) {
				callback.onReceived(timeFlag);
			}
        }
	}
	/**
	 * @Description 拉取服务器时间成功，解析并存储结果
	 */
	@Override
	public void onSuccess(RemoteRequest remoteBusiness, Object reqContext, int reqCOntext, Object result) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V",
        			new Object[]{this,remoteBusiness,reqContext,Integer.valueOf(reqCOntext),result});
        }else{
			try {
				// The result is expected to be a JSON string with a "t" field holding milliseconds
				// as a decimal string, for example {"t":"123456789"}, which becomes the new base.
				JSONObject resultJSON = new JSONObject((String)result);
				String timeStr = resultJSON.getString("t");
				long timeStamp = Long.parseLong(timeStr);
				updateTimeStamp(timeStamp);
				timeFlag = TIME_FLAG_LOADED;
				TaoLog.Logd(TAG, "get service time stamp success ,t:"+timeStr);
			} catch (JSONException e) {
				// If the JSON is bad or the "t" field is missing, the old base is kept and the
				// state becomes ERROR, so the next read retries the pull. Listeners are notified
				// in both cases.
				timeFlag = TIME_FLAG_ERROR;
			}
			for (TimeStampStateListener callback : callbacks) {
				callback.onReceived(timeFlag);
			}
        }
	}
}
