/*
 * Routed screen for group details: its container base class asks it for a fragment, and it returns
 * a GroupDetailFragment built from the page parameters.
 */
package com.briretec.imuikit.group.detail.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.wrapper.container.AHComonDXCActivity;
import com.briretec.imuikit.group.detail.fragment.GroupDetailFragment;

/**
 * 群详情Activity
 *
 */
@Route(path = "/im_group/detail")
public class GroupDetailActivity extends AHComonDXCActivity {

    @Override
    protected Fragment createFragment(JSONObject params) {
        return GroupDetailFragment.newInstance(params);
    }
}
