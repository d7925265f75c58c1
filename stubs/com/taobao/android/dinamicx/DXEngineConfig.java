// Stand-in for the card engine's per-engine settings.
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public final String bizType;
    public int downgradeType;

    public DXEngineConfig(String bizType) {
        this.bizType = bizType;
    }

    public static class Builder {
        private final String bizType;
        private int downgradeType;

        public Builder(String bizType) {
            this.bizType = bizType;
        }

        public Builder withDowngradeType(int downgradeType) {
            this.downgradeType = downgradeType;
            return this;
        }

        public DXEngineConfig build() {
            DXEngineConfig config = new DXEngineConfig(bizType);
            config.downgradeType = downgradeType;
            return config;
        }
    }
}
