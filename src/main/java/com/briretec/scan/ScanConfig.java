/*
 * Holds immutable scan page settings built through ScanConfigBuilder; ScanManager copies them into
 * the activity's intent extras.
 */
package com.briretec.scan;

public class ScanConfig {
    private final boolean torchAvailable;
    private final boolean rectSideVisible;
    private final int rectSideColor;
    private final int shadowColor;
    /**
     * Class name used to build the launch intent; it stays null unless it is set on the builder.
     */
    private final String pageClassName;

    private ScanConfig(ScanConfigBuilder scanConfigBuilder) {
        torchAvailable = scanConfigBuilder.torchAvailable;
        rectSideVisible = scanConfigBuilder.rectSideVisible;
        rectSideColor = scanConfigBuilder.rectSideColor;
        shadowColor = scanConfigBuilder.shadowColor;
        pageClassName = scanConfigBuilder.pageClassName;
    }

    public String getPageClassName() {
        return this.pageClassName;
    }

    public boolean getTorchAvailability() {
        return torchAvailable;
    }

    public boolean getRectSideVisibility() {
        return rectSideVisible;
    }

    public int getRectSideColor() {
        return rectSideColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public static class ScanConfigBuilder {
        private String pageClassName;
        /**
         * These defaults match the activity's intent fallbacks: torch and rect side on, and both
         * colors 0.
         */
        private boolean torchAvailable = true;
        private boolean rectSideVisible = true;
        private int rectSideColor;
        private int shadowColor;

        public ScanConfigBuilder setPageClassName(String pageClassName) {
            this.pageClassName = pageClassName;
            return this;
        }

        /**
         * Copies the builder's values, so later changes to the builder do not affect a built
         * config.
         */
        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }


}
