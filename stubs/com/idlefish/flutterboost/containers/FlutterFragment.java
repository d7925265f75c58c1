// Stand-in for the older FlutterBoost container fragment (com.idlefish.flutterboost.containers):
// the page is named by getContainerUrl(). Without a Dart engine the page area stays an empty frame.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public String getContainerUrl() {
        return getArguments() != null ? getArguments().getString("url") : null;
    }

    public Map getContainerUrlParams() {
        return new HashMap();
    }
}
