/*
 * Parses and validates a resource URI, then answers the resource locator's questions about it.
 * digest must succeed before the getters are used, since they read the uri and pathFrags it
 * stores. The resource name is the first path segment, and parameters come from the query string.
 */
package com.taobao.selvodor.reslocator;

import android.net.Uri;

import com.alibaba.android.resourcelocator.IUriProcessor;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class UriProcessor implements IUriProcessor {

    public static transient IpChange $ipChange;

    public List<String> pathFrags;
    public Uri uri;

    public UriProcessor() {
    }

    @Override
    public boolean digest(String uriStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("digest.(Ljava/lang/String;)Z",
                    new Object[]{this, uriStr});
        }
        try {
            // uri is assigned before validation, so after a false return it holds the rejected URI
            // while pathFrags keeps its earlier value.
            uri = Uri.parse(uriStr);
            //schema校验
            if (!uri.getScheme().equals(Util.getScheme())) {
                return false;
            }
            //host校验
            if (!uri.getHost().equals(Util.getHost())) {
                return false;
            }
            pathFrags = uri.getPathSegments();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getResourceType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getResourceType.()I",
                    new Object[]{this})).intValue();
        }
        // Unlike digest, this comparison ignores case. After a successful digest the host already
        // matches, so the result is 0.
        boolean result = uri.getHost().equalsIgnoreCase(Util.getHost());
        if (result) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String getResourceName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getResourceName.()Ljava/lang/String;",
                    new Object[]{this});
        }
        String resourceName = "";
        // For the path /detail/more the name is detail. With no path it is the empty string, not
        // null.
        if (pathFrags != null && pathFrags.size() > 0) {
            resourceName = pathFrags.get(0);
        }
        return resourceName;
    }

    @Override
    public String getParameter(String paramName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getParameter.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, paramName});
        }
        // Returns the decoded value of the first matching query parameter, or null when it is
        // absent.
        return uri.getQueryParameter(paramName);
    }

    @Override
    public String[] getFragments() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("getFragments.()[Ljava/lang/String;",
                    new Object[]{this});
        }
        return null;
    }

}
