/*
 * Prompt switch state, settings entry title and visibility, a firstPromptTime maximum, and the
 * current DrVpSettingData.
 */
package com.taobao.ecoupon.business.out;

public class DrVpSettingOutData {

    public boolean promptSwitchIsOn;

    public String entryTitle;

    public boolean showSettingEntry;

    public int firstPromptTimeMax;

    public DrVpSettingData promptInfo;
}
