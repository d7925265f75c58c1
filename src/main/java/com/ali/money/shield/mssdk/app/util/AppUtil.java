/*
 * Builds the set of installed non-system apps that need a virus check, reusing stored scan records
 * from VirusInfoStore when a package is unchanged. getInstalledPackages gathers PackageInfo
 * objects, and getNeedCheckAppList compares them with the stored records to fill a map keyed by
 * package name. getVirus, updateAppsToDB and virusInfo2RiskInfo then work on that map: they pick
 * the flagged entries, write the map back to the store, and convert records to AppsRiskInfo. Every
 * method first hands its call to $ipChange when that field is set.
 */
package com.ali.money.shield.mssdk.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ali.money.shield.mssdk.app.db.VirusInfoStore;
import com.ali.money.shield.mssdk.app.api.AppsRiskInfo;
import com.ali.money.shield.mssdk.app.bean.AppVirusScanInfo;
import com.ali.money.shield.mssdk.util.Constants;
import com.ali.money.shield.mssdk.util.GlobalConfig;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.ali.money.shield.mssdk.util.MD5Util;
import com.ali.money.shield.mssdk.util.PackagesUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {

	/**
	 * When non-null, each method passes its signature string and arguments to this object and
	 * returns its result instead of running its own body.
	 */
	public static transient IpChange $ipChange;

	/**
	 * Returns the longer of two lists: the one from PackageManager and the one built from "pm list
	 * packages" output. The command runs when the PackageManager call throws. It runs again when
	 * Constants.isUsingCmd is set or fewer than five packages were found.
	 */
	private static List<PackageInfo> getInstalledPackages(Context context) {
		if (AppUtil.$ipChange != null) {
			return (List<PackageInfo>) AppUtil.$ipChange.ipc$dispatch(
					"getInstalledPackages.(Landroid/content/Context;)Ljava/util/List;",
					new Object[] { context });
		}

		LogUtil.info("MS-SDK", "getInstalledPackages start");
		long startTs = System.currentTimeMillis();
		List<PackageInfo> packages = null;
		long countMM = 0;
		try {
			PackageManager pm = context.getPackageManager();
			packages = pm.getInstalledPackages(0);
			countMM = packages != null ? packages.size() : 0;
			LogUtil.info("MS-SDK", "PackageManager.getInstalledPackages cost: "
					+ (System.currentTimeMillis() - startTs) + "ms, count: " + countMM);
		} catch (Throwable e) {

			Process p = null;
			BufferedReader reader = null;
			try {
				packages = new ArrayList<PackageInfo>();
				PackageManager pm = context.getPackageManager();
				p = Runtime.getRuntime().exec("pm list packages");
				reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line;
				while (null != (line = reader.readLine())) {
					// Output lines look like "package:<name>", so the text after the first colon
					// is the name. A line without a colon is kept whole, because indexOf returns
					// -1 and substring(0) is the full line.
					String packageName = line.substring(line.indexOf(':') + 1);

					if (packageName != null) {
						// A name PackageManager cannot resolve throws here, which ends the loop;
						// the packages read so far stay in the list.
						PackageInfo appInfo = pm.getPackageInfo(packageName, 0);
						if (appInfo != null) {
							packages.add(appInfo);
						}
					}
				}

				// Stdout is read to the end before waiting, so the process can finish writing
				// before waitFor blocks.
				p.waitFor();
			} catch (Throwable t) {
				LogUtil.error("MS-SDK", "getInstalledPackages pm list packages : " + t.getMessage());
			} finally {
				if (reader != null) {
					try { reader.close(); } catch (Throwable t) {}
				}

				if (p != null) {
					try { p.destroy(); } catch (Throwable t){}
				}

				countMM = packages != null ? packages.size():0;
				LogUtil.info("MS-SDK", "pm list packages cost: "
						+ (System.currentTimeMillis() - startTs) + "ms, count: " + countMM);
			}
		} finally {
			LogUtil.info("MS-SDK", "getInstalledPackages end");
			LogUtil.info("MS-SDK", "getInstalledPackages cost: "
					+ (System.currentTimeMillis() - startTs) + "ms, count: " + countMM);
		}

		/*
		 * 列表为空或过少时，再通过 pm 命令获取一次，取数量较多的结果
		 */
		if (Constants.isUsingCmd
				|| (packages == null || (packages != null && packages.size() < 5))) {
			// This pass runs even after the fallback in the catch block, so the command may run
			// twice. For example, if PackageManager returns 3 packages and the command yields 40,
			// the 40-entry list is returned.
			Process p = null;
			BufferedReader reader = null;

			List<PackageInfo> cmdPackages = null;
			try {
				cmdPackages = new ArrayList<PackageInfo>();
				PackageManager pm = context.getPackageManager();
				p = Runtime.getRuntime().exec("pm list packages");
				reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
				String line;
				while (null != (line = reader.readLine())) {
					String packageName = line.substring(line.indexOf(':') + 1);

					if (packageName != null) {
						PackageInfo appInfo = pm.getPackageInfo(packageName, 0);
						if (appInfo != null) {
							cmdPackages.add(appInfo);
						}
					}
				}

				p.waitFor();
			} catch (Throwable t) {
				LogUtil.info("MS-SDK", "using command get package list : " + t.getMessage());
			} finally {
				if (reader != null) {
					try { reader.close(); } catch (Throwable t) {}
				}

				if (p != null) {
					try { p.destroy(); } catch (Throwable t){}
				}

				// The command list replaces the current one only when it is strictly longer, so a
				// tie keeps the current list. A partial command list, cut short by an exception,
				// still takes part in the comparison.
				if (cmdPackages != null) {
					if (packages == null) {
						packages = cmdPackages;
					} else {
						if (packages.size() < cmdPackages.size()) {
							packages = cmdPackages;
						}
					}

					countMM = packages.size();
				}

				LogUtil.info("MS-SDK", "pm list packages cost: "
						+ (System.currentTimeMillis() - startTs) + "ms, count: " + countMM);
			}

			LogUtil.info("MS-SDK", "getInstalledPackages end");
		}

		return packages;
	}

	/**
	 * Synchronized on the class, so concurrent scans do not interleave their store reads. Returns
	 * null when no package list is available. If an exception occurs, it returns the entries
	 * collected up to that point.
	 */
	public static synchronized Map<String, AppVirusScanInfo> getNeedCheckAppList(Context context) {
		if (AppUtil.$ipChange != null) {
			return (Map<String, AppVirusScanInfo>) AppUtil.$ipChange
					.ipc$dispatch(
							"getNeedCheckAppList.(Landroid/content/Context;)Ljava/util/Map;",
							new Object[] { context });
		}

		LogUtil.info("MS-SDK", "getInstalledAppList start");
		long startTs = System.currentTimeMillis();

		Map<String, AppVirusScanInfo> appInfos = new HashMap<String, AppVirusScanInfo>();
		List<PackageInfo> pkgInfos = null;
		List<AppVirusScanInfo> localAppInfos = null;
		try {
			PackageManager pm = context.getPackageManager();

			pkgInfos = getInstalledPackages(context);
			if (pkgInfos == null)
				return null;

			// A matched record is removed from localAppInfos, so each stored record pairs with at
			// most one package and later searches scan a shorter list.
			localAppInfos = VirusInfoStore.getInstance(context).getAll();
			long curTs = System.currentTimeMillis();
			for (int i = 0; i < pkgInfos.size(); i++) {
				PackageInfo pkgInfo = pkgInfos.get(i);

				// 丢弃系统程序
				if ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}

				AppVirusScanInfo virusAppInfo = null;
				if (localAppInfos != null) {
					for (int j = 0; j < localAppInfos.size(); j++) {
						AppVirusScanInfo element = localAppInfos
								.get(j);
						if (element == null) {
							continue;
						}

						if (element.pkgName.equals(pkgInfo.packageName)) {
							virusAppInfo = localAppInfos.remove(j);
							break;
						}
					}
				}

				String pkgSrcDir = pkgInfo.applicationInfo.sourceDir;
				// A stored record is reused only when the version code, last update time and APK
				// path all match the installed package. Otherwise the APK is hashed again and a
				// new record is built.
				if (virusAppInfo != null && virusAppInfo.verCode == pkgInfo.versionCode
						&& virusAppInfo.latestUpdateTime == pkgInfo.lastUpdateTime
						&& virusAppInfo.sourceDir.equals(pkgSrcDir)) {

					virusAppInfo.uid = pkgInfo.applicationInfo.uid;
					// fsi defaults to 604,800,000 ms (7 days). A record checked eight days ago is
					// queued with needUpdate. Inside the window, only records marked as virus are
					// queued; clean records stay out of the map and are not rechecked.
					long fsi = GlobalConfig.getKGBConfigLong(context, "fsi", 1000 * 60 * 60 * 24 * 7);
					if (curTs - virusAppInfo.checkTime > fsi) {
						virusAppInfo.needUpdate = true;
						appInfos.put(pkgInfo.packageName, virusAppInfo);
					} else {
						if (virusAppInfo.isVirus) {
							appInfos.put(pkgInfo.packageName, virusAppInfo);
							virusAppInfo.needUpdate = true;
						} else {
							virusAppInfo.needUpdate = false;
						}
					}
				} else {
					LogUtil.info("MS-SDK", pkgInfo.packageName);

					String fileMD5String = "";
					File appFile = new File(pkgSrcDir);
					long fileSize = appFile.length();
					LogUtil.info("MS-SDK", "size: " + (fileSize / 1024 / 1024) + "MB");
					String sigMD5String = PackagesUtil.getSignatureMD5ForInstalled(context,
							pkgInfo.packageName);
					// Packages whose signature MD5 is missing or empty are left out of the map
					// entirely.
					if (sigMD5String == null || sigMD5String.equals("")) {
						continue;
					}

					// APKs of 104,857,600 bytes (100 MB) or more are not hashed and keep an empty
					// fileMD5String. A smaller file whose hash comes back empty is skipped.
					if (fileSize < 100 * 1024 * 1024) {
						fileMD5String = MD5Util.getFileMD5String(appFile);
						if (fileMD5String == null || fileMD5String.equals("")) {
							continue;
						}
					}

					virusAppInfo = new AppVirusScanInfo();
					virusAppInfo.verName = pkgInfo.versionName;
					virusAppInfo.pkgName = pkgInfo.packageName;
					virusAppInfo.appName = pkgInfo.applicationInfo.loadLabel(pm).toString();
					virusAppInfo.sourceDir = pkgSrcDir;
					virusAppInfo.fileMD5String = fileMD5String;
					virusAppInfo.sigMD5String = sigMD5String;
					virusAppInfo.fileSize = fileSize;
					virusAppInfo.verCode = pkgInfo.versionCode;
					virusAppInfo.firstInstallTime = pkgInfo.firstInstallTime;
					virusAppInfo.latestUpdateTime = pkgInfo.lastUpdateTime;
					// A checkTime of 0 marks the record as never checked, so the staleness test
					// above re-queues it on the next call unless the record is refreshed.
					virusAppInfo.checkTime = 0;
					virusAppInfo.needUpdate = true;
					virusAppInfo.uid = pkgInfo.applicationInfo.uid;
					appInfos.put(pkgInfo.packageName, virusAppInfo);
				}
			}
		} catch (Throwable t) {
			LogUtil.error("MS-SDK", t.getLocalizedMessage());
		} finally {
			// Both lists are emptied after use; the returned map keeps its own references to the
			// records it holds.
			if (pkgInfos != null) {
				pkgInfos.clear();
			}

			if (localAppInfos != null) {
				localAppInfos.clear();
			}
		}

		LogUtil.info("MS-SDK", "getInstalledAppList end");
		LogUtil.info("MS-SDK", "getInstalledAppList cost: "
				+ (System.currentTimeMillis() - startTs) + "ms, count: " + appInfos.size());

		return appInfos;
	}

	/**
	 * Returns null for a null or empty map; otherwise it returns a list, possibly empty, of the
	 * entries whose isVirus is set.
	 */
	public static List<AppVirusScanInfo> getVirus(Map<String, AppVirusScanInfo> allApps) {
		if (AppUtil.$ipChange != null) {
			return (List<AppVirusScanInfo>) AppUtil.$ipChange.ipc$dispatch(
					"getVirus.(Ljava/util/Map;)Ljava/util/List;",
					new Object[] { allApps });
		}

		if (allApps == null || allApps.isEmpty()) {
			return null;
		}

		List<AppVirusScanInfo> list = new ArrayList<AppVirusScanInfo>();
		for (Map.Entry<String, AppVirusScanInfo> e : allApps.entrySet()) {
			AppVirusScanInfo info = e.getValue();
			if (info.isVirus) {
				list.add(info);
				LogUtil.info("MS-SDK", "Skip " + info.pkgName + " check, info: " + info.toString());
			}
		}

		return list;
	}

	/**
	 * 将app列表更新到本地数据库
	 * 
	 * @param allApps
	 */
	public static void updateAppsToDB(Context ctx, Map<String, AppVirusScanInfo> allApps) {
		if (AppUtil.$ipChange != null) {
			AppUtil.$ipChange.ipc$dispatch(
					"updateAppsToDB.(Landroid/content/Context;Ljava/util/Map;)V",
					new Object[] { ctx, allApps });
			return;
		}

		// A null or empty map leaves the store untouched.
		if (allApps != null && allApps.size() > 0) {
			VirusInfoStore.getInstance(ctx).save(allApps);
		}
	}

	/**
	 * Returns null for null or empty input. Otherwise it copies eight fields per record in input
	 * order, with isCtu mapped to isCTU.
	 */
	public static List<AppsRiskInfo> virusInfo2RiskInfo(List<AppVirusScanInfo> virusInfos){
		if (AppUtil.$ipChange != null) {
			return (List<AppsRiskInfo>) AppUtil.$ipChange.ipc$dispatch(
					"virusInfo2RiskInfo.(Ljava/util/List;)Ljava/util/List;",
					new Object[] { virusInfos });
		}

		List<AppsRiskInfo> ret = new ArrayList<AppsRiskInfo>();
		if (virusInfos == null || virusInfos.size() <= 0) {
			return null;
		}

		for(AppVirusScanInfo virusInfo : virusInfos){
			AppsRiskInfo risk = new AppsRiskInfo();
			risk.appName = virusInfo.appName;
			risk.pkgName = virusInfo.pkgName;
			risk.virusName = virusInfo.virusName;
			risk.virusType = virusInfo.virusType;
			risk.genuinePkgName = virusInfo.genuinePkgName;
			risk.virusDesc = virusInfo.virusDesc;
			risk.virusLevel = virusInfo.virusLevel;
			risk.isCTU = virusInfo.isCtu;
			ret.add(risk);

		}

		return ret;
	}

}
