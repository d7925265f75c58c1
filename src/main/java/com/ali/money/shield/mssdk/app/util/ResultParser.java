/*
 * Turns a scan response JSON object into AppVirusScanInfo records, one for each element of its
 * "appResults" array. Each record takes its fields from the element's result code, virusInfo and
 * extraInfos. It returns null only for null input. An exception that is not caught inside the loop
 * is logged at the outer level, and the records added so far are returned.
 */
package com.ali.money.shield.mssdk.app.util;

import com.ali.money.shield.mssdk.app.bean.AppVirusScanInfo;
import com.ali.money.shield.mssdk.util.LogUtil;
import com.alibaba.wlc.service.app.bean.Const;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultParser {

	public static transient IpChange $ipChange;

	public static List<AppVirusScanInfo> parseToScanResult(JSONObject dataJsonObject) {
		if (ResultParser.$ipChange != null) {
			return (List<AppVirusScanInfo>) ResultParser.$ipChange
					.ipc$dispatch(
							"parseToScanResult.(Lorg/json/JSONObject;)Ljava/util/List;",
							new Object[] { dataJsonObject });
		}

		if (dataJsonObject == null) {
			LogUtil.info("MS-SDK", "parseToScanResult input is null");
			return null;
		}

		List<AppVirusScanInfo> result = null;
		try {
			result = new ArrayList<AppVirusScanInfo>();
			LogUtil.info("MS-SDK", "========parse app scan result data======");
			// getString throws if "gid" is absent, which ends parsing with an empty list.
			LogUtil.info("MS-SDK", "gid:" + dataJsonObject.getString("gid")
					+ ",can be used for check log.");

			if (dataJsonObject.opt("appResults") != null) {
				JSONArray appResults = dataJsonObject.getJSONArray("appResults");
				if (appResults.length() == 0) {
					return result;
				}
				for (int i = 0; i < appResults.length(); i++) {
					AppVirusScanInfo item = new AppVirusScanInfo();
					JSONObject resultObj = appResults.getJSONObject(i);

					if (resultObj != null) {
						if (!resultObj.isNull("id")) {
							item.pkgName = resultObj.getString("id");
						}

						if (!resultObj.isNull("resultCode")) {
							// The code is matched by enum constant name, and any constant other
							// than UNSAFE sets isVirus to false. An unknown name leaves isVirus at
							// its default.
							String resultCode = resultObj.get("resultCode").toString();

							try {
								Const.ScanResultCode code = Const.ScanResultCode.valueOf(resultCode.toString());
								if (code == Const.ScanResultCode.UNSAFE) {
									item.isVirus = true;
								} else {
									item.isVirus = false;
								}
							} catch (Exception e) {
							}
						}

						if (!resultObj.isNull("virusInfo")) {
							JSONObject virusInfoObj = resultObj.getJSONObject("virusInfo");
							try {
								// Steps run in order, so a failure stops the rest. For example, an
								// unknown level keeps virusType but leaves level, name and desc
								// unset.
								Const.VirusType type = Const.VirusType.valueOf(virusInfoObj.get("type").toString());
								item.virusType = type.getCode();

								Const.RiskLevel level = Const.RiskLevel.valueOf(virusInfoObj.get("level").toString());
								item.virusLevel = level.getCode();

								item.virusName = virusInfoObj.getString("name");
								item.virusDesc = virusInfoObj.getString("desc");
							} catch (Exception e) {
								LogUtil.error("MS-SDK", "parseToScanResult get info from virusInfoObj : " + e.getMessage());
							}
						}
						if (!resultObj.isNull("extraInfos")) {
							// Going through toString and reparsing accepts extraInfos given either
							// as a nested object or as a JSON string.
							String extraInfos = resultObj.get("extraInfos").toString();
							JSONObject extraInfosObj = new JSONObject(extraInfos);

							if (!extraInfosObj.isNull("ctu")) {
								// Only a value of 1 marks the record as ctu. A non-numeric value
								// throws to the outer catch, which stops the loop.
								int isCtu = Integer.valueOf(extraInfosObj.getString("ctu"));
								if (isCtu == 1) {
									item.isCtu = true;
								} else {
									item.isCtu = false;
								}
							}
							if(!extraInfosObj.isNull("official")){
								String official = extraInfosObj.getString("official");
								// The second comma-separated field of "official" becomes
								// genuinePkgName. A value with no comma throws to the outer catch,
								// which ends the parse.
								item.genuinePkgName = official.split(",")[1];
							}
						}

						result.add(item);
					}

				}

				LogUtil.info("MS-SDK", "==========parse app scan result finished==========");
			}
		} catch (Exception e) {
			LogUtil.exception(e);
		}

		return result;
	}
}
