/*
 * Holds the string key "pageName" as a shared constant.
 */
package com.taobao.selvodor.container;

public class ContainerUtils {

    public static final String PAGE_NAME = "pageName";

}
