package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Context;

import com.taobao.alijk.business.BaseRemoteBusiness;
import com.taobao.alijk.launch.LaunchManager;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.login4android.Login;

public class SplashConfigTask extends LaunchTask {

  private SplashImageBusiness splashBusiness;

  public SplashConfigTask() {
    this.priority = 2;
  }

  @Override
  public void execute(Application application) {
    com.briretec.splash.advertise.c_2 config =
      new com.briretec.splash.advertise.c_2.a_2(com.taobao.alijk.launch.R.drawable.logo_splash).a(
        false)
        .a(new com.briretec.splash.advertise.a.h())
        .a(new SplashAdCallback(this))
        .a(new SplashClickHandler(this))
        .a(new SplashViewListener(this))
        .a();
    com.briretec.splash.advertise.e.a().a(application, config);
  }

  private SplashImageBusiness getOrCreateBusiness(com.briretec.splash.advertise.a.e resultCallback) {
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
  private boolean isSessionValid(Context context) {
    if (LaunchManager.peekInstance().getConfig().sessionChecker != null) {
      return LaunchManager.peekInstance().getConfig().sessionChecker.checkSession(context);
    } else {
      return Login.checkSessionValid();
    }
  }

  public static class SplashImageBusiness extends BaseRemoteBusiness {
    public RemoteRequest requestSplashImage() {
      DianApiInData mTOPInData = new DianApiInData();
      mTOPInData.setAPI_NAME("mtop.briretec.yidiegu.screen.img.get");
      mTOPInData.setVERSION("1.0");

      return startRequest(mTOPInData, null, 1, mTOPInData);
    }
  }
}
