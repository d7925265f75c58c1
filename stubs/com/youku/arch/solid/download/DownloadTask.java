// Stand-in for the remote native-library loader (callers name its classes by short letters): the libraries of one download batch.
package com.youku.arch.solid.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    private final List<e> items = new ArrayList<>();

    public List<e> a() {
        return items;
    }

    public int b() {
        return items.size();
    }
}
