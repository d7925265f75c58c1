/*
 * Shows or hides the torch button based on reported light levels, and wires the button's click to
 * the engine. setTorchLevel may be called from any thread. Off the main thread it reposts itself
 * through the UI poster, so view changes always happen on the main thread.
 */
package com.briretec.scan.widget.control;

import android.os.Looper;

import com.briretec.scan.engine.ScanControl;
import com.briretec.scan.widget.view.TorchView;

public class TorchController {
    final TorchView torchView;
    /**
     * Set by bind. While it is null, clicks only update the button, and bright light hides the
     * button.
     */
    ScanControl engine;
    private CameraViewController.UiPoster uiPoster;

    protected TorchController(CameraViewController.UiPoster poster, TorchView view) {
        this.torchView = view;
        uiPoster = poster;
    }

    protected void bind(ScanControl engine) {
        this.engine = engine;
        if (torchView == null)
            return;
        torchView.setOnTorchClickListener(new TorchToggleListener(this));
    }

    protected void setTorchLevel(int level) {
        // A level of 0 is ignored. Below 70 the button is offered, above 140 it is hidden unless
        // the torch is on, and 70 through 140 leave it unchanged.
        if (level == 0)
            return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (level < 70 && torchView != null)
                torchView.showIfSupported();
            else if (level > 140) {
                boolean on = engine != null && engine.isTorchOn();
                if (!on && torchView != null)
                    torchView.hide();
            }
        } else
            uiPoster.post(new TorchLevelTask(this, level));
    }

    protected void setTorchAvailable(boolean available) {
        if (torchView != null)
            torchView.setTorchAvailable(available);
    }
}
