/*
 * A lazily created singleton that prefixes every tag with "AHVC_" and delegates to the factory
 * given to setFactory. Without one it falls back to SLF4J loggers. The factory is read on each
 * getLogger call, so a later setFactory affects only loggers created after it.
 */
package com.briretec.video.log;

public class DelegatingLogFactory implements LogFactory {

    private static DelegatingLogFactory instance;

    private static LogFactory factory;

    private DelegatingLogFactory() {
    }

    public static DelegatingLogFactory getInstance() {
        if (instance == null) {
            instance = new DelegatingLogFactory();
        }
        return instance;
    }

    @Override
    public Logger2 getLogger(String message) {
        return factory != null ? factory.getLogger("AHVC_" + message) : Slf4jLogFactory.getInstance().getLogger("AHVC_" + message);
    }

    public static void setFactory(LogFactory factory) {
        DelegatingLogFactory.factory = factory;
    }
}
