/*
 * Value provider that repeats a string a given number of times and logs each call at warn level.
 */
package com.briretec.lights.cardevent;

import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.ValueProvider;
import com.taobao.diandian.util.LogFacade;

/**
 * 消息重复
 */
class RepeatStringEvaluator implements ValueProvider {
    final LightsCustomMgr adapter;
    RepeatStringEvaluator(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getValue(@Nullable Object[] objects) {
        LogFacade.warn("LightsCustomMgr", "registerEvaluator getRepeatString getValue");
        if (objects == null || objects.length == 0) {
            return "";
        }
        // A non-String first argument yields an empty string. With only one argument, or a
        // non-String second argument, the string is returned unchanged.
        if (!(objects[0] instanceof String)) {
            return "";
        }
        String responseString = (String) objects[0];
        if (objects.length > 1) {
            if (objects[1] instanceof String) {
                // The count defaults to 0, so a count that fails to parse empties the result just
                // like "0".
                int number = 0;
                try {
                    number = Integer.parseInt((String) objects[1]);
                }  catch (NumberFormatException e) {
                    LogFacade.error("LightsCustomMgr", "getRepeatString params error:" + e.getMessage());
                }

                // A count of 0 gives "", a count of 1 or a negative count keeps the string, and a
                // count n of 2 or more gives n copies: "ab" with "3" becomes "ababab".
                if (number == 0) {
                    responseString = "";
                } else if (number >= 2) {
                    StringBuffer stringBuffer = new StringBuffer(responseString);
                    for (int i = 0; i < number - 1; i++) {
                        stringBuffer.append(responseString);
                    }
                    responseString = stringBuffer.toString();
                }
            }
        }
        return responseString;
    }
}
