/*
 * Activity that adds nothing to its base; onCreate only delegates to super.
 */
package com.briretec.imuikit.activity;

import android.os.Bundle;

import com.briretec.client.base.AHBaseActivity;

public class IMSimpleActivity extends AHBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
