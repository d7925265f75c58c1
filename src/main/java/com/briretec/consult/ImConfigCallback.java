/*
 * Copies a fetched UI kit switch configuration into an engine config and applies it. Boolean flags
 * become 1 or 0, numeric fields and a few already-typed ones are copied unchanged, and one string
 * switch is reduced to 1 or 0. The built config goes to the config manager, its notice loop value
 * to the poll scheduler, and one flag straight to the RTC holder. A null config changes nothing.
 */
package com.briretec.consult;

import android.text.TextUtils;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.PollScheduler;
import com.briretec.im.model.AHIMConfig;
import com.briretec.imuikit.business.out.IMUikitConfig;
import com.briretec.imuikit.utils.UikitConfigHelper2;
import com.briretec.rtc.engine.RtcIntHolderProvider;
import com.taobao.diandian.util.LogFacade;

class ImConfigCallback implements UikitConfigHelper2.SwitchConfigCallback {
    final LoginCallback2 loginCallback;

    ImConfigCallback(final LoginCallback2 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onConfigLoaded(IMUikitConfig imUikitConfig) {
        if (imUikitConfig != null) {
            LogFacade.verbose(ConsultIMManager.TAG, "set ImConfig");
            AHIMConfig imconfig = new AHIMConfig();
            // The engine config keeps switches as ints, so true becomes 1 and false 0, as in the
            // boolean fields that follow.
            imconfig.enableDBCache = imUikitConfig.enable_db_cache ? 1 : 0;
            imconfig.enableMemoryCache = imUikitConfig.enable_memory_cache ? 1 : 0;
            imconfig.enableMonitorLog = imUikitConfig.enable_monitor_log ? 1 : 0;
            // Message and notice loop values come from the battery-variant fields, while live
            // messages use the plain field.
            imconfig.loopQueryNewMsg = imUikitConfig.loop_query_new_msg_battery;
            imconfig.loopQueryNewLiveMsg = imUikitConfig.loop_query_new_live_msg;
            imconfig.loopQueryNewNotice = imUikitConfig.loop_query_new_notice_battery;
            imconfig.compressRatio = imUikitConfig.compress_ratio;
            imconfig.replySwitch = imUikitConfig.reply_switch ? 1 : 0;
            imconfig.recallSwitch = imUikitConfig.recall_switch ? 1 : 0;
            imconfig.reEditLimit = imUikitConfig.re_edit_limit;
            imconfig.emoticonSwitch = imUikitConfig.emoji_switch ? 1 : 0;
            imconfig.audioConvertSwitch = imUikitConfig.audio_convert_switch ? 1 : 0;
            imconfig.linkMsgSwitch = imUikitConfig.link_msg_switch ? 1 : 0;
            // These two fields are copied without conversion, unlike the boolean flags around
            // them.
            imconfig.unSupportMsgDomainSwitch = imUikitConfig.unSupportMsgDomainSwitch;
            imconfig.albumFolderSelectorSwitch = imUikitConfig.albumFolderSelectorSwitch;
            // Gives 0 only when the switch string is exactly "0"; "1", an empty string or null all
            // give 1.
            imconfig.uploadPlatform = !TextUtils.equals("0", imUikitConfig.uc_upload_image_switch) ? 1 : 0;
            imconfig.logLevel = imUikitConfig.log_level;
            imconfig.videoMsgSwitch = imUikitConfig.video_msg_switch ? 1 : 0;
            imconfig.earphoneModeSwitch = imUikitConfig.earphone_mode_switch ? 1 : 0;
            imconfig.originalImageSwitch = imUikitConfig.original_image_switch ? 1 : 0;
            imconfig.originalImageSwitchGroupChat = imUikitConfig.original_image_switch_group_chat ? 1 : 0;
            imconfig.originalImageSwitchSingleChat = imUikitConfig.original_image_switch_single_chat ? 1 : 0;
            imconfig.albumFolderSelectorSwitchSingleChat = imUikitConfig.album_folder_selector_switch_single_chat ? 1 : 0;
            imconfig.albumFolderSelectorSwitchGroupChat = imUikitConfig.album_folder_selector_switch_group_chat ? 1 : 0;
            imconfig.showTypingSwitch = imUikitConfig.show_typing_switch ? 1 : 0;
            imconfig.typingExpireInterval = imUikitConfig.typing_expire_interval;
            imconfig.forceUseMixed = imUikitConfig.force_use_mixed ? 1 : 0;
            imconfig.useMixConv = imUikitConfig.use_mix_conv ? 1 : 0;
            imconfig.allowReLogin = imUikitConfig.allow_re_login ? 1 : 0;
            // The config manager is updated first, and the scheduler then gets the same notice
            // loop value copied above.
            AHIMConfigManager.getInstance().updateConfig(imconfig);
            PollScheduler.getInstance().setLoopQueryNewNotice(imconfig.loopQueryNewNotice);
            // 快捷语音通话是否开启免提
            RtcIntHolderProvider.getHolder().handsFreeFlag = imUikitConfig.quick_voice_call_hands_free_on ? 1 : 0;
        }
    }
}
