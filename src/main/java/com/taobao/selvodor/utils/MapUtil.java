/*
 * Turns a coordinate pair or a raw metre value into a short distance label, with Chinese unit
 * suffixes or "m"/"km". The coordinate overloads measure straight-line distance with AMapUtils
 * through calculateDistance. Every path ends in the two-argument getDistanceText, which picks
 * "<100", whole metres, one-decimal kilometres, whole kilometres or ">100" km. An empty string
 * means there is nothing to show.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.DdtLocation;
import com.taobao.mobile.dipei.util.StringParseUtil;

/**
 * 地图相关工具类
 */
public class MapUtil {
	/**
	 * 根据所给经纬度，自动转换为与当前位置的距离文字，使用米或千米作为计算单位
	 *
	 * @param activity
	 * @param pLatitude
	 * @param pLongitude
	 * @return
	 */
	public static final String getDistanceText(Activity activity, double pLatitude, double pLongitude){
		String distance = "";
		if(activity == null){
			return distance;
		}
		// Both coordinates below 0.00001, which also covers negative values, are treated as having
		// no target position.
		if(pLatitude < 0.00001 && pLongitude < 0.00001){
			return distance;
		}
		LocationManager manager = LocationManager.getInstance();
		// Distance is only shown for an automatic fix; with a manual location in use, or no fix at
		// all, the empty string is returned.
		if(manager != null && !manager.useManualLocation() && manager.getLocation() != null){
			DdtLocation address = manager.getLocation();
			if(address != null){
				if((address.getLongitude() >= 0 && NumberUtils.doubuleIsZero(address.getLongitude()))
						&& (address.getLatitude() >= 0 && NumberUtils.doubuleIsZero(address.getLatitude()))){
					//当前位置经纬度为零时不显示距离
				}else{
					// calculateDistance truncates to whole metres, so the float holds an integer
					// value before it is widened into the double overload.
					float distance_d = calculateDistance(pLatitude,pLongitude,
								address.getLatitude(),
								address.getLongitude());
					distance = getDistanceText(distance_d);
				}
			}
		}
		return distance;
	}

    /**
     * 根据所给距离，自动转换为距离文字，使用米或千米作为计算单位
     *
     * @param pDistance 距离，单位为米
     * @return
     */
    public static final String getDistanceText(double pDistance){
		return getDistanceText(pDistance, true);
    }

	/**
	 * 根据所给距离，自动转换为距离文字，使用米或千米作为计算单位
	 *
	 * @param pDistance 距离，单位为米
	 * @param showUnit 是否使用中文单位显示
	 * @return
	 */
	public static final String getDistanceText(double pDistance, boolean showUnit){
		String mi = showUnit?"米":"m";
		String ki = showUnit?"千米":"km";
		// Worked cases with showUnit true: 50 gives "<100米", 450.7 gives "450米", 1234 gives
		// "1.2千米" because 0.234 > 0.1, 2050 gives "2千米" because 0.05 is not above 0.1, and 150000
		// gives ">100千米"; exactly 100000 falls through to "100千米".
		if (pDistance <= 0) {
			return "";
		} else if (pDistance < 100) {
			return "<100" + mi;
		} else if (pDistance < 1000) {
			return (int)pDistance + mi;
		} else if (pDistance > 100000) {
			return ">100" + ki;
		} else if (pDistance / 1000 - (int) (pDistance / 1000) > 0.1) {
			// String.format uses the default locale, so the decimal separator can differ by
			// device.
			return String.format("%.1f", pDistance / 1000) + ki;
		} else {
			return (int) (pDistance / 1000) + ki;
		}
    }

	/**
	 * 根据所给距离，自动转换为距离文字，使用米或千米作为计算单位
	 *
	 * @param pDistance 距离，单位为米
	 * @return
	 */
	public static final String getDistanceText(String pDistance){
		String distance = "";
		double distance_d;
		try{
			distance_d = StringParseUtil.parseDoubleValue(pDistance);
		} catch (Exception e) {
			// Any exception from parsing yields the empty label instead of propagating.
			return distance;
		}
		distance = getDistanceText(distance_d);
		return distance;
	}

	/**
	 * 在已知源地址和目标地址的经纬度，计算出距离文字，
	 * 注意：源地址和目标地址不自动发生切换，如果位置互换，结果不变
	 *
	 * @param srcLatitude   源地址纬度
	 * @param srcLongitude  源地址经度
	 * @param destLatitude  目标地址纬度
	 * @param destLongitude 目标地址经度
	 * @return
	 */
	public static final String getDistanceText(double srcLatitude, double srcLongitude, double destLatitude, double destLongitude) {
		String distance = "";
		// This threshold is ten times smaller than the one in the Activity overload; if either
		// endpoint has both coordinates below it, the label is empty.
		if ((srcLatitude < 0.000001 && srcLongitude < 0.000001) || (destLatitude < 0.000001 && destLongitude < 0.000001)) {
			return distance;
		}

		double pDistance = calculateDistance(srcLatitude, srcLongitude, destLatitude, destLongitude);
        return getDistanceText(pDistance);
	}

	public static int calculateDistance(double lat1, double lon1, double lat2, double lon2) {
		// AMapUtils returns metres as a float; the cast drops the fraction, so 99.9 becomes 99.
		float distance = AMapUtils.calculateLineDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
		return (int) distance;
	}
}
