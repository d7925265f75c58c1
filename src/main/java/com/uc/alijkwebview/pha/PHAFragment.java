/*
 * Fragment that builds a PHA controller from its arguments and relays lifecycle events to it.
 * onCreate reads the manifest URL, hash and start timestamp, then creates the controller with a
 * PHAContainerCallback bound to this fragment and hands it the saved state. onStart, onResume,
 * onPause and onDestroy each forward one call when a controller exists. The timestamp field is
 * package-visible because the callback reads it.
 */
package com.uc.alijkwebview.pha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.briretec.client.base.AHBaseFragment;
import com.taobao.pha.core.PHAContainerType;
import com.uc.alijkwebview.R;

public class PHAFragment extends AHBaseFragment {

    private String manifestUrl;
    private com.taobao.pha.core.controller.a_2 appController;
    private int manifestUriHash;
    long timestamp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            manifestUrl = args.getString("manifestUrl");
            manifestUriHash = getArguments().getInt("manifest_uri_hashcode");
            timestamp = args.getLong("pha_timestamp");
        }

        // Without a manifest URL, no controller is created and appController stays null, so each
        // lifecycle method skips its forwarding call.
        if (manifestUrl == null) {
            return;
        }

        PHAContainerCallback controller = new PHAContainerCallback(this);
        appController = new com.taobao.pha.core.controller.a_2(getContext(), manifestUrl, PHAContainerType.GENERIC, controller, manifestUriHash);
        // savedInstanceState is null on first creation and holds the previous instance's state
        // after recreation.
        appController.a(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // PHAContainerCallback places the main fragment into pha_fragment_host inside this view
        // through the child fragment manager.
        return inflater.inflate(R.layout.fragment_pha, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (appController != null) {
            appController.A();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appController != null) {
            appController.y();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appController != null) {
            appController.z();
        }
    }

    @Override
    public void onStop() {
        // onStop, unlike the other lifecycle methods, forwards nothing to the controller.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appController != null) {
            appController.B();
        }
    }
}
