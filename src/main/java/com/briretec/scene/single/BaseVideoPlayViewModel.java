/*
 * Base view model typed by its video info, with a tag taken from its runtime class name.
 */
package com.briretec.scene.single;

import androidx.lifecycle.ViewModel;

public abstract class BaseVideoPlayViewModel<VIDEO_INFO> extends ViewModel {

    protected final String tag = getClass().getSimpleName();
}
