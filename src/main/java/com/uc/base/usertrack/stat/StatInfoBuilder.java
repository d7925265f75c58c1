/*
 * Mutable holder for one tracking event: the event id and param, the current page name and id, and
 * the referring page name and id, all filled through chained setters. It also carries an enabled
 * flag, which defaults to false, and an Options object.
 */
package com.uc.base.usertrack.stat;

public class StatInfoBuilder {
    private String eventId;
    private String eventParam;
    private String pageName;
    private String pageId;
    private String refPageName;
    private String refPageId;

    public String getEventId() {
        return eventId;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * StatInfoBuilder().setEventId(id).setPageName(name).setRefPageId(ref).
     */
    public StatInfoBuilder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventParam() {
        return eventParam;
    }

    public StatInfoBuilder setEventParam(String eventParam) {
        this.eventParam = eventParam;
        return this;
    }

    public String getPageId() {
        return pageId;
    }

    public StatInfoBuilder setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public StatInfoBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public String getRefPageName() {
        return refPageName;
    }

    public StatInfoBuilder setRefPageName(String refPageName) {
        this.refPageName = refPageName;
        return this;
    }

    public String getRefPageId() {
        return refPageId;
    }

    public StatInfoBuilder setRefPageId(String refPageId) {
        this.refPageId = refPageId;
        return this;
    }

    public static class Options {
        public boolean flag;
    }
    private boolean enabled;
    /**
     * Created together with the builder, and getOptions returns this same instance each time, so
     * callers set flag on it directly.
     */
    private Options options = new Options();

    public boolean isEnabled() {
        return enabled;
    }

    public Options getOptions() {
        return options;
    }
}
