/*
 * Records audio through AudioRecorder and returns it to the page, either as a base64 data URI or
 * by uploading the file. handCallback reads the recorder's base64 status: 1006 reports that work
 * is already in progress, and 1000 either starts an upload when needUpload is set or sends the
 * data directly. Upload results come back through mHandler, a MisAudioHandler bound to the main
 * looper and created by init from the constructor. Every result goes through sendResultCallback or
 * catchException, and both close the callback on callbackId.
 */
package com.tmall.wireless.webview.plugins;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音Plugin 录制和上传接口
 *
 */
@SuppressWarnings("unused")
public class TMMisAudioPlugin extends TMJsApiPlugin {
	public static transient IpChange $ipChange;
    public String url;
    public String type = "";
    public boolean needUpload;
    public String uploadFileType;
    public String callbackId;
    public Handler mHandler;
    public AudioRecorder mRecord = new AudioRecorder();

    public TMMisAudioPlugin() {
		super();
		// init must run here so that mHandler exists before UpLoadFile hands it to the recorder.
		init();
	}
    @SuppressWarnings("unused")
	public void handCallback() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("handCallback.()V",
					new Object[] { this });
			return;
		}
		int stat = mRecord.getBase64();
        // Status values other than 1006 and 1000 send nothing from this method.
        if(stat == 1006){
            try {
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", -1);
                jsdata.put("msg", "已经正在上传数据。。。");
                sendResultCallback(jsdata);
            } catch (JSONException e) {
                e.printStackTrace();
                catchException();
            }
            
        }else if(stat == 1000){
            if(needUpload){
                UpLoadFile();
            } else if (!needUpload) {
            	JSONObject jsdata = new JSONObject();
                try {
                    if (mRecord.bytes != null) {
                        String successMessage = "data:audio/wav;base64,"+mRecord.bytes;
						jsdata.put("successMessage", successMessage);
                        jsdata.put("code", 1);
                    }
                    sendResultCallback(jsdata);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    catchException();
                } catch (JSONException e) {
                    e.printStackTrace();
                    catchException();
                }finally{
                    // bytes is cleared before the file is deleted, so the base64 string is not
                    // kept after it has been sent.
                    mRecord.bytes = null;
                    if (mRecord != null) {
                        mRecord.deleteFile(); 
                    }
                }
            }
        }
	}
    
    private void UpLoadFile(){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("UpLoadFile.()V",
					new Object[] { this });
			return;
		}
		// mHandler is handed to the recorder; MisAudioHandler treats its messages 1 and 2 as
		// upload success and failure.
		int state = mRecord.upLoderFile(mHandler, uploadFileType);
        // States 1005 and 1003 each send code -1 with a message; any other state sends nothing
        // here.
        if(state == 1005){
            try{
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", -1);
                jsdata.put("msg", "已经正在上传录音。。。");
                sendResultCallback(jsdata);
            }catch(JSONException e){
                e.printStackTrace();
                catchException();
            }
        } else if(state == 1003){
            try{
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", -1);
                jsdata.put("msg", "上传录音错误。。。");
                sendResultCallback(jsdata);
            }catch(JSONException e){
                e.printStackTrace();
                catchException();
            }
            
        }//这里不用处理成功和UpLoder成功异步回调进行处理
        
    }
 
	final void sendResultCallback(JSONObject jsdata) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("sendResultCallback.(Lorg/json/JSONObject;)V",
					new Object[] { this, jsdata });
			return;
		}
		try {
			TMPluginResult result = new TMPluginResult(TMPluginResult.Status.OK, jsdata.toString());
			// keepCallback false makes this the final result delivered for callbackId.
			result.setKeepCallback(false);
			notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
        } catch (Exception e) {
        	e.printStackTrace();
        	catchException();
        }
	}
	
	/**
	 * Fallback for JSON and memory failures: it sends a JSON_EXCEPTION status and also closes the
	 * callback.
	 */
	final void catchException() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("catchException.()V",
					new Object[] { this });
			return;
		}
		TMPluginResult result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);		
		result.setKeepCallback(false);
		notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
    }
	
	public void init() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("init.()V", new Object[] { this });
		} else {
			// With the main looper, MisAudioHandler runs on the main thread whichever thread posts
			// the message.
			mHandler = new MisAudioHandler(this, Looper.getMainLooper());
		}
	}
}
