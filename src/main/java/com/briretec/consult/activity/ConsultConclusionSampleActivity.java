/*
 * Shows a sample diagnosis-letter image under a custom action bar whose back control gets a
 * listener holding this activity. onCreate sets the layout first, because both helpers look up
 * views from it. It then loads the image and installs the action bar.
 */
package com.briretec.consult.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 问联问诊，诊断信样板
 */
public class ConsultConclusionSampleActivity extends AHBaseActivity {

    JKUrlImageView sampleImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ah_consult_conclusion_sample);
        // This must follow setContentView, since the image view is looked up in the inflated
        // layout and used at once.
        showNotLoginView();

        hideNotLoginView();
    }

    /**
     * 加载样板图片
     */
    private void showNotLoginView() {
        sampleImage = findViewById(R.id.im_consultcon_sample_card);
        sampleImage.setImageUrl("https://images.example/consult/conclusion-sample.png");
    }

    /**
     * 设置自定义标题栏
     */
    private void hideNotLoginView() {
        ActionBar supportActionBar = getSupportActionBar();
        // Without a support action bar, no custom title or back control is installed.
        if (null != supportActionBar) {
            View customView = LayoutInflater.from(this).inflate(R.layout.ah_consult_actionbar_conclusion_sample, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            supportActionBar.setCustomView(customView, params);
            supportActionBar.show();
            customView.findViewById(R.id.actionbar_back).setOnClickListener(new ConclusionSampleBackListener(this));
        }
    }

}
