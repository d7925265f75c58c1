/*
 * Declares one method that maps a page id string to a name string.
 */
package com.taobao.pha.core.tabcontainer;

public interface TabNameResolver {

    public String resolveName(final String pageId);
}
