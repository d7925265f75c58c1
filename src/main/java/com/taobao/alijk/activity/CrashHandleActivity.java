/*
 * Shows a crash screen for the Throwable passed in the "crash" extra. The button's
 * CrashHandleButtonListener receives this activity, and reportCrash hands the stored Throwable to
 * CrashHandler.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.CrashHandleButtonListener;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.taobao.alijk.g.CrashHandler;
import com.taobao.alijk.launch.res.LaunchLayoutIds;
import com.taobao.selvodor.launch.LaunchResources;

/**
 * Crash 信息汇报
 */
public class CrashHandleActivity extends Activity {

    private Throwable crashThrowable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Stays null when the intent has no extras, and reportCrash then passes null on.
            crashThrowable = (Throwable)bundle.getSerializable("crash");
        }
        setContentView(LaunchLayoutIds.selvodor_launch_crash);

        Button crashButton = (Button)findViewById(LaunchResources.ViewIds.crash_button);

        crashButton.setOnClickListener(new CrashHandleButtonListener(this));
    }

    public final void reportCrash(){
        CrashHandler.getInstance(getApplication()).handleCrash(crashThrowable);
    }
}
