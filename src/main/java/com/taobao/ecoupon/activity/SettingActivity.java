/*
 * Shows the settings screen and sends each tapped row, chosen by view id in onClick, to its
 * action: about page, logout, account safety, update check, privacy center, log upload, debug
 * tools, code scanner and prompt settings. onCreate sets the layout and title, binds every row to
 * this activity as click listener, and then asks PromptSettingBusiness for the voice prompt
 * settings of the current doctor. onSuccess shows the voice prompt row only when the server's data
 * asks for it. A tap counter on the root layout reveals the log upload row on the tenth tap and
 * sends a debug request at the same time. onDestroy releases the LogoutHelper created in
 * initViews.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.scan.ScanCallback;
import com.briretec.scan.ScanManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.R;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DeviceTypeProvider;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TLogUploader2;
import com.taobao.ecoupon.business.PromptSettingBusiness;
import com.taobao.ecoupon.business.out.DrVpSettingOutData;
import com.taobao.ecoupon.model.DebugModel;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.presenter.LogoutHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.update.datasource.UpdateDataSource;
import com.uc.tinker.upgrade.util.SharedPrefsUtil;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

@Route(path = "/settings/native")
public class SettingActivity extends DdtBaseActivity implements View.OnClickListener, RequestListener {

  private RelativeLayout secondLayout, thirdLayout,
          accountSafeLayout, versionCodeLayout, voicePromptLayout, promptLayout;
  private TextView voicePromptTitle;
  private View privacyLayout;
  private LinearLayout rootLayout;
  private RelativeLayout logLayout;
  RelativeLayout debugLayout;
  RelativeLayout scanCodeLayout;
  /**
   * Created in initViews and released in onDestroy; onClick uses it for the logout row.
   */
  private LogoutHelper logoutHelper;
  /**
   * Created after initViews, so the views its response updates already exist when onSuccess runs.
   */
  private PromptSettingBusiness promptSettingBusiness;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jk_setting_main);
    getConversationInfo();

    initViews();
    promptSettingBusiness = new PromptSettingBusiness();
    promptSettingBusiness.setRemoteBusinessRequestListener(this);
    promptSettingBusiness.getVoicePromptInfo(DoctorPrefs.getInstance().getDoctorId());
  }

  /**
   * 设置初始化
   */
  private void initViews() {
    rootLayout = (LinearLayout) findViewById(R.id.root_layout);
    rootLayout.setOnClickListener(this);
    secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
    secondLayout.setOnClickListener(this);
    thirdLayout = (RelativeLayout) findViewById(R.id.third_layout);
    thirdLayout.setOnClickListener(this);
    logoutHelper = new LogoutHelper(this);
    accountSafeLayout = (RelativeLayout)findViewById(R.id.account_safe_layout);
    accountSafeLayout.setOnClickListener(this);
    versionCodeLayout = (RelativeLayout)findViewById(R.id.version_code_layout);
    versionCodeLayout.setOnClickListener(this);
    TextView v = (TextView)findViewById(R.id.version_code_tv);
    // The text shown depends on whether a patch version is stored under
    // "tinkerpatch_effective_version"; without one it shows only the client id.
    if (!TextUtils.isEmpty(SharedPrefsUtil.getDefault("tinkerpatch_effective_version", ""))){
      v.setText(String.format("",  GlobalConfig.getClientId(), SharedPrefsUtil.getDefault("tinkerpatch_effective_version", "")));
    } else {
      v.setText(GlobalConfig.getClientId());
    }
    privacyLayout = findViewById(R.id.privacy_layout);
    privacyLayout.setOnClickListener(this);
    logLayout = (RelativeLayout) findViewById(R.id.log_layout);
    logLayout.setOnClickListener(this);
    debugLayout = (RelativeLayout) findViewById(R.id.rl_debug);
    debugLayout.setOnClickListener(this);
    scanCodeLayout = (RelativeLayout) findViewById(R.id.rl_scan_code);
    scanCodeLayout.setOnClickListener(this);
    voicePromptLayout= findViewById(R.id.voice_prompt_layout);
    voicePromptLayout.setOnClickListener(this);
    promptLayout = findViewById(R.id.prompt_layout);
    promptLayout.setOnClickListener(this);
    voicePromptTitle=findViewById(R.id.voice_prompt_title);
  }

  private void getConversationInfo() {
    showTitle(getResources().getString(R.string.setting_title));

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (logoutHelper != null)
      logoutHelper.release();
  }

  @Override
  public void onClick(View v) {
    // id and v.getId() are the same value; some branches compare one and some the other.
    int id = v.getId();
    if (v.getId() == R.id.second_layout) {// about
      String cacheUrl = OrangeConfigCenter.getInstance().getCommonConfig("about_url");
      // Falls back to a built-in address when the config has no value for "about_url"; the address
      // is passed to the opened package under "BROWSER_INIT_URL".
      String aboutUrl = TextUtils.isEmpty(cacheUrl) ? "https://app.example/doctor_registration/about/page" : cacheUrl;
      Bundle bundle2 = new Bundle();
      bundle2.putString( "BROWSER_INIT_URL",aboutUrl);
      ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this, "com.briretec.manager", "", bundle2);
    } else if (v.getId() == R.id.third_layout) {// logout
      // In silent mode the logout row does nothing.
      if(GlobalConfig.silentMode){
        return;
      }
      logoutHelper.logout();
    } else if (v.getId() == R.id.account_safe_layout) {
      PageRouter.openPage(this,"akdoctor://page.akdoctor/flutter/brireTecAccountSafe",false);
    }
    else if (v.getId() == R.id.version_code_layout) {//版本号
      // When getBitness returns 7, the update check is skipped and a toast says the version is
      // already the latest.
      if (DeviceTypeProvider.getBitness(GlobalConfig.getApplication()) == 7){
        DialogHelper.showToastOrNetworkError("您使用的版本已是最新的了哦!");
        return;
      }
      UpdateDataSource.getInstance().startUpdate(false, false);
    } else if (v.getId() == R.id.privacy_layout) {

      // Picks the privacy center page for the preview environment or the normal one from
      // GlobalConfig.environment.
      String url = GlobalConfig.environment.equals(GlobalConfig.AppEnvironment.PREVIEW) ?
              "https://market-preview.example/app/msd/m-privacy-center/index.html"
              : "https://market.example/app/msd/m-privacy-center/index.html";
      PageRouter.openPage(this, url, false);
    }else if(v.getId() == R.id.root_layout){
      // Counts taps on the root layout: the tenth tap reveals the log row and sends the debug
      // request, the eleventh wraps the counter to 0, and ten more taps are needed to trigger it
      // again.
      tapCount++;
      if(tapCount > 10){
        tapCount = 0;
      }
      if(tapCount == 10){
        logLayout.setVisibility(View.VISIBLE);
        getContainer();
      }
    } else if (v.getId() == R.id.log_layout){
      TLogUploader2.upload(GlobalConfig.getApplication(),true,TLogUploader2.TYPE_FORCE);
      Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
    } else if (v.getId() == R.id.rl_debug){
      ActivityJumpUtil.getInstance().openActivityByName(getActivity(),"com.briretec.debug_tools.activity.TestMainActivity");
    } else if (v.getId() == R.id.rl_scan_code){
      //打开扫描
      openScanner();
    } else if(id==R.id.voice_prompt_layout){
      PageJumpUtil.jumpToActivity(this,"akdoctor://page.akdoctor/flutter/voicePromptSetting");
    }else if(id==R.id.prompt_layout){
      PageJumpUtil.jumpToActivity(this,"https://pages.example/wow/z/selvodor/common-webbased/Wa8Je2e6A3RQedmfpGt7");
    }
  }

  /**
   * Instance field, so the count starts at 0 for each new screen and does not persist.
   */
  private int tapCount = 0;

  /**
   * Sends a debug request with DebugModel and only logs the error response or the result; its name
   * does not match what it does.
   */
  private void getContainer(){
    DebugModel debugModel = new DebugModel();
    debugModel.requestDebug(new RequestListener() {
      @Override
      public void onError(com.taobao.ecoupon.network.callback.RemoteRequest request, Object modelRequest, int errorCode, MtopResponse mtopResponse) {
        LogFacade.info("settingActivity", "mtopResponse："+mtopResponse);
      }
      @Override
      public void onSuccess(com.taobao.ecoupon.network.callback.RemoteRequest request, Object modelRequest, int requestType, Object result) {
        LogFacade.info("settingActivity", "result："+result);
      }

    });
  }


  /**
   * Starts the scanner from the granted callback; the denied callback shows a toast about missing
   * permission instead.
   */
  private void openScanner() {
    PermissionHelper.newTask(this, new String[]{})
            .setGrantedCallback(new Runnable() {
              @Override
              public void run() {
                startScanner(SettingActivity.this);
              }
            })
            .setDeniedCallback(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(SettingActivity.this, "本地权限不足", Toast.LENGTH_SHORT).show();
              }
            })
            .startRequest();
  }

  /**
   * Shows the string passed to either scan callback as a toast, for success and failure alike.
   */
  protected void startScanner(final Context context) {
    ScanManager.getInstance().startScanDefault(context, new ScanCallback() {
      @Override
      public void onSucc(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onFail(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public void onError(com.taobao.ecoupon.network.callback.RemoteRequest request, Object modelRequest, int errorCode,
                      MtopResponse mtopResponse) {
    // Failures of the voice prompt request are only logged, so the row keeps its layout
    // visibility.
    LogFacade.info("settingActivity", "mtopResponse："+mtopResponse);
  }

  @Override
  public void onSuccess(com.taobao.ecoupon.network.callback.RemoteRequest request, Object modelRequest, int requestType,
                        Object result) {
    // Only DrVpSettingOutData is handled; the row is shown when showSettingEntry is true, and its
    // title is replaced only by non-empty text, otherwise the layout's title stays.
    if(result instanceof DrVpSettingOutData){
      DrVpSettingOutData entryData = (DrVpSettingOutData)result;
      if(entryData.showSettingEntry){
        voicePromptLayout.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(entryData.entryTitle)){
          voicePromptTitle.setText(entryData.entryTitle);
        }
      }
    }
  }
}
