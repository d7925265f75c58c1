// Stand-in for the ARouter page router: one navigation request - the path, its extras and the intent options.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProvider;

public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private String action;
    private int flags;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private ActivityOptionsCompat optionsCompat;
    private Class<?> destination;
    private RouteType type = RouteType.UNKNOWN;
    private IProvider provider;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withAction(String action) {
        this.action = action;
        return this;
    }

    public Postcard addFlags(int flags) {
        // -1 is the page router's "no flags set" (IntentConfig)
        this.flags |= flags == -1 ? 0 : flags;
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Postcard withOptionsCompat(ActivityOptionsCompat compat) {
        this.optionsCompat = compat;
        return this;
    }

    public RouteType getType() {
        return type;
    }

    public void setType(RouteType type) {
        this.type = type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public void setDestination(Class<?> destination) {
        this.destination = destination;
    }

    public void setProvider(IProvider provider) {
        this.provider = provider;
    }

    /**
     * Starts the activity (or returns the provider) the path leads to.
     */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        if (destination == null) {
            // ARouter catches a missing route, reports it to the lost callback or degrade service
            // and returns null, and runs interceptors first; this stub runs no interceptors and
            // lets NoRouteFoundException reach the caller.
            LogisticsCenter.completion(this);
        }
        if (type == RouteType.PROVIDER) {
            return provider;
        }
        if (type == RouteType.ACTIVITY) {
            start(context, -1);
        }
        return null;
    }

    public void navigation(Activity activity, int requestCode) {
        if (destination == null) {
            LogisticsCenter.completion(this);
        }
        if (type == RouteType.ACTIVITY) {
            start(activity, requestCode);
        }
    }

    private void start(Context context, int requestCode) {
        Context target = context != null ? context : LogisticsCenter.getContext();
        Intent intent = new Intent(target, destination);
        intent.putExtras(extras);
        if (flags != 0) {
            intent.setFlags(flags);
        } else if (!(target instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (action != null) {
            intent.setAction(action);
        }
        Bundle options = optionsCompat == null ? null : optionsCompat.toBundle();
        if (requestCode >= 0 && target instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) target, intent, requestCode, options);
        } else {
            ActivityCompat.startActivity(target, intent, options);
        }
        if (enterAnim != -1 && exitAnim != -1 && target instanceof Activity) {
            ((Activity) target).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
