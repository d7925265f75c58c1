/*
 * Holds a Tinker id and a version, set once through the nested Builder. Only the version has a
 * getter, and TinkerManager.init passes it to EventReporter.
 */
package com.uc.tinker.upgrade;

public class UpgradeConfig {
    private String tinkerId;
    private String version;

    public String getVersion() {
        return version;
    }

    private UpgradeConfig(Builder builder) {
        tinkerId = builder.tinkerId;
        version = builder.version;
    }


    public static class Builder {
        private String tinkerId;
        private String version;

        public Builder setTinkerId(String tinkerId) {
            this.tinkerId = tinkerId;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * Builder fields left unset stay null in the built config.
         */
        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
