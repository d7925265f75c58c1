/*
 * Orders block layouts by ascending order value, for example order 1 before order 3 because 1 - 3
 * = -2.
 */
package com.briretec.live.scene.base;

import com.briretec.client.livebase.scene.old.BlockLayout;

import java.util.Comparator;

class BlockOrderComparator implements Comparator {
    final BaseLiveScene scene;
    BlockOrderComparator(BaseLiveScene scene){
        this.scene = scene;
    }

    @Override
    public int compare(Object p1, Object p2) {
        // Both arguments must be BlockLayout instances, or the cast throws ClassCastException.
        return compareBlocks((BlockLayout) p1, (BlockLayout) p2);
    }

    public int compareBlocks(BlockLayout p1, BlockLayout p2) {
        return p1.order - p2.order;
    }
}
