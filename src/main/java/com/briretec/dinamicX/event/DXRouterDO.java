/*
 * Data holder pairing a router string with two empty nested marker types.
 */
package com.briretec.dinamicX.event;

public class DXRouterDO {

    public String router;

    public static class ExposeUT {

    }

    public static class ClickUT {

    }

    public ExposeUT exposeUT;

    public ClickUT clickUT;

}
