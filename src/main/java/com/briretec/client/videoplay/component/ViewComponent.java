/*
 * Adds a type parameter to AHSceneComponent and declares nothing else.
 */
package com.briretec.client.videoplay.component;

import com.briretec.client.scene.AHSceneComponent;

public interface ViewComponent<T> extends AHSceneComponent {

}
