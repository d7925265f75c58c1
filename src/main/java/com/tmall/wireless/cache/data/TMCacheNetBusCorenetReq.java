/*
 * Adds nothing to TMNetCorenetBaseRequest; it only gives the cache package its own type.
 */
package com.tmall.wireless.cache.data;

import com.tmall.wireless.netbus.gate.corenet.TMNetCorenetBaseRequest;

public class TMCacheNetBusCorenetReq extends TMNetCorenetBaseRequest{
}
