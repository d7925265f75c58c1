/*
 * Lets the host supply its own Mtop client instead of the default one.
 */
package com.ali.money.shield.mssdk.util.network;

import mtopsdk.mtop.intf.Mtop;

public interface IMtopGetter {
    public Mtop getMtop();

}
