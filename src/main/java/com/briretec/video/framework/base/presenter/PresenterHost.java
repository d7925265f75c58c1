/*
 * Lets an implementer be given its presenter of type T through setPresenter.
 */
package com.briretec.video.framework.base.presenter;

public interface PresenterHost<T extends Presenter> {
    void setPresenter(T presenter);

}
