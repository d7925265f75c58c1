/*
 * Initialises the web view SDK with the group tag, the settings from createSettings, the UC
 * release and debug keys from the launch properties, URL, parameter and navigation handlers and
 * package apps enabled. It then notifies the optional callback, sets share defaults and starts the
 * config manager. A non-empty weex user agent given to the constructor is stored globally at
 * construction, before execute runs.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.taobao.windvane.config.UCHASettings;
import android.taobao.windvane.extra.config.TBConfigManager;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.webview.WebViewSdkInitializer;
import com.taobao.alijk.webview.routing.NavigationRouter;
import com.taobao.alijk.webview.routing.ParamsRouter;
import com.taobao.alijk.webview.routing.UrlFilter;
import com.uc.alijkwebview.taobao.utils.ShareDefaults;

public class WindVaneLaunchTask extends LaunchTask {

  private WebViewInitCallback callback;
  private String webViewGroup;

  public WindVaneLaunchTask(WebViewInitCallback delayedCallback, String group, String weexUA) {
    this.priority = 2;
    this.callback = delayedCallback;
    this.webViewGroup = group;
    if (!TextUtils.isEmpty(weexUA)) {
      GlobalConfig.setUserAgentTag(weexUA);
    }
  }

  @Override
  public void execute(Application application) {
    // setUcAppKeySecret gets the release key first and the debug key second, the reverse of the
    // array order in UcWebLaunchTask.
    WebViewSdkInitializer.getInstance().setAppTag(webViewGroup)
      .setUcHaSettings(createSettings())
      .setUcAppKeySecret(LaunchManager.peekInstance()
          .getConfig()
          .getProperties()
          .getString("ucAppKeyRelease", ""),
        LaunchManager.peekInstance()
          .getConfig()
          .getProperties()
          .getString("ucAppKeyDebug", ""))
      .setUtilsCallback(new UrlFilter())
      .setUserListener(new ParamsRouter())
      .setNavigationRouter(new NavigationRouter())
      .setPackageAppEnabled(true)
      .initialize(application);
    // The callback fires right after initialize returns and before the share defaults and config
    // manager are set up, so it must not rely on those.
    if (this.callback != null) {
      this.callback.onInitFinished();
    }

    ShareDefaults.setDefaults("",
      "\u533b\u8776\u8c37\u81f4\u529b\u4e8e\u4e3a\u533b\u751f\u6253\u9020\u4fbf\u6377\u53ef\u4fe1\u7684\u8bca\u7597\u5e73\u53f0");

    TBConfigManager.getInstance().init(application);
  }

  private static UCHASettings createSettings() {
    UCHASettings settings = new UCHASettings();
    settings.appid = "";
    settings.appSecret = "";
    settings.configUpdateMode = 1;
    settings.logUploadMode = 1;
    // debug follows GlobalConfig.isDebuggable, while the config update and log upload modes are
    // fixed at 1.
    settings.debug = GlobalConfig.isDebuggable();
    return settings;
  }

  /**
   * Called once per execute, after the web view SDK initialize call has returned.
   */
  public interface WebViewInitCallback {
    void onInitFinished();
  }
}
