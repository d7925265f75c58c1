/*
 * Manages one IM session's connection and authentication over an HNetClient. connect starts the
 * client and schedules a check every 3000 ms on the HimExecutor handler thread, and each check
 * that finds the session not yet authed tries registration again. Registration runs only from
 * CS_CONNECTED: it moves to CS_AUTHING and fetches a token, preferring the one in SyncPrefs and
 * otherwise asking the app's token provider on HimExecutor. Results reach listeners through posts
 * to the main thread.
 */
package com.briretec.him;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenExpiredReason;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.him.auth.AuthInterceptor;
import com.briretec.him.config.ConfigData;
import com.briretec.him.config.ConfigManager2;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.convert.HimExecutor;
import com.briretec.him.convert.ProtocolUtil;
import com.briretec.him.convert.SyncPrefs;
import com.briretec.hnet.ClientConfig;
import com.briretec.hnet.HNetClient;
import com.briretec.hnet.connection.ConnectionListener;
import com.briretec.im.ConnectionManager;
import com.briretec.im.callback.ActionCallback;
import com.briretec.im.callback.SyncCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

public class HimAuthManager extends ConnectionManager {
  private static final int MSG_AUTH_CHECK = 2001;

  HimSession config;
  HNetClient hnetClient;

  /**
   * Volatile so that waitForAuth and other callers see changes made on the handler thread and in
   * callbacks without holding a lock.
   */
  volatile AIMConnectionStatus connectionStatus = AIMConnectionStatus.CS_UNCONNECTED;
  /**
   * Zero-length array used only as the monitor for waitForAuth.
   */
  final byte[] authLock = new byte[0];
  SyncPrefs tokenStore;

  /**
   * Stays 0 until the first connect, and later connects keep that first start time.
   */
  long authStartTime = 0;
  private Handler.Callback handlerCallback = msg -> handleAuthCheck(msg);

  private Handler handler;
  private ConnectionListener connectionListener = new AuthConnectionListener(this);

  /**
   * Throws whatever initHNet throws, for example a ClassCastException when the engine's API object
   * is not an AppAuthInfo.
   */
  public HimAuthManager(HimSession config) throws Throwable {
    this.config = config;
    initHNet();
    handler = new Handler(HimExecutor.getHandlerThread().getLooper(), handlerCallback);
    tokenStore = SyncPrefs.getInstance(config.getSessionKey());
  }

  private boolean handleAuthCheck(Message msg) {
    boolean handled = false;
    if (msg.what == MSG_AUTH_CHECK) {
      LogFacade.error("HAIM.Auth", "[" + config.getDomain() + "] checkAuthed:" + connectionStatus);
      // Example: connect at time 0 queues a check for 3000 ms. If the status is still CS_CONNECTED
      // then, registration starts and another check is queued for 6000 ms, and this repeats until
      // the status reads CS_AUTHED or the handler is cleared.
      if (connectionStatus != AIMConnectionStatus.CS_AUTHED) {
        if (handler != null) {
          startRegistration();
          // Removing first keeps at most one pending check in the queue.
          handler.removeMessages(MSG_AUTH_CHECK);
          handler.sendEmptyMessageDelayed(MSG_AUTH_CHECK, 3000);
        }
      }
      handled = true;
    }
    return handled;
  }
  private void initHNet() throws Throwable {

    LogFacade.warn("HAIM.Auth", "[" +config.getDomain() + "] init HNet");

    AppAuthInfo appAuthInfo = (AppAuthInfo) HimEngine.getInstance().getApi();
    ConfigData configData = ConfigManager2.getInstance().getConfig();
    ClientConfig clientConfig = new ClientConfig.ClientConfigBuilder()
            .setAppKey(appAuthInfo.appKey)
            .setDeviceId(appAuthInfo.deviceId)
            .setUserAgent(ProtocolUtil.buildUserAgent(appAuthInfo.appVersion, appAuthInfo.platform))
            .setRetryInterval(configData.a)
            .setTimeout(ConfigManager2.getInstance().getTimeoutSeconds())
            .setMaxRetry(configData.b)
            .setPingInterval(ConfigManager2.getInstance().getIntervalSeconds())
            .build();

    hnetClient = new HNetClient(config.getDomain(), clientConfig);
    // Connection events go to an AuthConnectionListener bound to this manager, and requests pass
    // through an AuthInterceptor bound to it as well.
    hnetClient.setConnectionListener(connectionListener);
    hnetClient.addRequestListener(new AuthInterceptor(this));

  }

  protected HNetClient getHnetClient() {
    return hnetClient;
  }

  final void startRegistration() {
    LogFacade.error("HAIM.Auth", "[" + config.getDomain() + "] startReg:connectStatus=" + connectionStatus);

    // Only a connected but unauthenticated session starts registration; from CS_AUTHING, CS_AUTHED
    // or CS_UNCONNECTED the call just logs and returns, so repeated checks do not start a second
    // fetch while the status stays CS_AUTHING.
    if (connectionStatus != AIMConnectionStatus.CS_CONNECTED) {
      return;
    }

    connectionStatus = AIMConnectionStatus.CS_AUTHING;
    fetchToken(new RegTokenCallback(this));
  }

  public void authenticate() {
    fetchToken(new RefreshTokenCallback(this));
  }

  void fetchToken(AIMAuthTokenGotCallback callback) {
    LogFacade.warn("HAIM.Auth", "[" + config.getDomain() +"] getToken");

    AIMAuthToken token = tokenStore.getAuthToken();
    // A stored token counts only when both its access and refresh tokens are non-empty, and it is
    // then handed to the callback at once on the calling thread.
    if (token != null && !TextUtils.isEmpty(token.accessToken) && !TextUtils.isEmpty(token.refreshToken)) {
      if (callback != null) {
        callback.OnSuccess(token);
      }
      return;
    }

    AppAuthInfo appInfo = (AppAuthInfo) HimEngine.getInstance().getApi();
    // Without a usable stored token, the app's token provider is asked on HimExecutor, with the
    // reason NO_LOCAL_TOKEN and the session's user id.
    if (appInfo.tokenProvider != null) {
      AIMAuthTokenExpiredReason reason = AIMAuthTokenExpiredReason.forValue(AIMAuthTokenExpiredReason.NO_LOCAL_TOKEN.getValue());

      AIMUserId userId = ConvertUtil.toAimUserId(config.getUserId());
      HimExecutor.submit2(() -> requestTokenFromServer(appInfo, userId, callback, reason));

    }
  }

  private void requestTokenFromServer(AppAuthInfo appInfo, AIMUserId userId,  AIMAuthTokenGotCallback callback,
      AIMAuthTokenExpiredReason reason) {
    appInfo.tokenProvider.OnCallback(userId, new TokenCallbackWrapper(this, callback), reason);
  }

  final void scheduleAuthCheck() {
    // Does nothing while a check is already queued, so repeated connects don't stack timers.
    if (handler != null && !handler.hasMessages(MSG_AUTH_CHECK)) {
      handler.sendEmptyMessageDelayed(MSG_AUTH_CHECK, 3000);
    }
  }

  private void cancelAuthCheck() {
    if (handler != null) {
      handler.removeMessages(MSG_AUTH_CHECK);
    }
  }

  public boolean isAuthed() {
    return connectionStatus == AIMConnectionStatus.CS_AUTHED;
  }

  @Override public void connect() {
    LogFacade.warn("HAIM.Auth", "authLogin---------");
    if (authStartTime <= 0) {
      authStartTime = SystemClock.elapsedRealtime();
    }
    hnetClient.connect();
    scheduleAuthCheck();
  }

  @Override public void dispatchMessage(SyncCallback callback) {
    // Clears the stored token and pending checks before disconnecting, so the next token fetch has
    // to go to the provider. The status then reads CS_UNCONNECTED, and the callback, if any,
    // completes on this thread.
    tokenStore.setAuthToken((AIMAuthToken) null);
    cancelAuthCheck();
    hnetClient.disconnect();
    connectionStatus = AIMConnectionStatus.CS_UNCONNECTED;
    if (callback != null) {
      callback.onComplete();
    }
  }

  @Override public void disconnect() {
    dispatchMessage(null);
    connect();
  }

  @Override public AIMConnectionStatus getStatus() {
    return connectionStatus;
  }

  /**
   * Also true for CS_CONNECTED; CS_UNCONNECTED and any other status give false.
   */
  public boolean isAuthedOrConnecting() {
    return connectionStatus == AIMConnectionStatus.CS_AUTHED
        || connectionStatus == AIMConnectionStatus.CS_AUTHING
        || connectionStatus == AIMConnectionStatus.CS_CONNECTED;
  }

  /**
   * Waits at most tt milliseconds on authLock and checks the status again inside the lock; a tt of
   * 0 waits until the lock is notified, as Object.wait does. The result is read after the wait, so
   * a timeout, an interrupt, or a notify without authentication all give false.
   */
  public boolean waitForAuth(long tt) {
    if (connectionStatus != AIMConnectionStatus.CS_AUTHED) {
      try {
        synchronized (authLock) {
          if (connectionStatus != AIMConnectionStatus.CS_AUTHED) {
            LogFacade.info("HAIM.Auth", "[" + config.getDomain() + "] wait auth =========>"+tt);
            this.authLock.wait(tt);
            LogFacade.info("HAIM.Auth", "[" + config.getDomain() + "] wait auth end =========>");
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return connectionStatus == AIMConnectionStatus.CS_AUTHED;
  }

  final void notifyConnectedAsync() {
    // Listeners are called on the main thread, not on the thread that reported the connection.
    MainThreadExecutor2.getInstance().post(() -> notifyConnectedListeners());
  }

  private void notifyConnectedListeners() {
    for (ActionCallback listener : listeners) {
      listener.onComplete();
    }
  }

  void notifyErrorAsync(AHIMError error) {
    MainThreadExecutor2.getInstance().post(() -> notifyErrorListeners(error));
  }

  private void notifyErrorListeners(AHIMError error) {
    for (ActionCallback listener : listeners) {
      listener.onError(error);
    }
  }

  /**
   * Setting handler to null stops scheduleAuthCheck, and any check already running, from queuing
   * more; the client is then closed and the status reset.
   */
  @Override public void clearListeners() {
    super.clearListeners();
    if (handler != null) {
      handler.removeMessages(MSG_AUTH_CHECK);
      handler = null;
    }
    hnetClient.close();
    connectionStatus = AIMConnectionStatus.CS_UNCONNECTED;
  }
}
