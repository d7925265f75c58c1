/*
 * Interface with no methods that bounds the presenter types used by the attach and host
 * interfaces.
 */
package com.briretec.video.framework.base.presenter;

public interface Presenter {
}
