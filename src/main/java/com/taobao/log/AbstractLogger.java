/*
 * Base logger with printf-style formatting that reuses one StringBuilder and one Formatter across
 * calls, guarded by a private lock.
 */
package com.taobao.log;

import java.util.Formatter;
import java.util.Locale;

public abstract class AbstractLogger implements LogPrinter {

    private final Object lock = new Object();
    private StringBuilder builder;
    private Formatter formatter;

    protected String format(String message, Object... args) {
        synchronized (lock) {
            // The buffer is created lazily at 250 chars and cleared on reuse; the lock keeps
            // concurrent calls from mixing their output in it.
            if (builder == null) {
                builder = new StringBuilder(250);
            } else {
                builder.setLength(0);
            }
            if (formatter == null) {
                formatter = new Formatter(builder, Locale.getDefault());
            }
            formatter.format(message, args);
            // The text is copied out before the lock is released, because the next call clears the
            // buffer.
            return builder.substring(0);
        }
    }
}
