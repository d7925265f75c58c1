// Stand-in for the Weex host SDK's page fragment (com.alibaba.aliweex.bundle.WeexPageFragment).
// There is no Weex JS engine in this build: the fragment makes the page's WXSDKInstance and, when
// it starts, reports to its render listener that the instance could not be created (a degradable
// error), so the host falls back to the page's H5 address. Events the host fires go to the
// instance's global event listeners.
package com.alibaba.aliweex.bundle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.weex.WXSDKInstance;

import java.util.Map;

public class WeexPageFragment extends Fragment {
    public static final String ARG_URI = "arg_uri";
    public static final String ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String ARG_INIT_DATA = "arg_init_data";

    protected WXSDKInstance mWXSDKInstance;
    private WXRenderListenerAdapter renderListener;
    private FrameLayout container;
    private boolean rendered;

    /** The stages of rendering a page; the host overrides what it follows. */
    public static class WXRenderListenerAdapter {
        public View onCreateView(WXSDKInstance instance, View view) {
            return view;
        }

        public void onViewCreated(WXSDKInstance instance, View view) {
        }

        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        }

        public void onException(WXSDKInstance instance, boolean shouldDegrade, String errCode, String msg) {
        }
    }

    /**
     * Makes a fragment of the class for the page and adds it to the container view of the activity.
     */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> clazz,
                                              String bundleUrl, String renderUrl, Map<String, Object> options,
                                              String initData, int containerId) {
        WeexPageFragment fragment;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz, e);
        }
        Bundle args = new Bundle();
        args.putString(ARG_BUNDLE_URL, bundleUrl);
        args.putString(ARG_URI, renderUrl);
        args.putString(ARG_INIT_DATA, initData);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        return fragment;
    }

    public void setRenderListener(WXRenderListenerAdapter listener) {
        this.renderListener = listener;
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URI);
    }

    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.setBundleUrl(getArguments() == null ? null : getArguments().getString(ARG_BUNDLE_URL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        return container;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!rendered) {
            rendered = true;
            render();
        }
    }

    /** Renders the page again. */
    public void reload() {
        render();
    }

    private void render() {
        if (renderListener != null) {
            renderListener.onException(mWXSDKInstance, true, "wx_create_instance_error",
                    "wx_create_instance_error: no Weex engine to render " + getUrl());
        }
    }

    public void fireEvent(String eventName, Map<String, Object> data) {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.fireGlobalEventCallback(eventName, data);
        }
    }

    @Override
    public void onDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        super.onDestroy();
    }
}
