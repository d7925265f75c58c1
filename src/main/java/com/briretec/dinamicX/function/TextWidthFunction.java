/*
 * Measures the drawn width of the first argument with an Android Paint. The Paint is set up from
 * an optional query-style second argument, using fontSize in dp and isBold. The result is a
 * JSONObject whose "width" is a dp value written as a string and whose "height" is always "0".
 * Empty text gives "0" for both, and no arguments give null.
 */
package com.briretec.dinamicX.function;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Map;

/**
 * textWidth(text, info) text为需要测量的字符串内容，info为字号大小，可设置更多配置，如下面的
 * textWidth(safeNull(cell, 'cardTitle'), 'fontSize=22&isBold=1')
 */
public class TextWidthFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        if (arg == null || (arg.length == 0)) {
            return null;
        }

        JSONObject ret = new JSONObject();
        // Both arguments are cast to String, so non-string values throw ClassCastException to the
        // caller.
        String text = (String)arg[0];
        if (TextUtils.isEmpty(text)) {
            ret.put("width", "0");
            ret.put("height", "0");
            return ret;
        }

        // Without a usable fontSize, the Paint's default text size is used for the measurement.
        Paint paint = new Paint();

        // font size
        if (arg.length >= 2) {
            String info = (String)arg[1];
            Map<String, String> infos = ValueParser.parseQuery(info);
            if (infos != null) {
                // font size
                if (infos.containsKey("fontSize")) {
                    // A non-numeric value falls back to -1, so it is ignored along with zero and
                    // negative sizes.
                    float fontSize = ValueParser.parseFloat(infos.get("fontSize"), -1);
                    if (fontSize > 0) {
                        // Paint works in pixels, so the dp font size is converted here and the
                        // measured width is converted back to dp below.
                        paint.setTextSize(ScreenUtils.dpToPx(fontSize));
                    }
                }

                // isBold
                if (infos.containsKey("isBold")) {
                    boolean isBold = ValueParser.parseBoolean(infos.get("isBold"), false);
                    if (isBold) {
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }
        }

        //测量
        float textWidth = paint.measureText(text);
        // The width is written as text; a measure of 123.5 dp gives "123.5".
        ret.put("width", String.valueOf((float) ScreenUtils.pxToDp(textWidth)));
        ret.put("height", "0");

        return ret;
    }

}
