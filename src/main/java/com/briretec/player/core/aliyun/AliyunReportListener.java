/*
 * Filters SDK report events by their "e" key and forwards two kinds to CoreLogReporter:
 * prepare-end with the player's session id, URL and network type, and first-frame-rendered with
 * the value from getDecodedUrl.
 */
package com.briretec.player.core.aliyun;

import com.briretec.player.core.aliyun.report.AliyunCoreEvent;
import com.briretec.player.core.aliyun.report.CoreLogReporter;
import com.briretec.player.util.PlayerLog;
import com.aliyun.player.IPlayer;

import java.util.Map;

class AliyunReportListener implements IPlayer.OnReportEventListener {

    final AliyunPlayer player;

    AliyunReportListener(AliyunPlayer player) {
        this.player = player;
    }

    @Override
    public void onEventParam(Map<String, String> map) {
        String eventType = map.get("e");
        // Info events return early, before lookup and logging.
        if (AliyunCoreEvent.INFO.getCode().equals(eventType)) {
            return;
        }
        // Unknown event codes map to null and are dropped; known ones are logged, but only two of
        // them trigger reports.
        AliyunCoreEvent event = AliyunCoreEvent.contains(eventType);
        if (event != null) {
            PlayerLog.logDebug("aliyunCore->" + event.name(), player.hashCode()  + ":" + map.get("args"));
            switch (event) {
                case PREPARE_END: {
                    CoreLogReporter.reportCoreLog(map, player.sessionId, player.getUrl(), player.getNetworkType());
                    break;
                }
                case FIRST_FRAME_RENDERED: {
                    CoreLogReporter.reportFirstFrameError(map, player.getDecodedUrl());
                    break;
                }
            }
        }
    }
}
