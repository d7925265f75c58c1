/*
 * Empty marker type for the objects the config center manager keeps in its observer list.
 */
package com.tmall.wireless.common.configcenter;

public interface IConfigUpdateObserver {
}
