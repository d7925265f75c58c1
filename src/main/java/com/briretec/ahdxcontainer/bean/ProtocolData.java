package com.briretec.ahdxcontainer.bean;

/**
 * <pre>
 * desc   : Protocol
 * </pre>
 */
public class ProtocolData {
    /**
     * Kept as raw strings; nothing here parses or compares them.
     */
    public String name;
    public String version;

}
