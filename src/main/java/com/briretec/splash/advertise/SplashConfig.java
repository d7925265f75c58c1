/*
 * Settings bundle that SplashManager.init reads once. It is built through a chaining Builder that
 * takes the logo drawable up front. The Builder then optionally takes the downloader, ad filter,
 * fetcher, analytics tracker and the view-removal flag.
 */
package com.briretec.splash.advertise;

import androidx.annotation.DrawableRes;

public class SplashConfig {

    @DrawableRes
    int logoResId;
    /**
     * When null, SplashManager.downloadResource returns before requesting any download.
     */
    com.briretec.splash.advertise.core.Downloader downloader;
    com.briretec.splash.advertise.core.ImageLoader imageLoader;
    com.briretec.splash.advertise.core.Validator adFilter;
    com.briretec.splash.advertise.core.AdResultNotifier adFetcher;
    com.briretec.splash.advertise.core.Tracker analytics;
    boolean removeViewOnFinish;

    /**
     * Copies each builder field by assignment. Later setter calls on the builder therefore do not
     * change a config that was already built.
     */
    private SplashConfig(Builder builder) {
        downloader = builder.downloader;
        imageLoader = builder.imageLoader;
        adFilter = builder.adFilter;
        adFetcher = builder.adFetcher;
        analytics = builder.analytics;
        removeViewOnFinish = builder.removeViewOnFinish;
        logoResId = builder.logoResId;
    }

    public static class Builder {
        /**
         * The constructor always overwrites this default. Passing -1 makes SplashPage keep the
         * layout's own logo image.
         */
        @DrawableRes
        int logoResId = -1;
        com.briretec.splash.advertise.core.Downloader downloader;
        com.briretec.splash.advertise.core.ImageLoader imageLoader;
        com.briretec.splash.advertise.core.Validator adFilter;
        com.briretec.splash.advertise.core.AdResultNotifier adFetcher;
        com.briretec.splash.advertise.core.Tracker analytics;
        /**
         * Defaults to true, so finish and skip remove the overlay unless a caller turns this off.
         */
        boolean removeViewOnFinish = true;

        public Builder(@DrawableRes int logoResId) {
            this.logoResId = logoResId;
        }

        /**
         * Can be called repeatedly. Each call captures the builder's current values in a new
         * config.
         */
        public SplashConfig build() {
            return new SplashConfig(this);
        }

        public Builder setDownloader(com.briretec.splash.advertise.core.Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setAdFilter(com.briretec.splash.advertise.core.Validator adFilter) {
            this.adFilter = adFilter;
            return this;
        }

        public Builder setAdFetcher(com.briretec.splash.advertise.core.AdResultNotifier adFetcher) {
            this.adFetcher = adFetcher;
            return this;
        }

        public Builder setAnalytics(com.briretec.splash.advertise.core.Tracker analytics) {
            this.analytics = analytics;
            return this;
        }

        public Builder setRemoveViewOnFinish(boolean removeViewOnFinish) {
            this.removeViewOnFinish = removeViewOnFinish;
            return this;
        }
    }
}
