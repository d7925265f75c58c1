// Stand-in for FlutterBoost's FlutterBoostFragment (com.idlefish.flutterboost.containers): one
// Flutter page inside a native screen, named by the "url" argument. Without a Dart engine the page
// area stays an empty frame. a_2 builds the arguments: a(url), a(params), a() for the bundle.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public String getUrl() {
        return getArguments() != null ? getArguments().getString("url") : null;
    }

    public static class a_2 {
        private String url;
        private Map<String, Object> params = new HashMap<>();

        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        public a_2 a(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Bundle a() {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putSerializable("url_param", params instanceof Serializable ? (Serializable) params : new HashMap<>(params));
            return bundle;
        }
    }
}
