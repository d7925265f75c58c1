/*
 * Runs image utility setup with the Application saved by ConsultSdk.init.
 */
package com.briretec.consult;

import com.tmall.wireless.ui.util.TMImageUtil;

final class ImageInitTask implements Runnable {

    @Override
    public void run() {
        TMImageUtil.init(ConsultSdk.app);
    }
}
