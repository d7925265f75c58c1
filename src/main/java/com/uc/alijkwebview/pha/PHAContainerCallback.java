/*
 * Callback that PHAFragment hands to its controller. It hosts the main fragment in the fragment's
 * child fragment manager, exposes the fragment's start timestamp, finishes the activity on
 * request, and answers the remaining queries with fixed values. On the downgrade callback it logs
 * and closes the activity. When the URL has disableNav=YES, it first passes that URL, with
 * hideTopBar=1 appended, to StatsDispatcher.
 */
package com.uc.alijkwebview.pha;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.uc.alijkwebview.R;
import com.uc.alijkwebview.taobao.utils.StatsDispatcher;

class PHAContainerCallback implements com.taobao.pha.core.controller.e {

    final PHAFragment fragment;

    PHAContainerCallback(PHAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Fragment mainFragment) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (fragmentManager != null) {
            // commitNow replaces the fragment synchronously, so the main fragment is attached by
            // the time this method returns true.
            fragmentManager.beginTransaction().replace(R.id.pha_fragment_host, mainFragment, "AppFragment").commitNowAllowingStateLoss();
        }
        return true;
    }

    @Override
    public long b() {
        // This is the uptime the activity captured before building the fragment, carried over
        // through the pha_timestamp argument.
        return fragment.timestamp;
    }

    @Override
    public boolean h() {
        fragment.getActivity().finish();
        return true;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public int e() {
        return 0;
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public int g() {
        return 0;
    }

    @Override
    public boolean a(@NonNull Uri uri, Boolean graded) {
        com.taobao.pha.core.k.d.b("PHAFragment", "pha downgraded.");
        if (fragment.getActivity() != null) {
            if (uri != null && "YES".equals(uri.getQueryParameter("disableNav"))) {
                // Example: ...?disableNav=YES becomes ...?disableNav=YES&hideTopBar=1. The match
                // is case-sensitive, so disableNav=yes is neither rewritten nor logged.
                Uri newUri = uri.buildUpon().appendQueryParameter("hideTopBar", "1").build();
                StatsDispatcher.logEvent(fragment.getActivity(), newUri.toString());
            }
            fragment.getActivity().finish();
        }
        // Returns false even after finishing the activity, while the other boolean answers here
        // return true.
        return false;
    }

    @Override
    public boolean a(@NonNull String message) {
        return true;
    }
}
