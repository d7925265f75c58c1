/*
 * Groups preview sizes by their reduced aspect ratio, each group kept as a sorted set with no
 * duplicates. Camera2Controller fills it from the camera's output sizes and later asks for the
 * group that matches a ratio.
 */
package com.uc.acamera.camera.pipeline.core;

import android.util.ArrayMap;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class SizeTable {
    private final ArrayMap<AspectRatio, SortedSet<PreviewSize>> sizesByRatio = new ArrayMap<>();

    public boolean addSize(PreviewSize size) {
        // Iterate through the map to find corresponding aspect ratio
        Iterator<AspectRatio> iterator = this.sizesByRatio.keySet().iterator();
        // Linear scan over the known ratios. For example, 1280x720 joins the 16:9 group if
        // 1920x1080 was added first. Returns false if the size is already in its group.
        while (iterator.hasNext()) {
            AspectRatio aspectRatio = iterator.next();
            if (aspectRatio.matches(size)) {
                SortedSet<PreviewSize> ratioSet = sizesByRatio.get(aspectRatio);
                if (ratioSet.contains(size)) {
                    return false;
                }
                ratioSet.add(size);
                return true;
            }
        }
        SortedSet<PreviewSize> list = new TreeSet<>();
        boolean added = list.add(size);
        // A size with a ratio not seen before opens a new group, keyed by its reduced ratio.
        sizesByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), list);
        return added;
    }

    public SortedSet<PreviewSize> getSizes(AspectRatio ratio) {
        // Returns the live set, or null when no size of that ratio has been added.
        return this.sizesByRatio.get(ratio);
    }

    public void clear() {
        this.sizesByRatio.clear();
    }
}
