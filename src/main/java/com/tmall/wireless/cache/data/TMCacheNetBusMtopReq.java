/*
 * Adds nothing to TMNetMtopBaseRequest; it only gives the cache package its own type.
 */
package com.tmall.wireless.cache.data;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;

public class TMCacheNetBusMtopReq extends TMNetMtopBaseRequest{
}
