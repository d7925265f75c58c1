/*
 * Public class in the rewrite package that declares no members.
 */
package com.tmall.wireless.rewrite;

public class TMRewriteEngineUtils {
}
