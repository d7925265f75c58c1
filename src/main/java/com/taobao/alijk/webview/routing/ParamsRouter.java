/*
 * Implements ParamsHandler by converting the map's values to strings and opening AHRouter's share
 * dialog on the application context.
 */
package com.taobao.alijk.webview.routing;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.uc.alijkwebview.taobao.utils.ParamsHandler;

import java.util.HashMap;
import java.util.Map;

public class ParamsRouter implements ParamsHandler {
    @Override
    public void handle(Map<String, Object> params) {
        Map<String, String> paramsMap = new HashMap<>();
        // A null map yields an empty one. Null values are dropped and others become their
        // toString, so {title:"A", count:3, img:null} gives {title:"A", count:"3"}.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                paramsMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        AHRouter.openShareDialog(GlobalConfig.getApplication(), paramsMap);
    }
}
