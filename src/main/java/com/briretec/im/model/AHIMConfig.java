/*
 * Holds client configuration as public mutable fields, mostly integer switches and limits that
 * default to 0 unless given an initial value here; the two maps start empty rather than null.
 */
package com.briretec.im.model;

import java.util.HashMap;
import java.util.Map;

public class AHIMConfig {

    public int uploadPlatform = 1;

    public int  reEditLimit;
    
    public int replySwitch;
    
    public int emoticonSwitch;

    public int recallSwitch;

    public int videoMsgSwitch;

    public int typingExpireInterval;

    public int compressRatio;

    public int audioConvertSwitch;

    public int earphoneModeSwitch;

    public int showTypingSwitch;
    
    public int allowReLogin;

    public int enableMonitorLog;
    
    public int useMixConv;

    public int linkMsgSwitch;

    public int loopQueryNewMsg;

    public int loopQueryNewNotice;

    public int loopQueryNewLiveMsg;

    public int logLevel = 0;

    public int noSupportMsgSwitch;

    public int forceUseMixed;
    
    public int enableDBCache;

    public int enableMemoryCache;
    
    /**
     * The image switches have different defaults: the general and group-chat original-image
     * switches start at 1, while the single-chat one starts at 0.
     */
    public int originalImageSwitch = 1;

    public int originalImageSwitchSingleChat = 0;
    
    public int originalImageSwitchGroupChat = 1;
    
    public int albumFolderSelectorSwitchSingleChat = 1;

    public int albumFolderSelectorSwitchGroupChat = 1;
    
    /**
     * Both maps are created empty, so lookups need no null check on the map itself.
     */
    public Map<String, String> albumFolderSelectorSwitch = new HashMap<>();

    public Map<String, String> unSupportMsgDomainSwitch = new HashMap<>();

}
