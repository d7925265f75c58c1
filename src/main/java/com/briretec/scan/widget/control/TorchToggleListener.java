/*
 * Flips the torch through the engine on each button click, then reads the state back so the button
 * shows what the engine reports.
 */
package com.briretec.scan.widget.control;

import com.briretec.scan.util.ScanMonitor;
import com.briretec.scan.widget.view.TorchView;

class TorchToggleListener implements TorchView.TorchClickListener {
    final TorchController controller;

    TorchToggleListener(TorchController controller) {
        this.controller = controller;
    }

    @Override
    public void onTorchClick() {
        boolean torchOn = false;
        if (controller.engine != null) {
            torchOn = controller.engine.isTorchOn();
            controller.engine.setTorch(!torchOn);
            // Reads the state again after switching instead of assuming the opposite, so the
            // button reflects the engine even if the switch did not take effect.
            torchOn = controller.engine.isTorchOn();
            ScanMonitor.logError("torch switched", torchOn ? "turned on" : "turned off", "");
        }
        // With no bound engine, the button is set to off.
        controller.torchView.setTorchState(torchOn);
    }
}
