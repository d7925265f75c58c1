// Stand-in for the remote native-library loader (callers name its classes by short letters): progress of a download batch reported back to the loader.
package com.youku.arch.solid.download;

public interface f {
    void a(e item);

    void a(e item, String error);

    void a(e item, String filePath, long costTime);

    void a(long totalCost);

    void a();
}
