/*
 * Shows a JKOrderListFragment, made with its no-argument constructor rather than newInstance, by
 * replacing whatever fills the jk_base_activity_content container; this class sets no layout of
 * its own.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.fragment.JKOrderListFragment;
import com.taobao.alijk.dr.order.R;

public class JKOrderListRelatedActivity extends DdtBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        JKOrderListFragment fragment = new JKOrderListFragment();
        fragmentManager.beginTransaction().replace(R.id.jk_base_activity_content, fragment).commit();

    }

}
