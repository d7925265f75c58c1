/*
 * Picks the config center environment from substrings of the app version, builds a config object
 * from the channel id, client id, that environment and fixed server and update modes, and
 * initialises the config center with it. It then registers listeners for the namespaces passed to
 * the constructor and registers the orange service class with the push client info.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.s;

public class OrangeLaunchTask extends LaunchTask {

  private String[] orangeNamespaces;

  public OrangeLaunchTask(String[] ns) {
    this.priority = 2;
    this.orangeNamespaces = ns;
  }

  @Override
  public void execute(Application application) {
    OConstant.ENV env;
    if (GlobalConfig.appVersion.contains("waptest")) {
      env = OConstant.ENV.TEST;
    } else if (GlobalConfig.appVersion.contains("wapa")) {
      env = OConstant.ENV.PREPARE;
    } else {
      // A version containing neither waptest nor wapa uses ONLINE.
      env = OConstant.ENV.ONLINE;
    }

    s orangeConfig = new s.a_2().a(GlobalConfig.getChannelId())
      .b(GlobalConfig.getClientId())
      .a(env.getEnvMode())
      .b(OConstant.SERVER.TAOBAO.ordinal())
      .c(OConstant.UPDMODE.O_XMD.ordinal())
      .a(0L)
      .a();
    // init is called twice, first with the built config object and then with channel, client id
    // and environment passed directly.
    OrangeConfig.getInstance().init(application, orangeConfig);
    OrangeConfig.getInstance()
      .init(application, GlobalConfig.getChannelId(), GlobalConfig.getClientId(),
        env.getEnvMode());
    OrangeConfigCenter.getInstance().registerConfigListener(orangeNamespaces);

    GlobalClientInfo.getInstance(application)
      .registerService("orange", "com.taobao.orange.accssupport.OrangeAccsService");
  }
}
