/*
 * Demo screen that inflates a scroll-view layout and adds one divider view, built by
 * DividerProvider, to its LinearLayout container. The divider uses a DividerModel of 40 and
 * Color.RED.
 */
package com.taobao.alijk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.alijk.adapter.consult.DividerProvider;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.template.TemplateResources;

/**
 * 展示scrollview里面的template部分
 * */
public class TestTemplateActivity extends DdtBaseActivity {


    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TemplateResources.Layout2.selvodor_scroll_view_template_layout);

        initView();
    }

    private void initView() {
        int index = 0;
        container = (LinearLayout)findViewById(TemplateResources.ViewIds.selvodor_template_scroll_view);
        DividerProvider.DividerModel dividerModel = new DividerProvider.DividerModel(40, Color.RED);
        DividerProvider provider = new DividerProvider();
        // A null parent and position 0 are passed, so the provider builds the view detached;
        // addView then attaches it to container.
        View v = provider.getView(this, null, this.getLayoutInflater(), dividerModel, index);
        container.addView(v);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
