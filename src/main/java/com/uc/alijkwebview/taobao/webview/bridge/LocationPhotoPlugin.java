/*
 * Handles three actions: opening an external map route through the router, returning the last
 * cached location, and a chained permission flow for storage and then the camera. The flow runs in
 * steps across helper tasks: showPhotoPermissionDialog requests storage; on a grant,
 * PhotoPermissionTask posts MainThreadTask to the main looper; that task calls
 * requestCameraPermission; and CameraGrantedTask or a denied task answers. Each action answers
 * through success, even for denial, and the permission results are JSON with grandPermission set
 * to "true" or "false".
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahpermission.PermissionHelper;
import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;
import com.briretec.location.manager.LocationCache;
import com.briretec.router.core.AHRouter;
import com.amap.api.location.AMapLocation;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位、导航及相册/相机权限插件
 */
public class LocationPhotoPlugin extends WVApiPlugin {

    static final String OPEN_EXTERNAL_NAVIGATION = "openExternalNavigation";
    static final String GET_CACHED_LOCATION      = "getCachedLocation";
    static final String REQUEST_SELECT_PHOTO_PERMISSION = "requestSelectPhotoPermission";

    @Override protected boolean execute(String action, String params, WVCallBackContext callback) {
        // Example: {"lon":"120.1","lat":"30.2","name":"A"} routes with dlon, dlat and dname.
        // isOpened "1" is reported once AHRouter.open returns, whatever the router did.
        if (OPEN_EXTERNAL_NAVIGATION.equals(action)) {
            Map<String, String> map = parseNavigationParams(params);
            AHRouter.open(GlobalConfig.getApplication(), "/location/openMap", map);
            Map<String, String> resultMap = new HashMap<String, String>();
            resultMap.put("isOpened", "1");
            callback.success(JSON.toJSONString(resultMap));
            return true;
        } else if (GET_CACHED_LOCATION.equals(action)) {
            // With no cached fix this sends "{}".
            callback.success(JSON.toJSONString(getCachedLocationMap())); // 获取最后的定位信息
            return true;
        } else if(REQUEST_SELECT_PHOTO_PERMISSION.equals(action)) {
        	// The navigation parser is reused, so paramsMap holds dlon, dlat and dname. It is
        	// carried through to requestCameraPermission, which does not read it.
        	Map<String, String> paramsMap = parseNavigationParams(params);
        	showPhotoPermissionDialog(paramsMap,callback);
        	return true;
        }
        return false;
    }
    
    private void showPhotoPermissionDialog(Map<String, String> paramsMap,WVCallBackContext callback) {
    	// The description includes the app label and is attached to both storage permissions. A
    	// grant moves on to the camera request through PhotoPermissionTask; a denial ends the flow
    	// in GalleryPermissionTask.
    	String description = "为帮助您在服务过程中完成图片上传、图片更换等的操作，" +
                getAppName() + "需要访问您的相册权限";
    	AhPermissionSecurityDescBean home_top_data = new AhPermissionSecurityDescBean(
                "", description);
    	PermissionHelper.newTask(mContext, new String[] {
                	
                })
                .setGrantedCallback(new PhotoPermissionTask(this, paramsMap, callback))
                .setDeniedCallback(new GalleryPermissionTask(this, callback))
                .addSecurityDesc(android.Manifest.permission.READ_EXTERNAL_STORAGE ,  home_top_data)
                .addSecurityDesc(android.Manifest.permission.WRITE_EXTERNAL_STORAGE ,  home_top_data)
                .startRequest();
    	
    }

    /**
     * The key is spelled grandPermission in both result builders, so callers must read that exact
     * name.
     */
    final String grantedResult() {
    	Map<String,String> resultMap = new HashMap<>();
    	resultMap.put("grandPermission", "true");
    	return JSON.toJSONString(resultMap);
    }

    /**
     * pageName becomes permissionName: "takePhoto" from the camera denial and "pickGallery" from
     * the gallery denial.
     */
    final String deniedResult(String pageName) {
    	Map<String,String> resultMap = new HashMap<>();
    	resultMap.put("grandPermission", "false");
    	resultMap.put("permissionName", pageName);
    	return JSON.toJSONString(resultMap);
    }
    
    final void requestCameraPermission(Map<String, String> params,WVCallBackContext callback) {
    	// Second step of the flow, reached on the main thread only after storage was granted. A
    	// grant answers through CameraGrantedTask and a denial through CameraPermissionTask.
    	String description = "为帮助您在服务过程中完成拍摄、拍照的操作，" +
                getAppName() + "需要访问您的相机权限";
    	AhPermissionSecurityDescBean home_top_data = new AhPermissionSecurityDescBean(
                "", description);
    	PermissionHelper.newTask(mContext, new String[] {
 		})
                .setGrantedCallback(new CameraGrantedTask(this, callback))
                .setDeniedCallback(new CameraPermissionTask(this,callback))
                .addSecurityDesc(android.Manifest.permission.CAMERA ,  home_top_data)
                .startRequest();
    }

    final String getAppName() {
        // Reads the label from PackageManager and returns "" when it is null, so the descriptions
        // and toasts still build.
        PackageManager packageManager = mContext.getPackageManager();
        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
        CharSequence result = packageManager.getApplicationLabel(applicationInfo);
        if(result != null) {
        	return result.toString();
        }
        return "";
    }

    // 获取最后一次的定位信息
    @NonNull private Map<String, String> getCachedLocationMap() {
        // Reads the last map fix held by LocationCache; without one, the empty map serializes to
        // {}.
        AMapLocation gdLocation = LocationCache.getInstance().getLastMapLocation();
        if (gdLocation == null) {
            return new HashMap<>();
        }

        Map<String, String> map = new HashMap<>();
        // Coordinates become strings by concatenation with "".
        map.put("lon", gdLocation.getLongitude() + "");
        map.put("lat", gdLocation.getLatitude() + "");
        // Country, province, city, district, street, street number and POI name are joined with no
        // separator.
        map.put("name",
                gdLocation.getCountry() + gdLocation.getProvince() + gdLocation.getCity() + gdLocation.getDistrict() +
                        gdLocation.getStreet() + gdLocation.getStreetNum() + gdLocation.getPoiName());
        // selvodorSource is taken from the fix's extras Bundle, and is "" when the fix has no
        // extras.
        map.put("selvodorSource", gdLocation.getExtras() == null ? "" : gdLocation.getExtras().getString("selvodorSource"));
        return map;
    }

    @NonNull private Map<String, String> parseNavigationParams(String params) {
        // Copies lon, lat and name into dlon, dlat and dname. Any exception is printed, and the
        // map keeps whatever keys were added before it, possibly none.
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = JSONObject.parseObject(params);
            map.put("dlon", json.getString("lon"));
            map.put("dlat", json.getString("lat"));
            map.put("dname", json.getString("name"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
