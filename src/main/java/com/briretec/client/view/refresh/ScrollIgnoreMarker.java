package com.briretec.client.view.refresh;

/**
 * 空接口用来标记不需要遍历的子View
 */
public interface ScrollIgnoreMarker {
}
