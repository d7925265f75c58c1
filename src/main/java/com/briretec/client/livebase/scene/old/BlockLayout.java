package com.briretec.client.livebase.scene.old;

import com.briretec.client.livebase.component.LiveComponent;

/**
 * One component placed in a block of the older live scene layout; within a block the components
 * are laid out by ascending order.
 */
public class BlockLayout {
    public BlockEnum blockType;
    public int order;
    public LiveComponent layoutParams;
}
