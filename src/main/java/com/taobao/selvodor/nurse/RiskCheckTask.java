/*
 * Runnable that runs one risk check through its owning CheckRisksService's checkBusiness.
 */
package com.taobao.selvodor.nurse;

class RiskCheckTask implements Runnable {
    final CheckRisksService owner;

    RiskCheckTask(final CheckRisksService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.checkBusiness.checkRisks();
    }
}
