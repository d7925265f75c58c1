/*
 * Routed dialog activity that shows the share panel as an AHShareDialogFragment anchored to the
 * bottom. It passes along the intent extras plus a dialog config, and reports page tracking values
 * taken from the share manager's tracker.
 */
package com.briretec.share.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseDialogActivity;
import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.briretec.share.core.ShareManager;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 分享弹窗
 */
@Route(path = "/share/dialog")
public class AHShareDialogActivity extends AHBaseDialogActivity {

    private Map<String, String> utParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        AHBaseDialogFragment.Config config = createDialogConfig(args);
        // The config goes into the same extras bundle under a fixed key before that bundle becomes
        // the fragment's arguments.
        args.putSerializable("AHBaseDialogFragment.config", config);
        AHBaseDialogFragment fragment = AHShareDialogFragment.newInstance(args);
        addDialogFragment(fragment);
    }

    private AHBaseDialogFragment.Config createDialogConfig(@NonNull Bundle args) {
        AHBaseDialogFragment.Config config = new AHBaseDialogFragment.Config();
        // Anchors the dialog to the bottom of the screen; args is not read.
        config.setDialogGravity("bottom");
        return config;
    }

    @Override
    public String getEvct() {
        return ShareManager.getInstance().getTracker().getEventCategory();
    }

    @Override
    public String getspm() {
        return ShareManager.getInstance().getTracker().getPageName();
    }

    @Override
    @Nullable
    public Map<String, String> getPageUTParams() {
        // Created lazily, and the same map is returned on every call, so entries callers add
        // persist for this activity instance.
        if(utParams == null) {
            utParams = new HashMap<>();
        }
        return utParams;
    }

    @Override
    public boolean isExposureEnabled() {
        return true;
    }

    @Override
    public boolean isSkipUt() {
        return false;
    }
}
