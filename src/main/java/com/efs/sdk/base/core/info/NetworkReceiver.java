/*
 * Tracks the current network type as a string and reports it in the "network" group of a parameter
 * sink. Each connectivity broadcast hands run() to a dispatcher, and run() reclassifies the
 * network and updates networkType. Registration for those broadcasts happens in handleMessage on a
 * worker-thread handler, which retries after a delay when registration fails. getInstance returns
 * null until init has been called, and the worker thread's looper must exist when the constructor
 * runs.
 */
package com.efs.sdk.base.core.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.efs.sdk.base.api.param.ParamProvider;
import com.efs.sdk.base.core.util.Logger2;
import com.efs.sdk.base.core.util.NetworkUtil;
import com.efs.sdk.base.core.util.ThreadUtil;
import com.efs.sdk.base.protocol.ParamSink;

public final class NetworkReceiver extends BroadcastReceiver
    implements Handler.Callback, ParamProvider<String>, Runnable {
  private static volatile NetworkReceiver instance;
  public Handler handler;
  public String networkType;
  private Context context;
  private final int maxRetries = 3;
  private int retryCount;

  private NetworkReceiver(Context context) {
    this.retryCount = 0;
    this.networkType = "disconnected";
    this.context = context;
    this.handler = new Handler(ThreadUtil.WorkerThread2.handlerThread.getLooper(), this);
  }

  public static void init(Context context) {
    // Only the first context passed is kept; later calls do nothing.
    if (instance == null) instance = new NetworkReceiver(context);
  }

  public static NetworkReceiver getInstance() {
    if (instance == null) return null;
    return instance;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ThreadUtil.EventDispatcher.execute(this);
  }

  @Override
  public final void run() {
    Context context = this.context;
    String type = "3g";
    if (!NetworkUtil.hasNetworkPermission(context)) {
      type = "denied";
    } else {
      NetworkInfo networkinfo = NetworkUtil.getActiveNetworkInfo(context);
      if (networkinfo == null) {
        type = "disconnected";
      } else if (networkinfo.getType() == 1) {
        type = "wifi";
      } else {
        switch (networkinfo.getSubtype()) {
          case 1:
          case 2:
          case 4:
          case 7:
          case 11:
            type = "2g";
            break;
          // 13 is the LTE subtype and 20 the NR subtype.
          case 13:
            type = "4g";
            break;
          case 3:
          case 5:
          case 6:
          case 8:
          case 9:
          case 10:
          case 12:
          case 14:
          case 15:
            // These subtypes keep the initial "3g".
            break;
          case 20:
            type = "5g";
            break;
          // Unlisted subtypes fall back to the subtype name: an empty name gives "unknown", the
          // three 3G names keep "3g", and any other name is reported as it is.
          default:
            String s = networkinfo.getSubtypeName();
            if (TextUtils.isEmpty(s)) {
              type = "unknown";
            } else if (!s.equalsIgnoreCase("TD-SCDMA")
                && !s.equalsIgnoreCase("WCDMA")
                && !s.equalsIgnoreCase("CDMA2000")) {
              type = s;
            }
            break;
        }
      }
    }
    this.networkType = type;
    Logger2.debug("WPK.Network", "network change: " + this.networkType);
  }

  @Override
  public final void fillParams(ParamSink sink) {
    sink.put("network", "net", this.networkType);
  }

  @Override
  public final boolean handleMessage(Message message) {
    try {
      IntentFilter intentfilter = new IntentFilter();
      intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      // Registering this object as the receiver is what routes later connectivity broadcasts to
      // onReceive.
      this.context.registerReceiver(this, intentfilter);
    } catch (Throwable throwable) {
      Logger2.error("WPK.Network", throwable);
      // A failure posts another message after six seconds, which calls this method again; with the
      // limit of 3, two retries follow the first attempt before it stops.
      this.retryCount++;
      if (this.retryCount < 3) this.handler.sendEmptyMessageDelayed(3, 6000L);
    }
    return true;
  }
}
