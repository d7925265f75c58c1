/*
 * Immutable fold settings made through the nested Buidler: set values on the builder, then build()
 * copies them into a new config. Nothing is checked, so an untouched builder yields foldable false
 * with foldLine and wordThreshold both zero.
 */
package com.briretec.imuikit.data;

/**
 * 长文本折叠配置：超过 wordThreshold 个字的文本消息折叠到 foldLine 行
 */
public class TextFoldConfig {
    private boolean foldable;
    private int foldLine;
    private int wordThreshold;

    private TextFoldConfig(Buidler builder) {
        this.foldable = builder.foldable;
        this.foldLine = builder.foldLine;
        this.wordThreshold = builder.wordThreshold;
    }

    /**
     * Returns the foldable flag only; it never compares any text with wordThreshold.
     */
    public boolean isNeedFold() {
        return foldable;
    }

    public int getFoldLine() {
        return foldLine;
    }

    public int getWordThreshold() {
        return wordThreshold;
    }

    public static class Buidler {
        private boolean foldable;
        private int foldLine;
        private int wordThreshold;

        public Buidler setFoldable(boolean foldable) {
            this.foldable = foldable;
            return this;
        }

        public Buidler setFoldLine(int foldLine) {
            this.foldLine = foldLine;
            return this;
        }

        public Buidler setWordThreshold(int wordThreshold) {
            this.wordThreshold = wordThreshold;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public TextFoldConfig build() {
            return new TextFoldConfig(this);
        }
    }
}
