/*
 * Settings bundle for SlimLady, assembled only through the nested Builder because the constructor
 * is private. build fills each unset collaborator with a default: an AlwaysSampleGate switch
 * controller, a DexEntryLister and a DefaultClassChecker bound to the application, and a
 * NoOpUploader. As a result, the four collaborator getters never return null.
 */
package com.youku.arch.slimlady;

import android.app.Application;

import com.youku.arch.slimlady.upload.NoOpUploader;
import com.youku.arch.slimlady.upload.Uploader;
import com.youku.arch.slimlady.checker.ClassChecker;
import com.youku.arch.slimlady.checker.DefaultClassChecker;
import com.youku.arch.slimlady.dex.ClassLoaderEntryLister;
import com.youku.arch.slimlady.dex.DexEntryLister;
import com.youku.arch.slimlady.dex.EntryLister;
import com.youku.arch.slimlady.sample.AlwaysSampleGate;
import com.youku.arch.slimlady.sample.SampleGate;

import java.util.ArrayList;
import java.util.List;

/**
 * SlimLady starter config
 */
public class SlimLadyConfig {

    private final Application application;
    /**
     * Gate that SlimLady.init consults through isEnabled before any checking starts.
     */
    private SampleGate switchController;
    private EntryLister classSourceProvider;
    private List<ClassLoaderEntryLister> classSources;
    /**
     * Started in init; its isEnabled result after start decides whether monitoring goes on, and
     * loadClasses produces the names to upload.
     */
    private ClassChecker classChecker;
    private Uploader uploader;

    private SlimLadyConfig(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public SampleGate getSwitchController() {
        return switchController;
    }

    public EntryLister getClassSourceProvider() {
        return classSourceProvider;
    }

    public List<ClassLoaderEntryLister> getClassSources() {
        return classSources;
    }

    public ClassChecker getClassChecker() {
        return classChecker;
    }

    public Uploader getUploader() {
        return uploader;
    }

    public static class Builder {
        private final Application application;
        /**
         * Created empty in the constructor; build hands this same list object to the config
         * without copying, so every config built from one builder shares it.
         */
        private final List<ClassLoaderEntryLister> classSources;
        private SampleGate switchController;
        private EntryLister classSourceProvider;
        private ClassChecker classChecker;
        private Uploader uploader;

        public Builder(Application application) {
            this.application = application;
            this.classSources = new ArrayList<>();
        }

        /**
         * Set custom switch controller
         */
        public Builder setSwitchController(SampleGate switchController) {
            this.switchController = switchController;
            return this;
        }

        /**
         * Set custom Uploader
         */
        public Builder setUploader(Uploader uploader) {
            this.uploader = uploader;
            return this;
        }

        /**
         * Each call creates a new config and new defaults for unset slots, e.g. two build calls
         * with no uploader set yield two separate NoOpUploader instances.
         */
        public SlimLadyConfig build() {
            SlimLadyConfig c = new SlimLadyConfig(application);
            if (switchController == null) {
                c.switchController = new AlwaysSampleGate();
            } else {
                c.switchController = this.switchController;
            }
            if (classSourceProvider == null) {
                c.classSourceProvider = new DexEntryLister(application);
            } else {
                c.classSourceProvider = this.classSourceProvider;
            }
            c.classSources = classSources;
            if (classChecker == null) {
                c.classChecker = new DefaultClassChecker(application);
            } else {
                c.classChecker = this.classChecker;
            }
            if (uploader == null) {
                c.uploader = new NoOpUploader();
            } else {
                c.uploader = this.uploader;
            }
            return c;
        }
    }
}
