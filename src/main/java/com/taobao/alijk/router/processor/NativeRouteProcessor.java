/*
 * Routes "/native" paths to native pages through ARouter. When RouteConfig has an entry for the
 * page, each declared param is checked for presence, converted to Boolean, Int or String, and
 * stored under its mapping key. The remaining queries are copied in as strings. A failed ARouter
 * navigation then falls back to opening the configured activity class, unless that fallback was
 * cleared for one of the cases below. Without a config entry, the queries go as strings straight
 * to ARouter, and every exception is logged and returned as a failed RouteResult.
 */
package com.taobao.alijk.router.processor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.StringParser;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.handler.NativeRouteHandler;
import com.briretec.router.core.service.IRouteService;
import com.briretec.router.core.util.RouteUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.router.config.RouteConfig;
import com.taobao.alijk.router.config.RouteConfigData;
import com.taobao.diandian.util.LogFacade;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NativeRouteProcessor implements NativeRouteHandler {
    @NonNull
    @Override
    public RouteResult route(@NonNull Context context, @NonNull String path, @NonNull Map<String, String> queries,
                             @Nullable IntentConfig config) {
        try {
            String pagePath = path;
            if (path.startsWith("/native")) {
                // For example, "/native/editPrescribe" becomes "/editPrescribe", the key used for
                // both RouteConfig and ARouter.
                pagePath = path.substring(7);
            }
            RouteConfigData routeConfigData = RouteConfig.getRoute(pagePath);
            if (routeConfigData != null) {
                String activity = routeConfigData.activity;
                // categoryCode 不是 revisit_prescribe 时不做兜底跳转
                if("/editPrescribe".equals(pagePath) && queries != null
                        && !"revisit_prescribe".equals(queries.get("categoryCode"))){
                    // Clearing the activity name only disables the fallback in the catch below;
                    // ARouter navigation is still attempted.
                    activity = "";
                }

                String role = queries == null? "" : queries.get("role");

                // 护士角色从 portal 跳转时不做兜底跳转
                if ("nurse".equals(role) && pagePath !=null && pagePath.startsWith("/portal")){
                    activity = "";
                }

                LogFacade.warn("NativeRouteProcessor","ARouter activity: " + activity + ", role: "+ role + ", path: " + pagePath);
                List<RouteConfigData.Param> paramList = routeConfigData.params;
                Bundle bundle = new Bundle();
                if(paramList != null && paramList.size() > 0){
                    for(RouteConfigData.Param param : paramList){
                        String key = param.key;
                        // A missing required key ends the route with a failure; non-debuggable
                        // builds also show a toast first, while debuggable builds fail silently.
                        if(param.required && !queries.containsKey(key)){
                            if(GlobalConfig.isDebuggable()){
                                return RouteResult.fail("" + key + "]");
                            }
                            MessageUtils.showToast("暂不支持此功能~");
                            return RouteResult.fail("" + key + "]");
                        }
                        String value = queries.get(key);
                        // A param whose type is neither "Boolean" nor "Int" is passed on as a
                        // string.
                        if(TextUtils.equals(param.type, "Boolean")){
                            bundle.putBoolean(param.mappingKey, StringParser.parseBoolean(value));
                        }else if(TextUtils.equals(param.type, "Int")){
                            bundle.putInt(param.mappingKey, StringParser.parseInt(value));
                        }else{
                            bundle.putString(param.mappingKey, value);
                        }
                        // Removing the consumed key keeps the copy loop below from adding it again
                        // under its original name.
                        queries.remove(key);
                    }
                }
                // 将queries内其余项并入bundle
                Set<Map.Entry<String, String>> entrySet = queries.entrySet();
                Iterator<Map.Entry<String, String>> iterator =  entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                try {
                    // ARouter errors such as NoRouteFoundException land in the catch below, which
                    // may fall back to the configured activity with the same bundle.
                    navigateTo(context, pagePath, bundle, config);
                }catch (Exception e){
                    LogFacade.errorWithThrowable("NativeRouteProcessor", "ARouter navigation failed: ", e);
                    if(TextUtils.isEmpty(activity)){
                        return RouteResult.fail(e.getMessage());
                    }
                    RouteUtil.openActivity(context, activity, bundle);
                }
            }else{
                // Queries are passed as they are, with no type conversion and no required-key
                // check.
                navigateTo(context, pagePath, RouteUtil.toBundle(queries), config);
            }
            return RouteResult.success();
        } catch (Throwable t) {
            LogFacade.error("NativeRouteProcessor", t.getMessage());
            return RouteResult.fail(t.getMessage());
        }
    }

    @SuppressLint("NewApi")
    private void navigateTo(@NonNull Context context, String path, Bundle bundle, @Nullable IntentConfig config) throws NoRouteFoundException {
        // The stripped path is stored, e.g. "/dialog/page", which is the value PageAlertListener
        // reads to skip the dialog page.
        bundle.putString("ahRouterPath",path);
        Postcard postcard = ARouter.getInstance()
                .build(path)
                .with(bundle);
        // completion fills in the postcard's type and destination from ARouter's route table,
        // which the switch below depends on; it throws NoRouteFoundException for an unknown path.
        LogisticsCenter.completion(postcard);
        switch (postcard.getType()) {
            case ACTIVITY:
                if (config == null) {
                    postcard.navigation(context);
                } else {
                    postcard.withAction(config.getAction());
                    postcard.addFlags(config.getFlags());
                    postcard.withTransition(config.getEnterAnim(), config.getExitAnim());
                    postcard.withOptionsCompat(config.getActivityOptionsCompat());
                    // A request code can only be honoured from an Activity context; otherwise
                    // action, flags and transition still apply, but the navigation carries no
                    // request code.
                    if (context instanceof Activity) {
                        postcard.navigation((Activity) context, config.getRequestCode());
                    } else {
                        postcard.navigation(context);
                    }
                }
                break;
            case PROVIDER:
                // For providers, the service instance is fetched and handles the route itself with
                // the bundle; other postcard types do nothing.
                Object object = postcard.navigation();
                if (object instanceof IRouteService) {
                    ((IRouteService) object).route(bundle);
                }
                break;
            default:
                break;
        }
    }

}
