// Stand-in for the PHA container's app controller (obfuscated core.controller.a_2): for a manifest
// url it builds the app's main fragment (the page shown in a web view; there is no manifest service
// here, so the url itself is the page) and hands it to the host at start. A url that is no web or
// file url downgrades (host told through a(Uri, Boolean)). a(Bundle) = create, A = start,
// y = resume, z = pause, B = destroy.
package com.taobao.pha.core.controller;

import android.content.Context;
import android.net.Uri;

import com.taobao.pha.core.PHAContainerType;
import com.taobao.pha.core.ui.fragment.AppFragment;

public class a_2 {
    private final Context context;
    private final String manifestUrl;
    private final PHAContainerType type;
    private final e host;
    private final int manifestUriHash;
    private AppFragment mainFragment;
    private boolean resumed;
    private boolean destroyed;

    public a_2(Context context, String manifestUrl, PHAContainerType type, e host, int manifestUriHash) {
        this.context = context;
        this.manifestUrl = manifestUrl;
        this.type = type;
        this.host = host;
        this.manifestUriHash = manifestUriHash;
    }

    public void a(android.os.Bundle savedInstanceState) {
    }

    public void A() {
        if (mainFragment != null || destroyed) {
            return;
        }
        Uri uri = Uri.parse(manifestUrl);
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme) && !"file".equals(scheme)) {
            host.a(uri, Boolean.FALSE);
            return;
        }
        mainFragment = AppFragment.newInstance(manifestUrl);
        host.a(mainFragment);
    }

    public void y() {
        resumed = true;
    }

    public void z() {
        resumed = false;
    }

    public void B() {
        destroyed = true;
        mainFragment = null;
    }

    public AppFragment getMainFragment() {
        return mainFragment;
    }

    public boolean isResumed() {
        return resumed;
    }
}
