/*
 * Configures the splash manager with the logo drawable, the default downloader and three callbacks
 * that each hold this task, and keeps the splash view in place when it finishes. Those callbacks
 * can call getOrCreateBusiness for one shared request object, made lazily with a response listener
 * bound to the first result callback. They can call isSessionValid to check the login state.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Context;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.login4android.Login;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.launch.task.SplashAdCallback;
import com.taobao.selvodor.launch.task.SplashAdResponseListener;
import com.taobao.selvodor.launch.task.SplashClickHandler;
import com.taobao.selvodor.launch.task.SplashViewListener;

public class SplashConfigTask extends LaunchTask {

  /**
   * Null until the first getOrCreateBusiness call.
   */
  private SplashImageBusiness splashBusiness;

  public SplashConfigTask() {
    this.priority = 2;
  }

  @Override
  public void execute(Application application) {
    com.briretec.splash.advertise.SplashConfig config =
      new com.briretec.splash.advertise.SplashConfig.Builder(com.taobao.alijk.launch.R.drawable.logo_splash).setRemoveViewOnFinish(
        false)
        .setDownloader(new com.briretec.splash.advertise.core.DefaultSplashDownloader())
        .setAdFetcher(new SplashAdCallback(this))
        .setAdFilter(new SplashClickHandler(this))
        .setAnalytics(new SplashViewListener(this))
        .build();
    com.briretec.splash.advertise.SplashManager.getInstance().init(application, config);
  }

  /**
   * Later calls return the same object and ignore their resultCallback, so responses keep going to
   * the listener built with the first callback.
   */
  public SplashImageBusiness getOrCreateBusiness(com.briretec.splash.advertise.core.AdResultCallback resultCallback) {
    if (splashBusiness == null) {
      splashBusiness = new SplashImageBusiness();
      splashBusiness.setRemoteBusinessRequestListener(
        new SplashAdResponseListener(this, resultCallback));
    }
    return splashBusiness;
  }

  /**
   * return - true - valid
   */
  public boolean isSessionValid(Context context) {
    // A splashCallback in the LaunchManager config takes precedence; without one the login session
    // check decides.
    if (LaunchManager.peekInstance().getConfig().splashCallback != null) {
      return LaunchManager.peekInstance().getConfig().splashCallback.check(context);
    } else {
      return Login.checkSessionValid();
    }
  }

  public static class SplashImageBusiness extends BaseRemoteBusiness {
    /**
     * Sets the screen image API name and version 1.0 on a new input object and starts the request
     * through BaseRemoteBusiness, returning its RemoteRequest.
     */
    public RemoteRequest requestSplashImage() {
      DianApiInData mTOPInData = new DianApiInData();
      mTOPInData.setAPI_NAME("mtop.briretec.yidiegu.screen.img.get");
      mTOPInData.setVERSION("1.0");

      return startRequest(mTOPInData, null, 1, mTOPInData);
    }
  }
}
