/*
 * Turns bucket-change callbacks into a numeric bucket value for the current IM user, and acts only
 * while the manager holds a client.
 */
package com.briretec.consult;

import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.abtest.ABTestHelper;

class ConnectionStatusListener implements ABTestHelper.BucketListener {
    final ConsultIMManager manager;

    ConnectionStatusListener(final ConsultIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBucketChanged(String state) {
        if (this.manager.imClient != null) {
            // Mapping: state "0" gives 1, "2" gives 4, and any other value, including null, gives
            // 2.
            int connectState = 2;
            if ("0".equals(state)) {
                connectState = 1;
            } else if ("2".equals(state)) {
                connectState = 4;
            }

            IMUserManager.getInstance().setBucket(this.manager.imUserId, connectState);
        }

    }
}
