// Stand-in for the ARouter page router: the route table. It is read from the route index (assets/arouter/routes, one annotated class
// name a line) when the router is initialised; completion fills a postcard with its target.
package com.alibaba.android.arouter.core;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class LogisticsCenter {
    static final String INDEX = "arouter/routes";
    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();
    private static Context context;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        // The route table is built from a plain asset list of class names, whereas ARouter itself
        // loads the route group classes its annotation processor generates, found by scanning the
        // app's dex files.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(INDEX)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    register(Class.forName(line, false, LogisticsCenter.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    Log.w("ARouter", "route class not in this build: " + line);
                }
            }
        } catch (Exception e) {
            // ARouter wraps an init failure in its own HandlerException rather than
            // IllegalStateException.
            throw new IllegalStateException("ARouter init failed: " + e.getMessage(), e);
        }
    }

    public static synchronized void register(Class<?> target) {
        Route route = target.getAnnotation(Route.class);
        if (route != null) {
            routes.put(route.path(), target);
        }
    }

    public static synchronized void completion(Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            throw new NoRouteFoundException("There's no route matched! Path = [" + postcard.getPath() + "]");
        }
        postcard.setDestination(target);
        // The route type is guessed from the class hierarchy here, whereas ARouter reads it from
        // the generated route metadata.
        if (Activity.class.isAssignableFrom(target)) {
            postcard.setType(RouteType.ACTIVITY);
        } else if (IProvider.class.isAssignableFrom(target)) {
            postcard.setType(RouteType.PROVIDER);
            postcard.setProvider(provider(target));
        } else if (Service.class.isAssignableFrom(target)) {
            postcard.setType(RouteType.SERVICE);
        } else {
            postcard.setType(RouteType.UNKNOWN);
        }
    }

    private static IProvider provider(Class<?> target) {
        IProvider provider = providers.get(target);
        if (provider == null) {
            try {
                provider = (IProvider) target.getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create provider " + target.getName(), e);
            }
            provider.init(context);
            providers.put(target, provider);
        }
        return provider;
    }

    public static Context getContext() {
        return context;
    }
}
