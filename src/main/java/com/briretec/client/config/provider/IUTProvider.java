package com.briretec.client.config.provider;

import java.util.Map;

/**
 * UTHelper calls these only when a provider is registered, and catches any exception they throw.
 * pageAppear may receive an added "spm-cnt" entry.
 */
public interface IUTProvider {

    /**
     * pageAppear
     *
     * @param object
     * @param pageName
     * @param params
     */
    void pageAppear(Object object, String pageName, Map<String, String> params);

    /**
     * pageDisAppear
     *
     * @param object
     */
    void pageDisAppear(Object object);

    /**
     * viewClicked
     */
    void viewClicked(String pageName, String arg1, Map<String, String> params);

    /**
     * custom
     *
     * @param pageName
     * @param arg1
     * @param params
     */
    void custom(String pageName, String arg1, Map<String, String> params);
}
