/*
 * Empty marker type used for the adapter's optional item listener field.
 */
package com.briretec.scene.recycle;

public interface RecyclerItem {
}
