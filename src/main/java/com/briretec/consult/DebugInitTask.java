/*
 * Background runnable that loads the cached debug flag into ConsultSdk.
 */
package com.briretec.consult;

final class DebugInitTask implements Runnable {

    @Override
    public void run() {
        ConsultSdk.initDebugConfig();
    }
}
