/*
 * Outcome of TMCacheNetRequest.send: the decoded body and whether a reply was accepted; send
 * leaves result null whenever success is false.
 */
package com.tmall.wireless.cache.data;

public class TMCacheNetResponse {
    public String result;
    public boolean success;
}
