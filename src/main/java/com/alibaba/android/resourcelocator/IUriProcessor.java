/*
 * digest takes a URI and reports success; the getters expose its resource type, name, fragments
 * and parameters.
 */
package com.alibaba.android.resourcelocator;

public interface IUriProcessor
{
    boolean digest(String uri);


    int getResourceType();

    String getResourceName();

    String[] getFragments();


    String getParameter(String parameter);
}
