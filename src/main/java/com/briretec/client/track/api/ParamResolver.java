/*
 * Declares one call that resolves an object and a string into a map of string parameters.
 */
package com.briretec.client.track.api;

import java.util.Map;

public interface ParamResolver {

    Map<String, String> resolveParams(Object o, String s);
}
