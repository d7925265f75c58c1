/*
 * Plays one audio clip at a time for pages that call through the WindVane bridge, where execute
 * routes the "play" and "stop" actions to their handlers. play saves the caller's context and play
 * id in the shared Session, resets the single MediaPlayer and prepares it asynchronously, and its
 * listeners report start, completion or error back to the page. Each result goes through
 * fireCallback, which reads the Weex instance and callback ids out of the WindVane context by
 * reflection and calls the Weex bridge directly. onPause stops playback and clears the session,
 * and onDestroy releases the player, after which play sets up nothing.
 */
package com.alibaba.aliweex.plugin;

import android.media.MediaPlayer;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.aliweex.adapter.module.WXWindVaneCallBack;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SimpleAudioPlayer extends WVApiPlugin {
  public static final String TAG = SimpleAudioPlayer.class.getSimpleName();

  public String playId;
  public String url;

  public SimpleAudioPlayer() {
  }

  /**
   * One player is shared by every play call and is reset before each new source, so starting a
   * clip ends the one before it; onDestroy sets it to null.
   */
  private MediaPlayer mediaPlayer = new MediaPlayer();

  /**
   * js interface.
   */
  @Override
  public boolean execute(String action, String params, WVCallBackContext callbackContext) {
    boolean result = true;
    if ("play".equals(action)) {
      play(callbackContext, params);
    } else if ("stop".equals(action)) {
      stop(callbackContext, params);
    } else {
      // Any action other than "play" or "stop" is reported to WindVane as unhandled.
      result = false;
    }

    return result;
  }

  public void play(WVCallBackContext callbackContext, String params) {
    //如果有先notifyCurrentStop
    notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
    session.setWebContext(callbackContext);
    playId = getPlayId(params);
    session.setPlayId(playId);
    url = getUrl(params);
    try {
      if (mediaPlayer != null) {
        // reset returns the player to its idle state, which setDataSource needs when the player
        // already held a clip.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(mContext, Uri.parse(url));

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mediaPlayer) {
            notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
            session.clearSession();
            fireCallback(callbackContext, genCallbackParam("complete"), false);
          }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
            session.clearSession();
            fireCallback(callbackContext, genCallbackParam("error"), false);
            // Returning true marks the error as handled, so Android does not also call the
            // completion listener and the page gets "error" but not "complete".
            return true;
          }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mediaPlayer) {
            // Uses the outer field, not the listener's parameter; both refer to the same player
            // here.
            SimpleAudioPlayer.this.mediaPlayer.start();
            Map<String, Object> param = genCallbackParam("start");
            // getDuration gives milliseconds. The callback stays alive (true) so that it can still
            // deliver "complete" or "error" later.
            param.put("duration", mediaPlayer.getDuration());
            fireCallback(callbackContext, param, true);
          }
        });

        mediaPlayer.prepareAsync();
      }
    } catch (Exception e) {
      e.printStackTrace();
      fireCallback(callbackContext, genCallbackParam("exception"), false);
    }
    // Sent as soon as setup returns, before preparation finishes, and also after an exception or
    // when the player is null.
    fireCallback(callbackContext, genCallbackParam("prepear"), true);
  }

  private Map<String, Object> genCallbackParam(String ret) {
    Map<String, Object> params = new HashMap<>();
    params.put("ret", ret);
    return params;
  }

  /**
   * Reads the weex instance and callback ids behind the WindVane context via reflection
   * and fires the weex callback directly.
   */
  private void fireCallback(final WVCallBackContext callbackContext, Object message, boolean isAlive) {
    try{
       // The WindVane context keeps its success callback in a private field, so it is read by
       // reflection; any other callback type gives up silently.
       Object successCB = fieldGet(WVCallBackContext.class, callbackContext, "succeedCallBack");
       if (successCB == null || !(successCB instanceof WXWindVaneCallBack)){
          return;
       }
       Object insId = fieldGet(WXWindVaneCallBack.class, successCB, "InstanceId");
       Object id = fieldGet(WXWindVaneCallBack.class, successCB, "callback");
       if (insId == null || id == null){
         return;
       }
       String instanceId = insId.toString();
       String callback = id.toString();

       // isAlive decides whether the Weex side keeps the callback id for further messages or drops
       // it after this one.
       WXBridgeManager.getInstance().callback(instanceId, callback, message, isAlive);
       WXLogUtils.w("WXWindVaneModule", "callback fired s:" + message);
     }catch (Exception e){
       e.printStackTrace();
     }
  }

  /**
   * Returns null instead of throwing when the field is missing or cannot be read, so callers only
   * need a null check.
   */
  private static Object fieldGet(Class<?> classObj, Object instance, String fieldName) {
    Object ret = null;
    try {
      Field declaredField = classObj.getDeclaredField(fieldName);
      declaredField.setAccessible(true);
      ret = declaredField.get(instance);
    } catch(Throwable t) {
      t.printStackTrace();
    }

    return ret;
  }

  private String getUrl(String params) {
    Object param = JSON.parse(params);
    if (param instanceof JSONObject) {
      // Non-object JSON gives an empty string; an object without "voiceUrl" gives null.
      return ((JSONObject) param).getString("voiceUrl");
    }
    return "";
  }

  private String getPlayId(String params) {
    Object param = JSON.parse(params);
    if (param instanceof JSONObject) {
      return ((JSONObject) param).getString("playIdentifier");
    }
    return "";
  }

  /**
   * 停止播放
   */
  public void stop(WVCallBackContext callbackContext, String params) {
    session.setWebContext(callbackContext);
    // Reuses the pause path, so an explicit stop also clears the session before "stop" is
    // reported.
    this.onPause();
    fireCallback(callbackContext, genCallbackParam("stop"), false);
  }

  /**
   * 切换到其他页面时停止播放并清除会话
   */
  @Override
  public void onPause() {
    try {
      // Checks isPlaying first, because a player that is idle or still preparing is not stopped
      // here.
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    notifyCurrentStopImpl(session.getPlayId(), session.getWebContext());
    session.clearSession();
  }

  /**
   * 销毁播放对象，释放资源
   */
  @Override
  public void onDestroy() {
    if (mediaPlayer != null) {
      try {
        mediaPlayer.reset();
        mediaPlayer.release();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Runs even if reset or release throws, so later play calls see a null player and skip
        // setup.
        mediaPlayer = null;
      }
    }
  }

  /**
   * js notify interface. 构建当前会话的停止通知
   */
  public void notifyCurrentStop() {
    notifyCurrentStopImpl(this.session.playId, this.session.webContext);
  }

  private void notifyCurrentStopImpl(String playId, WVCallBackContext mWebContext) {
    if (playId != null && mWebContext != null) {
      getNotifyJsonStr(playId);
    }
  }

  private String getNotifyJsonStr(String playId) {
    com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
    json.put("playIdentifier", playId);
    return json.toJSONString();
  }

  public Session session = new Session();

  /**
   * Holds the id and context of the clip now playing; play sets both, and completion, error and
   * onPause clear both.
   */
  public static class Session {
    private String playId;
    private WVCallBackContext webContext;

    private Session() {
    }

    public String getPlayId() {
      return playId;
    }

    public void setPlayId(String playId) {
      this.playId = playId;
    }

    public WVCallBackContext getWebContext() {
      return webContext;
    }

    public void setWebContext(WVCallBackContext webContext) {
      this.webContext = webContext;
    }

    private void clearSession() {
      this.playId = null;
      this.webContext = null;
    }
  }
}
