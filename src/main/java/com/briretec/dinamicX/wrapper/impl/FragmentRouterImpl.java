/*
 * Turns a URL into a fragment: every query parameter is URL-decoded into a JSONObject. Only a URI
 * whose path is exactly tabDinamicContainer yields an AHComonDXCFragment, with that object as its
 * "data" argument. Empty URLs, other paths and exceptions give null, and exceptions are also
 * logged to the monitor.
 */
package com.briretec.dinamicX.wrapper.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.a.FragmentProvider;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.dinamicX.util.UriUtils;
import com.briretec.dinamicX.wrapper.container.AHComonDXCFragment;

import java.util.Set;

public class FragmentRouterImpl extends FragmentProvider {

    @Override
    public Fragment createFragment(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            JSONObject jo = new JSONObject();
            Set<String> kks = uri.getQueryParameterNames();
            // A repeated key contributes only its first value, because getQueryParameter returns
            // the first match.
            for (String key : kks) {
                jo.put(UriUtils.urlDecode(key), UriUtils.urlDecode(uri.getQueryParameter(key)));
            }
            // The comparison is exact, so a path with a leading slash does not match.
            if ("tabDinamicContainer".equals(uri.getPath())) {
                AHComonDXCFragment fg = new AHComonDXCFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", jo);
                fg.setArguments(bundle);
                return fg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AHMonitor.log(new AHMLog("AHDXWrapper", "DefaultFragmentRouterImpl", "getFragment")
                .setInfo("getFragment crash Exception: " + e.toString()));
        }
        return null;
    }
}
