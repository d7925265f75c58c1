package com.briretec.client.service.spi.base;

/**
 * 服务标记接口
 *
 */
public interface ServiceMarker {
}
