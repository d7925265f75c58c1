/*
 * Prompts the user to update a fingerprint service and then runs the chosen path. A two-button
 * dialog leads either to a vendor app-store page for the framework package or to a download
 * through the wallet engine. When a download finishes with a file on disk, a package-install
 * receiver is registered on the application context and the system installer is opened for that
 * file. A missing file or a failed download brings up a retry dialog that restarts the same
 * download. The single receiver reference is shared state: each registration replaces it, and it
 * is cleared once the receiver fires.
 */
package com.alipay.android.msp.framework.hardwarepay.neo.fingerprint;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.briretec.manager.R;
import com.alipay.android.msp.core.callback.MspDownloadCallback;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.widget.dialog.FlybirdDialog;
import com.alipay.android.msp.ui.widget.dialog.FlybirdDialogEventDesc;
import com.alipay.android.msp.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FingerprintCashierUpdate {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static FingerprintCashierUpdate sInstance = null;

	/**
	 * Receiver waiting for the downloaded service to be installed, or null when none is
	 * registered; it is kept so a new registration can first remove the previous one.
	 */
	private BroadcastReceiver mInstallServiceBroadcastReceiver = null;

	public static FingerprintCashierUpdate getInstance() {
		if (sInstance == null) {
			sInstance = new FingerprintCashierUpdate();
		}

		return sInstance;
	}

	/**
	 * 提示用户更新指纹服务
	 *
	 * @param context
	 * @param downloadUrl
	 * @param isForceUpdate 是否强制升级
	 * @param isSamsung 是否是三星手机
	 */
	public void showDialogUpdateService(final Context context, final String downloadUrl, final boolean isForceUpdate, final boolean isSamsung) {
		if (checkNnlState(context)) {
			String strNegativeBtn = context.getString(R.string.braletro_cancel);
			String strMessage = null;
			String strPositiveBtn = null;
			// A forced update says the service is not ready and offers an immediate download,
			// while an optional one asks the user to update.
			if (isForceUpdate) {
				strMessage = context.getString(R.string.braletro_fp_service_not_ready);
				strPositiveBtn = context.getString(R.string.braletro_download_now);
			} else {
				strMessage = context.getString(R.string.braletro_fp_service_need_update);
				strPositiveBtn = context.getString(R.string.braletro_update_now);
			}

			// The cancel button comes first and the action button second; cancel only dismisses
			// the dialog.
			List<FlybirdDialogEventDesc> lstBtns = new ArrayList<FlybirdDialogEventDesc>();
			lstBtns.add(new FlybirdDialogEventDesc(strNegativeBtn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}));
			lstBtns.add(new FlybirdDialogEventDesc(strPositiveBtn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// On the vendor path the download URL and force flag go unused, and the
					// framework package is looked up instead.
					if (isSamsung) {
						downloadDependence(context);
					} else {
						downloadFingerprintService(context, downloadUrl, isForceUpdate);
					}
				}
			}));
			FlybirdDialog.showDialogV2(context, null, strMessage, lstBtns);
		}
	}

	/**
	 * 下载指纹插件
	 *
	 * @param context      Context
	 * @param url      下载url
	 * @param isForceUpdate 是否强制升级
	 */
	private void downloadFingerprintService(final Context context, final String url, final boolean isForceUpdate) {
		// Only onFinish and onFailed act, and both read the URL back from the callback map rather
		// than using the captured url.
		PhoneCashierMspEngine.getMspWallet().download(context, url, new MspDownloadCallback() {
			@Override
			public void onPrepare(Map map) {
			}

			@Override
			public void onProgress(Map map) {
			}

			@Override
			public void onFinish(Map map) {
				final String downloadUrl = (String) map.get("downloadUrl");
				final String savePath = (String) map.get("savePath");

				// The receiver is registered before the installer opens so the package broadcast
				// raised by the install is not missed.
				if (isFileExist(savePath)) {
					registerBroadcastInstallService(context);
					installService(context, savePath);
				} else {
					// An empty reported path or a path with no file behind it counts as a failed
					// download and offers a retry.
					showDialogReDownloadService(context, downloadUrl, isForceUpdate);
				}
			}

			@Override
			public void onFailed(Map map) {
				final String downloadUrl = (String) map.get("downloadUrl");

				showDialogReDownloadService(context, downloadUrl, isForceUpdate);
			}

			@Override
			public void onCancel(Map map) {
			}
		});

	}

	/**
	 * 检查文件是否存在
	 * @param fileName
	 */
	private boolean isFileExist(String fileName) {
		// Stays false for a null or empty name and when File access throws, so callers treat all
		// of these as a missing download.
		boolean result = false;

		LogUtil.record(1, "fingerprint", "FingerprintCashierUpdate::isFileExist > fileName =" + fileName);
		if (!TextUtils.isEmpty(fileName)) {
			try {
				File file = new File(fileName);
				result = file.exists();
			} catch (Throwable e) {
				LogUtil.printExceptionStackTrace(e);
			}

			LogUtil.record(1, "fingerprint", "FingerprintCashierUpdate::isFileExist > result=" + result);
		}
		return result;
	}

	/**
	 * 反注册安装服务广播接收器
	 *
	 * @param context
	 */
	private void unregisterBroadcastInstallService(Context context) {
		// Uses the application context, matching registration; a failure such as an unregistered
		// receiver is logged, and the field is cleared either way.
		if (mInstallServiceBroadcastReceiver != null) {
			try {
				context.getApplicationContext().unregisterReceiver(mInstallServiceBroadcastReceiver);
			} catch (Throwable e) {
				LogUtil.printExceptionStackTrace(e);
			}
		}
		mInstallServiceBroadcastReceiver = null;
	}

	/**
	 * 注册安装服务的广播接收器
	 *
	 * @param context
	 */
	private void registerBroadcastInstallService(final Context context) {
		// Install or change of either of these two packages marks the service as changed.
		final String strSvcPkgAlipayFp = "com.alipay.security.mobile.authentication.huawei";
		final String strSvcPkgNnl = "com.alipay.security.mobile.authenticator";
		final String[] servicePgkNames = new String[]{strSvcPkgAlipayFp, strSvcPkgNnl};

		// Any earlier receiver is removed first, so at most one is registered at a time.
		unregisterBroadcastInstallService(context);
		mInstallServiceBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The receiver removes itself on its first broadcast, whatever the package, so it
				// handles one event.
				unregisterBroadcastInstallService(context);

				// The data string has the form package:<name>, so 'package:' followed by the
				// second entry of servicePgkNames matches the second check.
				String strPkgNamePrefix = intent.getDataString();
				LogUtil.record(1, "fingerprint", "InstallService::onReceive, " + "pkgName is " + strPkgNamePrefix);
				if (TextUtils.equals(strPkgNamePrefix, "package:" + servicePgkNames[0]) || TextUtils.equals(strPkgNamePrefix, "package:" + servicePgkNames[1])) {
					setServiceChanged(true);
				}
			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI, and without this data scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		try {
			context.getApplicationContext().registerReceiver(mInstallServiceBroadcastReceiver, intentFilter);
		} catch (Throwable e) {
			LogUtil.printExceptionStackTrace(e);
		}
	}

	/**
	 * 安装服务
	 *
	 * @param context
	 * @param path
	 */
	private void installService(final Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
		context.getApplicationContext().startActivity(intent);

	}

	/**
	 * 提示用户重新下载指纹插件
	 *
	 * @param context Context
	 * @param downloadUrl url
	 * @param isForceUpdate 是否强制升级
	 */
	private void showDialogReDownloadService(final Context context, final String downloadUrl, final boolean isForceUpdate) {
		// Retry calls downloadFingerprintService again with the same URL and force flag, so the
		// download can be retried for as long as the user keeps choosing it.
		String strMsg = context.getString(R.string.braletro_fp_download_service_failed_tip);
		String strRetry = context.getString(R.string.alipay_redo);
		String strCancel = context.getString(R.string.alipay_cancel);
		List<FlybirdDialogEventDesc> lstBtns = new ArrayList<FlybirdDialogEventDesc>();
		lstBtns.add(new FlybirdDialogEventDesc(strCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}));
		lstBtns.add(new FlybirdDialogEventDesc(strRetry, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadFingerprintService(context, downloadUrl, isForceUpdate);
			}
		}));
		FlybirdDialog.showDialogV2(context, null, strMsg, lstBtns);
	}

	/**
	 * 检查NNL框架状态：已安装1.0.0.0版本且被禁用时返回false，其余情况返回true
	 */
	private boolean checkNnlState(Context ctx) {
		String packageName = "com.noknok.android.framework.service";

		PackageManager pm = ctx.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if ("1.0.0.0".equals(pi.versionName) && !pi.applicationInfo.enabled) {
				return false;
			}

			return true;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.record(8, "FingerprintCashierUpdate.checkNnlState", "设备中没有安装NNL");
		}

		return true;
	}

	/**
	 * 下载运行三星指纹识别API需要的依赖
	 */
	private void downloadDependence(Context ctx) {
		String pkgNnlFrameWorkService = "com.noknok.android.framework.service";
		String strAppActivityName = "com.fido.android.framework.ui.MainActivity";

		PackageInfo pi = null;
		PackageManager pm = ctx.getPackageManager();
		try {
			// The lookup tells whether the package exists and which version it has, and a missing
			// package raises NameNotFoundException.
			pi = pm.getPackageInfo(pkgNnlFrameWorkService, PackageManager.GET_ACTIVITIES);

			if ("1.0.0.0".equals(pi.versionName)) {
				// 仅构造NNL框架设置界面的Intent，未启动
				Intent intent = new Intent();
				intent.setClassName(pkgNnlFrameWorkService, strAppActivityName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When the framework package is absent, the store's product page for it is opened; if
			// no app handles that URI scheme, the failure is logged and nothing else happens.
			try {
				Intent it = new Intent();
				it.setData(Uri.parse("samsungapps://ProductDetail/com.noknok.android.framework.service"));
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				ctx.startActivity(it);
			} catch (ActivityNotFoundException ex) {
				LogUtil.record(8, "FingerprintCashierUpdate.downloadDependence", "跳转三星应用商店失败，没有安装商店");
			}

		}
	}

	/**
	 * 设置签权服务是否变更
	 *
	 * @param isServiceChanged 签权服务是否变更
	 */
	public void setServiceChanged(boolean isServiceChanged) {

	}
}
