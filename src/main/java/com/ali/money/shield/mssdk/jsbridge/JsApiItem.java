package com.ali.money.shield.mssdk.jsbridge;

/**
 * Define the name & impl of JS Api.
 */
public abstract class JsApiItem {

    /**
     * This name is the key in the shared API map, so an item with the same name replaces an
     * earlier one.
     */
    public abstract String getApiName();

    /**
     * Returns a JSON object string or null; the WindVane bridge reports success with no data on
     * null and an error on text that is not a JSON object.
     */
    public abstract String process(String data);

}
