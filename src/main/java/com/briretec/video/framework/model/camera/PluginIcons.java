/*
 * A plain holder pairing a normal and a selected drawable with a selection flag.
 */
package com.briretec.video.framework.model.camera;

import android.graphics.drawable.Drawable;

public class PluginIcons {
	public Drawable icon;
	public Drawable iconSelected;
	public boolean selected;
}
