package com.briretec.location.route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.location.fragment.OpenMapDialogFragment;
import com.briretec.router.core.RouteResult;
import com.briretec.router.core.service.IRouteService;

/**
 * Opens the map choice (OpenMapDialogFragment) over the top page for the destination dlat, dlon and
 * dname.
 */
@Route(path = "/location/openMap")
public class OpenMapRouteService implements IRouteService {

    @Override
    public void init(Context context) {

    }

    @NonNull
    @Override
    public RouteResult route(@Nullable Bundle bundle) {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (bundle == null || !(top instanceof FragmentActivity)) {
            return RouteResult.fail("no page to show the map on");
        }
        OpenMapDialogFragment.newInstance(bundle).show(((FragmentActivity) top).getSupportFragmentManager(), "openMap");
        return RouteResult.success();
    }
}
