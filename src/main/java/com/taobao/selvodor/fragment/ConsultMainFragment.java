package com.taobao.selvodor.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.briretec.flutter.container.YidieguFlutterFragment;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.taobao.selvodor.base.DdtBaseActivity;

/**
 * Flutter Main容器页
 */
public class ConsultMainFragment extends YidieguFlutterFragment {

    @Override
    public void onResume() {
        // The hosting activity must be a DdtBaseActivity, or this cast throws.
        super.onResume();
        ((DdtBaseActivity) getActivity()).hideActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        // A null bundle is replaced so the page parameters can still be merged in.
        if (bundle == null) {
            bundle = new Bundle();
        }
        FlutterBoostFragment.a_2 builder = new FlutterBoostFragment.a_2();
        builder.a("consultMainPage");
        Bundle params = builder.a();
        params.putString("isInRootTab", "true");
        // putAll overwrites any caller key that has the same name.
        bundle.putAll(params);
        super.setArguments(bundle);
    }

    @Override
    public String getPageName() {
        return "Page_Consult_Main";
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }
}
