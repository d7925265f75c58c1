/*
 * Posted by CmsSwitchListener with the switch's new state. Running it shows a toast saying the
 * change takes effect after an app restart.
 */
package com.briretec.debug_tools.kit.dev;

import com.briretec.client.uitils.MessageUtils;

class ToggleToastRunnable implements Runnable {
    final CmsSwitchListener listener;
    final boolean enabled;

    ToggleToastRunnable(CmsSwitchListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        MessageUtils.showToast("环境切换完成，重启应用后生效");
    }
}
