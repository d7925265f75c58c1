/*
 * Camera controls the engine exposes: zoom, torch state and torch switch. The annotations mark
 * which thread each setter expects.
 */
package com.briretec.scan.engine;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

public interface ScanControl {

    @WorkerThread
    void setZoom(int scale);

    boolean isTorchOn();

    @MainThread
    void setTorch(boolean on);
}
