// Stand-in for the PHA container's host callback (obfuscated core.controller.e): the host shows
// the app's main fragment (a(Fragment)), gives its start time (b), closes (h), takes a downgrade
// (a(Uri, Boolean): the page could not show as a PHA app) and an error message (a(String)); the
// other members are the host's display settings.
package com.taobao.pha.core.controller;

import android.net.Uri;

import androidx.fragment.app.Fragment;

public interface e {

    boolean a(Fragment mainFragment);

    long b();

    boolean h();

    boolean a();

    boolean c();

    int d();

    int e();

    boolean f();

    int g();

    boolean a(Uri uri, Boolean graded);

    boolean a(String message);
}
