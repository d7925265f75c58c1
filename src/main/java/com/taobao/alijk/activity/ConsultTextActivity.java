/*
 * Shows a long consultation text full screen, taking it from the launching intent's
 * "KEY_CONSULT_TEXT" extra. One ConsultTextCloseListener, built with this activity, handles taps
 * on both the root view and the text itself.
 */
package com.taobao.alijk.activity;


import com.taobao.selvodor.activity.ConsultTextCloseListener;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.selvodor.dr.consult.ConsultResources;

/**
 * 长文本
 */
public class ConsultTextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout takes its size from the MATCH_PARENT params
        // passed to setContentView below.
        View contentView = getLayoutInflater().inflate(ConsultResources.Layout2.selvodor_dr_consult_text_layout, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mConsultText = (TextView)findViewById(ConsultResources.Id.selvodor_dr_consult_text);
        // With no intent or no extras the text view keeps its layout default; a missing key gives
        // an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
        	mConsultText.setText(getIntent().getExtras().getString("KEY_CONSULT_TEXT", ""));
        }
        ConsultTextCloseListener mCloseListener = new ConsultTextCloseListener(this);
        contentView.setOnClickListener(mCloseListener);
        mConsultText.setOnClickListener(mCloseListener);
    }
}
