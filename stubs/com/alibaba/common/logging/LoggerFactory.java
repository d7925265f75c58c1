// Stand-in for the logger factory of the common-logging library.
package com.alibaba.common.logging;

public class LoggerFactory {

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }
}
