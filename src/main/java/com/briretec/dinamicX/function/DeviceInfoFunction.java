/*
 * Looks up one device metric for a template by the string key in the first argument, mostly
 * through ScreenUtils. Width and height are converted from px to dp. If there are no arguments,
 * the first argument is not a string, or the key is unknown, the result is an empty string.
 */
package com.briretec.dinamicX.function;

import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.ScreenUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

/**
 * 可获取的参数
 * width：可视区域宽
 * height：可视区域高
 * onePixel：一像素
 * statusBarHeight：状态栏高度
 * bottomSafeAreaHeight：底部安全区高度
 */
public class DeviceInfoFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        if (arg == null || arg.length == 0) {
            return "";
        }

        if (arg[0] instanceof String) {
            String key = arg[0].toString();
            switch (key) {
                case "width":
                    try {
                        // Width comes from getScreenShortSide rather than a plain width call, so
                        // it is converted from px to dp like height.
                        return ScreenUtils.pxToDp(ScreenUtils.getScreenShortSide());
                    } catch (Exception e) {
                        DxLogger.error("ah_getDeviceInfo", "getScreenWidth error: "+e.getMessage());
                    }
                    // If the lookup throws, the error is logged and the result is the number 0,
                    // not the empty string used for bad keys.
                    return 0;
                case "height":
                    try {
                        return ScreenUtils.pxToDp(ScreenUtils.getScreenHeight());
                    } catch (Exception e) {
                        DxLogger.error("ah_getDeviceInfo", "getScreenHeight error: "+e.getMessage());
                    }
                    return 0;
                case "onePixel":
                    return ScreenUtils.getOnePixelDp();
                case "statusBarHeight":
                    return ScreenUtils.getStatusBarHeight();
                case "bottomSafeAreaHeight":
                    //todo 不做处理
                    return 0;
                default:
                    return "";
            }
        }
        return "";
    }

}
