/*
 * Process-wide singleton that scans class loaders for class names and hands any non-empty result
 * to the configured uploader. init checks the switch controller, starts the class checker, and
 * stops early if either is disabled. Otherwise it registers an InitCallback on a new
 * ForegroundMonitor. That callback's onBackground releases the monitor and then calls
 * checkLoadedClasses, which reads the config stored by init, so init must have run first.
 */
package com.youku.arch.slimlady;

import android.util.Log;

import com.youku.arch.slimlady.checker.ClassChecker;
import com.youku.arch.slimlady.dex.ClassLoaderEntryLister;

import java.util.ArrayList;
import java.util.List;

public class SlimLady {

    /**
     * The JVM initializes this holder once, on the first getInstance call, so exactly one instance
     * is ever built.
     */
    private static class InstanceHolder {
        private static final SlimLady instance = new SlimLady();
    }

    public static SlimLady getInstance() {
        return InstanceHolder.instance;
    }

    private boolean initialized = false;
    private SlimLadyConfig config;

    private SlimLady() {
    }


    public void init(SlimLadyConfig config) {
        if (initialized) {
            return;
        }
        // Set before the checks below, so a call that stops at the switch or checker still makes
        // every later init call return at once.
        initialized = true;
        Log.i("slimlady", "Init begin");
        this.config = config;
        if (!config.getSwitchController().isEnabled()) {
            Log.i("slimlady", "Terminated. Disabled by switch controller");
            return;
        }
        ClassChecker checker = config.getClassChecker();
        checker.start();
        if (!checker.isEnabled()) {
            Log.d("slimlady", "Failed. The LoadedClassChecker cann't work properly");
            return;
        }

        ForegroundMonitor idleMonitor = new ForegroundMonitor(config.getApplication());
        idleMonitor.addListener(new InitCallback(this, idleMonitor));
        Log.i("slimlady", "Init success");
    }


    final void checkLoadedClasses() {
        Log.i("slimlady", "Check Loaded classes begin");
        ClassChecker checker = config.getClassChecker();
        List<String> uselessClasses = new ArrayList<>();
        // The library's own class loader is paired with the single primary entry lister; each
        // extra source then supplies its own loader and entries.
        uselessClasses.addAll(checker.loadClasses(getClass().getClassLoader(), config.getClassSourceProvider().listEntries()));
        for (ClassLoaderEntryLister source : config.getClassSources()) {
            uselessClasses.addAll(checker.loadClasses(source.getClassLoader(), source.listEntries()));
        }
        Log.i("slimlady", "Check Loaded classes end. Total loaded classes count: " + uselessClasses.size());
        if (uselessClasses.size() > 0) {
            config.getUploader().upload(uselessClasses);
        }
    }

}
