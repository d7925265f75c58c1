/*
 * Screen that sets its title bar, inflates the watcher layout, then reads the bizType and roomId
 * extras from the launching intent and looks up the watcher container view, keeping all three in
 * fields. Clicks and teardown add nothing beyond the base class.
 */
package com.briretec.live.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.res.R;

public class OnlineARTCWatcherActivity extends AHBaseActivity implements View.OnClickListener {
    private static final String TAG = OnlineARTCWatcherActivity.class.getCanonicalName();
    
    private String bizType;
    private String roomId;
    
	private ViewGroup watcherContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar("观看直播");
        // The layout must be inflated here, before showNotLoginView runs, because findViewById
        // there returns null until setContentView has been called.
        setContentView(R.layout.act_online_watcher);
        showNotLoginView();
    }

	private void showNotLoginView() {
		Intent intent = getIntent();
		// Missing extras come back as null from getStringExtra, and nothing here checks for that.
		bizType = intent.getStringExtra("bizType");
		roomId = intent.getStringExtra("roomId");
		
		watcherContainer = (ViewGroup) findViewById(R.id.watcher_container);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
