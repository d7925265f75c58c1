/*
 * A lazily created singleton factory that returns a new SLF4J-backed Logger2 on every call, even
 * for a tag it has seen before.
 */
package com.briretec.video.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Slf4jLogFactory implements LogFactory {

    private static Slf4jLogFactory instance;

    public static Slf4jLogFactory getInstance() {
        if (instance == null) {
            instance = new Slf4jLogFactory();
        }
        return instance;
    }

    @Override
    public Logger2 getLogger(String tag) {
        return new Slf4jLogger(tag);
    }


    /**
     * Forwards each level to the org.slf4j Logger named by the tag; setExtras keeps its default of
     * doing nothing.
     */
    public static class Slf4jLogger implements Logger2 {

        private Logger logger;

        public Slf4jLogger(String tag) {
            logger = LoggerFactory.getLogger(tag);
        }

        @Override
        public void info(String msg) {
            logger.info(msg);
        }

        @Override
        public void debug(String msg) {
            logger.debug(msg);
        }

        @Override
        public void warn(String msg) {
            logger.warn(msg);
        }

        @Override
        public void warn(String fmt, Object args) {
            // SLF4J substitutes args into the first "{}" placeholder in fmt.
            logger.warn(fmt, args);
        }

        @Override
        public void warn(String fmt, Object... args) {
            // The Object[] resolves to SLF4J's varargs warn, so each element fills one "{}"
            // placeholder in order.
            logger.warn(fmt, args);
        }

        @Override
        public void error(String msg) {
            logger.error(msg);
        }

        @Override
        public void error(String msg, Throwable t) {
            logger.error(msg, t);
        }
    }
}
