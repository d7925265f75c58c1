/*
 * Callback for paster data changes, registered per type with PasterManager.
 */
package com.briretec.video.framework.component.material;

public interface PasterChangeListener {

    void onPasterChanged(boolean success, int type, boolean fromApi, String key);

}
