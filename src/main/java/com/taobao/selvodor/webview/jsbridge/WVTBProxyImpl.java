/*
 * Bridges WindVane's adapter calls to the app's login and clock services. getTimestamp returns the
 * server-aligned time from TimeStampManager. getLoginInfo returns sid and ecode from LoginHelper
 * when the user is logged in, and otherwise starts a login. login always starts a login. The
 * caller's Handler is parked in mHandler, and when LoginHelper reports to localHandler,
 * handleMessage relays 1 for success or 0 for anything else, then clears it. Only one caller
 * handler is held at a time, so a later call replaces an earlier pending one.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.extra.WVIAdapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.webview.jsbridge.timestamp.TimeStampManager;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description Windvane WVTBProxy\'s implementation
 * 	getLoginInfo返回结果为Map
 * 	调用login，进行登录操作，无返回结果
 * 	getTimestamp返回Long型时间戳
 */
public class WVTBProxyImpl implements Handler.Callback, WVIAdapter{
	/**
	 * When this is set, every method hands its call to ipc$dispatch with a signature string and
	 * its arguments, returns that result, and skips its own body.
	 */
	public static transient IpChange $ipChange;
	
	private Handler localHandler = null;
	/**
	 * This is the caller's handler that is waiting for a login result; it is set back to null once
	 * a result is relayed or once a sid is already available.
	 */
	private Handler mHandler = null;
	/**
	 * The lock serialises the writes to mHandler in getLoginInfo and login, so that handler
	 * registration and the start of login happen as one step.
	 */
	private final Object lock = new Object();
	private LoginHelper mLoginUtil;
	
	public WVTBProxyImpl(){
		// Main-looper handler, so handleMessage always runs on the main thread; LoginHelper reports
		// its login result here, and it is relayed to the caller's handler.
		localHandler = new Handler(Looper.getMainLooper(),this);
		mLoginUtil = new LoginHelper();
	};

	@Override
	public long getTimestamp() {
		IpChange ipChange = $ipChange;
		long timestamp = 0;
        if (ipChange != null) {
        	 timestamp = ((Number)ipChange.ipc$dispatch("getTimestamp.()J", new Object[]{this})).longValue();
        }else{
        	// This may also start a background pull of server time if the last pull failed (see
        	// TimeStampManager.getCurrentTimeStamp).
        	timestamp = TimeStampManager.instance().getCurrentTimeStamp();
        	TaoLog.Logv("WVTBProxyImpl","getTimestamp success, timestamp: "+timestamp);
        }
		return timestamp;
	}

	@Override
	public Map<String, String> getLoginInfo(Handler handler) {
		IpChange ipChange = $ipChange;
		Map<String, String> results = null;
        if (ipChange != null) {
			results = (Map<String, String>)ipChange.ipc$dispatch("getLoginInfo.(Landroid/os/Handler;)Ljava/util/Map;", new Object[]{this,handler});
        }else{
			synchronized (lock) {
		        // The handler is stored before the check, so that if a login is started below, its
		        // result reaches this caller.
		        mHandler = handler;
				if (UserInfo.getInstance().isValid()) {
					String sid = mLoginUtil.getSid();
					if (sid != null) {
						// A sid is already present, so no asynchronous result is expected; the
						// handler is dropped and the map is returned directly.
						mHandler = null;
						String ecode = mLoginUtil.getECode();
						TaoLog.Logv("WVTBProxyImpl","getLoginInfo, sid and ecode obtained");
						results = new HashMap<String, String>();
						results.put("sid", sid);
						results.put("ecode", ecode);
		            }
		        } else {
					// The user is not logged in, so a login is started and null is returned; the
					// caller learns the outcome as message 1 or 0 on its handler. If the user is
					// valid but the sid is null, null is also returned, mHandler stays set, and no
					// login is started.
					mLoginUtil.setLogoutHandler(localHandler);
					mLoginUtil.login(true);
				}
			}
        }
        return results;
	}

	@Override
	public synchronized void login(Handler handler) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	ipChange.ipc$dispatch("login.(Landroid/os/Handler;)V", new Object[]{this, handler});
        }else{
			synchronized (lock) {
		        mHandler = handler;
	        	mLoginUtil.setLogoutHandler(localHandler);
	        	mLoginUtil.login(false);
	        	// If login produced a sid at once, no result needs relaying, so the handler is
	        	// cleared to keep a later message from reaching it.
	        	String sid = mLoginUtil.getSid();
	            if (sid != null) {
	            	mHandler = null;
	            }
			}
        }
	}

	@Override
	public boolean handleMessage(Message msg) {
		IpChange ipChange = $ipChange;
		boolean result = true;
        if (ipChange != null) {
        	result = (Boolean)ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }else{
			// Any what other than 1 is treated as failure and becomes 0 for the caller. If no
			// handler is waiting, the message is dropped, and true is still returned as handled.
			switch (msg.what) {
	        case 1: // 登录成功
				if (mHandler != null) {
					TaoLog.Logv("WVTBProxyImpl","getLoginInfo success handleMessage");
					mHandler.sendEmptyMessage(1);
					mHandler = null;
				}
				break;
			default:
				if (mHandler != null) {
					TaoLog.Logv("WVTBProxyImpl","getLoginInfo failed handleMessage");
					mHandler.sendEmptyMessage(0);
					mHandler = null;
				}
				break;
			}
			
        }
		return result;
	}
	
}
