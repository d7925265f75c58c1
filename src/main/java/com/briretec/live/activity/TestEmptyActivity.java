/*
 * Shows a title bar with a fixed label over an empty test layout and does nothing else.
 */
package com.briretec.live.activity;

import android.os.Bundle;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.R;

public class TestEmptyActivity extends AHBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitleBar("测试浮窗的");
		setContentView(R.layout.ah_live_test_empty);
	}
}
