/*
 * Small activity for manual testing: on creation it shows a single TextView and starts
 * TMCacheJobService, so opening it starts the cache job. onResume only calls the superclass. Both
 * lifecycle methods hand off to $ipChange's ipc$dispatch when it is set.
 */
package com.tmall.wireless.cache.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.cache.api.TMCacheJobService;

public class TestAct extends Activity {

    public static transient IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);

            Log.d("tag", "fkkk");


            TextView tv = new TextView(this);
            tv.setText("i bet youcan see me");
            setContentView(tv);

            // startService runs each time onCreate runs, for example after a rotation recreates
            // the activity, and each call delivers another start to the service.
            Intent i = new Intent(this, TMCacheJobService.class);
            startService(i);
        }
    }


    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
        }
    }
}
