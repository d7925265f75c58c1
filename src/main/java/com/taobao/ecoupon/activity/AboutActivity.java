/*
 * Shows an about screen with the installed app's version name and four tappable rows, which
 * onCreate wires through initViews and getContainer. Tapping the first row starts an update check
 * through UpdateDataSource. Each of the other three opens a browser activity in another package,
 * passing a URL looked up in OrangeConfigCenter and a page title. The activity stores itself in
 * the static GlobalConfig.currentActivity on create and sets it to null on destroy.
 */
package com.taobao.ecoupon.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.OrangeConfigCenter;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.update.datasource.UpdateDataSource;

public class AboutActivity extends DdtBaseActivity implements
		View.OnClickListener {
	private RelativeLayout secondLayout; // 版权声明
	private RelativeLayout thirdLayout; // 使用协议
	private RelativeLayout firstLayout; // 版本检测
	private TextView versionView;
	private static long[] clickTimes = new long[2];
	private static int clickIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PortalResources.Layout2.jk_about_main);
		initViews();
		getContainer();
		GlobalConfig.currentActivity = this;
	}

	public void initViews() {
		versionView = (TextView) findViewById(PortalResources.Id.about_version);
		// getConversationInfo returns null when the package lookup fails, so the label falls back
		// to an empty string.
		String version = getConversationInfo();
		if (version == null) {
			version = "";
		}
		versionView.setText(version);
		secondLayout = (RelativeLayout) findViewById(PortalResources.Id.about_second_layout);
		secondLayout.setOnClickListener(this);
		thirdLayout = (RelativeLayout) findViewById(PortalResources.Id.about_third_layout);
		thirdLayout.setOnClickListener(this);
		// The fourth row is not kept in a field; it only gets a listener, and onClick tells it
		// apart by its view id.
		findViewById(PortalResources.Id.about_forth_layout).setOnClickListener(this);
		firstLayout = (RelativeLayout) findViewById(PortalResources.Id.about_first_layout);
		firstLayout.setOnClickListener(this);
	}

	private void getContainer() {
		showTitle(getString(PortalResources.Strings.about_title));

	}

	public void onScan(View v) {
	}

	/**
	 * Looks up this app's own package with flags 0 and returns its versionName. It returns null if
	 * the lookup throws NameNotFoundException, after printing the stack trace, or if no
	 * PackageInfo comes back.
	 */
	public String getConversationInfo() {
		String version = null;
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		String packName = getPackageName();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(packName, 0);
			if (packInfo != null) {
				version = packInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the assignment in onCreate. The field is set to null here whatever it holds,
		// even if another activity assigned it after this one.
		GlobalConfig.currentActivity = null;
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by view id, one branch after another; a view with any other id falls
		// through every branch and nothing happens.
		if (v.getId() == PortalResources.Id.about_first_layout) { // 检测升级
			UpdateDataSource.getInstance().startUpdate(false, false);
		} else if (v.getId() == PortalResources.Id.about_second_layout) { // 版权声明
			Bundle bundle = new Bundle();
			// Each document row opens BrowserActivity in com.briretec.manager with a URL read
			// from remote config under a fixed key, plus a page title.
			bundle.putString("BROWSER_INIT_URL", OrangeConfigCenter.getInstance().getCommonConfig("copyright_url"));
			bundle.putString("myBrowserTitle", AboutActivity.this.getResources().getString(
					PortalResources.Strings.about_copyright));
			ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this, "com.briretec.manager",
					"com.taobao.selvodor.webview.BrowserActivity", bundle);

		} else if (v.getId() == PortalResources.Id.about_third_layout) { // 使用协议
			Bundle bundle = new Bundle();
			bundle.putString("BROWSER_INIT_URL", OrangeConfigCenter.getInstance().getCommonConfig("license_url"));
			bundle.putString("myBrowserTitle", AboutActivity.this.getResources().getString(
					PortalResources.Strings.about_usage));
			ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this, "com.briretec.manager",
					"com.taobao.selvodor.webview.BrowserActivity", bundle);
		}else if (v.getId() == PortalResources.Id.about_forth_layout){ // 隐私权政策

			Bundle bundle = new Bundle();
			bundle.putString("BROWSER_INIT_URL", OrangeConfigCenter.getInstance().getCommonConfig("privacy_policy_url"));
			// Unlike the other two browser rows, this title is a literal string rather than a
			// string resource.
			bundle.putString("myBrowserTitle", "隐私权政策");
			ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(this,
					"com.briretec.manager",
					"com.taobao.selvodor.webview.BrowserActivity", bundle);
		}
	}
}
