/*
 * Lets an implementer receive a presenter of type T through attach.
 */
package com.briretec.video.framework.base.presenter;

public interface PresenterAttachable<T extends Presenter> {

    void attach(T presenter);

}
