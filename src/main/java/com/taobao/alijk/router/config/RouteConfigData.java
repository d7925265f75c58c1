package com.taobao.alijk.router.config;

import java.util.List;

/**
 * One native route of the route table: the activity to open when the router finds no page for
 * the path, and how the route's queries map to the page's extras.
 */
public class RouteConfigData {
    public String path;
    public String activity;
    public List<Param> params;

    public static class Param {
        /** The query name. */
        public String key;
        /** The extra the page reads it from. */
        public String mappingKey;
        /** "Boolean", "Int", else a string. */
        public String type;
        public boolean required;
    }
}
