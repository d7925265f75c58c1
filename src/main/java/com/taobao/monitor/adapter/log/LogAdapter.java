/*
 * Defers formatting and output to BackgroundExecutor: log wraps the message and the raw argument
 * array in a LogTask, which later formats them. Changes made to the arguments after log returns
 * can therefore appear in the output.
 */
package com.taobao.monitor.adapter.log;

import com.taobao.monitor.common.BackgroundExecutor;
import com.taobao.monitor.logger.Logger;

import java.util.Map;

import org.json.JSONObject;

public class LogAdapter implements Logger {

    @Override
    public void log(String message, Object... args) {
        BackgroundExecutor.execute(new LogTask(this, message, args));
    }

    /**
     * Joins arguments with "->", skipping nulls and rendering Maps as JSON. Example: ("a", null,
     * {k=1}) gives "->a->{"k":1}", and null or empty args give "".
     */
    String formatArgs(Object... args) {

        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : args) {
            if (item == null) {
                continue;
            }
            String value = item instanceof Map ? mapToJson((Map) item) : item.toString();
            builder.append("->").append(value);
        }
        return builder.toString();
    }

    private String mapToJson(Map map) {
        return new JSONObject(map).toString();
    }

}
