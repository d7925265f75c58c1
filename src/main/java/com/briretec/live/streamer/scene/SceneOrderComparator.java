/*
 * Sorts BlockLayouts by their order field in ascending order.
 */
package com.briretec.live.streamer.scene;

import com.briretec.client.livebase.scene.old.BlockLayout;

import java.util.Comparator;

class SceneOrderComparator implements Comparator<BlockLayout> {

    final LiveStreamerScene scene;

    SceneOrderComparator(LiveStreamerScene scene) {
        this.scene = scene;
    }

    @Override
    public int compare(BlockLayout o1, BlockLayout o2) {
        return compareOrder(o1, o2);
    }

    public int compareOrder(BlockLayout b1, BlockLayout b2) {
        // The sign of the difference gives the result: order 3 against 5 gives -2, so the layout
        // with order 3 sorts first.
        return b1.order - b2.order;
    }
}
