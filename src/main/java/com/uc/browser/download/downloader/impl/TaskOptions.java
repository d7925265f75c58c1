/*
 * Holds three boolean request options with defaults: no cache, follow redirects, allow ranges.
 * clone hands off to copy, which uses Object.clone for a field-by-field copy and turns the checked
 * exception into a RuntimeException. Since every field is a primitive, the copy is fully
 * independent.
 */
package com.uc.browser.download.downloader.impl;

public class TaskOptions implements Cloneable {
    public boolean useCache = false;
    public boolean followRedirects = true;
    public boolean allowRanges = true;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    protected TaskOptions copy() {
        try {
            TaskOptions options = (TaskOptions) super.clone();
            return options;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }
}
