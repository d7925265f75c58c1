package com.briretec.video.framework.markers;

/**
 * 标记接口。
 */
public interface ActionMarker {
}
