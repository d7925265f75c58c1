/*
 * Empty marker type that the config center manager implements as the subject its observers watch.
 */
package com.tmall.wireless.common.configcenter;

public interface IConfigUpdateSubject {
}
