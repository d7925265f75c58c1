package com.taobao.mobile.dipei;

import android.app.Activity;

import com.briretec.router.core.AHRouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;

/**
 * The start command: runs the app in Robolectric, its host here. Robolectric creates the
 * Application the manifest names (DianApplication), the launcher activity is started, and each
 * screen is printed as the user goes on. The words given (the arguments, or the setting "start"
 * as in mvn -B -q test-compile exec:java@start -Dstart="click:@agree type:doctor click:Login") are
 * done in order:
 * <pre>
 *   click:TEXT     click the view showing TEXT      click:@NAME  click the view with id NAME
 *   type:TEXT      type TEXT into the first text field
 *   back           press back
 *   open:TARGET    open an activity class (by its route) or an app route through the app's router
 * </pre>
 * A first word without a prefix is taken as open:TARGET.
 */
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("start.args", args.length > 0 ? String.join(" ", args) : System.getProperty("start", ""));
        Result result = new JUnitCore().run(Request.method(Run.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println("!! " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = DianApplication.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            GatewayStandIn gateway = new GatewayStandIn();
            gateway.start();
            try {
                AppHost host = new AppHost(System.out);
                host.launch();
                String[] words = System.getProperty("start.args", "").trim().split("\\s+");
                for (int i = 0; i < words.length; i++) {
                    String word = words[i];
                    if (word.isEmpty()) {
                        continue;
                    }
                    if (word.startsWith("click:")) {
                        host.click(word.substring(6));
                    } else if (word.startsWith("type:")) {
                        host.type(word.substring(5));
                    } else if (word.equals("back")) {
                        host.back();
                    } else if (word.startsWith("open:") || i == 0) {
                        open(host, word.startsWith("open:") ? word.substring(5) : word);
                    } else {
                        throw new IllegalArgumentException("unknown word: " + word);
                    }
                }
            } finally {
                gateway.stop();
            }
        }

        /** An activity class goes by the route it is registered under; anything else is a route. */
        private static void open(AppHost host, String target) {
            String route = target;
            try {
                Class<?> type = Class.forName(target);
                for (Annotation annotation : type.getAnnotations()) {
                    if (annotation.annotationType().getSimpleName().equals("Route")) {
                        route = (String) annotation.annotationType().getMethod("path").invoke(annotation);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // not a class: the target is a route
            }
            Activity from = host.top();
            System.out.println("> open " + route + ": " + AHRouter.open(from != null ? from : host.app, route));
            host.settle();
        }
    }
}
