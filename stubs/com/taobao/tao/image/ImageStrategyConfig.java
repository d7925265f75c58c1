// Stand-in for the image-strategy library's ImageStrategyConfig: the named settings a view or
// caller asks image URLs to be decided with (sharpen, quality, WebP).
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImageStrategyConfig {
    public final String name;
    public final boolean sharpen;
    public final boolean webP;
    public final boolean forceWebP;
    public final boolean flag;
    public final TaobaoImageUrlStrategy.ImageQuality quality;

    private ImageStrategyConfig(Builder b) {
        name = b.name;
        sharpen = b.sharpen;
        webP = b.webP;
        forceWebP = b.forceWebP;
        flag = b.flag;
        quality = b.quality;
    }

    public static Builder newBuilderWithName(String name) {
        return new Builder(name);
    }

    public static class Builder {
        private final String name;
        private boolean sharpen;
        private boolean webP;
        private boolean forceWebP;
        private boolean flag;
        private TaobaoImageUrlStrategy.ImageQuality quality;

        Builder(String name) {
            this.name = name;
        }

        public Builder enableSharpen(boolean enable) {
            sharpen = enable;
            return this;
        }

        public Builder enableWebP(boolean enable) {
            webP = enable;
            return this;
        }

        public Builder forceWebPOn(boolean force) {
            forceWebP = force;
            return this;
        }

        public Builder setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality quality) {
            this.quality = quality;
            return this;
        }

        /** A switch the image views turn on for their default config; kept as given. */
        public Builder a(boolean value) {
            flag = value;
            return this;
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }
    }
}
