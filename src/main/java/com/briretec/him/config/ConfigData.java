package com.briretec.him.config;

// Field names are the keys fastjson maps from the "base_config" JSON
public class ConfigData {

    public int a;

    public int b;

    public int c;

    public int d;

    /**
     * ConfigManager2 reads e and f as seconds. An absent key leaves 0, which means unset.
     */
    public int e;

    public int f;
}
