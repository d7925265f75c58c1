/*
 * Turns each Solid stage event into a log line and monitor records. It starts a message with the
 * stage name and appends that stage's params for the start, request, download-start, unzip and
 * download stages. It then sends the message as an AHMLog and a warning. Unzip stages also commit
 * a remoteso_unzip alarm, and download results also send a user-track event. Any exception is
 * caught and logged.
 */
package com.briretec.client.solid;

import com.briretec.client.track.UserTrack;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.diandian.util.LogFacade;
import com.youku.arch.solid.monitor.SolidMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Solid 框架的阶段Monitor报告
 */
final class SolidStageReporter implements com.youku.arch.solid.monitor.b_2 {
    @Override
    public void a(SolidMonitor.Stage stage, Map<SolidMonitor.Params, String> map) {
        // A null stage is dropped with no log.
        if (stage == null) {
            return;
        }
        try {
            // Text is appended right after the name: LIB_NAME "libx", COST_TIME "120", SUCCESS
            // "0", ERROR_MSG "timeout" gives "SOLID_LIB_DOWNLOADlibx, 下载完成,
            // 执行耗时：120,错误原因：timeout".
            StringBuilder strInfo = new StringBuilder(stage.name());
            if (stage == SolidMonitor.Stage.SOLID_START) {
                strInfo.append("框架启动时间，距离app启动过了: ")
                        .append(map.get(SolidMonitor.Params.ELAPSE_SINCE_LAUNCH)).append(" ms").append(",执行耗时:").append(map.get(SolidMonitor.Params.COST_TIME));
            } else if (stage == SolidMonitor.Stage.SOLID_REQUEST) {
                strInfo.append("本次请求需要下载的so数: ")
                        .append(map.get(SolidMonitor.Params.NEED_DOWNLOAD_COUNT))
                        .append(", 执行下载的so列表: ")
                        .append(map.get(SolidMonitor.Params.NEED_DOWNLOAD_SO_LIST))
                        .append(", 执行下载的so分组列表：");
            } else if (stage == SolidMonitor.Stage.SOLID_LIB_START_DOWNLOAD) {
                strInfo.append(map.get(SolidMonitor.Params.LIB_NAME))
                        .append(", 开始下载");
            } else if (stage == SolidMonitor.Stage.SOLID_UNZIP) {
                String soName = map.get(SolidMonitor.Params.LIB_NAME);
                // Only SUCCESS equal to "1", ignoring case, counts as success; a missing value
                // counts as failure.
                if ("1".equalsIgnoreCase(map.get(SolidMonitor.Params.SUCCESS))) {
                    AHMAlarm alarm = new AHMAlarm("BASE", "remoteso_unzip");
                    alarm.addExtension("soName",soName);
                    alarm.addExtension("costTime",map.get(SolidMonitor.Params.COST_TIME));
                    AHMonitor.commitSuccess(alarm);
                    strInfo.append("解压：").append(soName).append(",执行耗时：").append(map.get(SolidMonitor.Params.COST_TIME));
                } else {
                    LogFacade.error("AHSolid", "Solid解压失败" + soName);
                    AHMAlarm alarm = new AHMAlarm("BASE", "remoteso_unzip");
                    alarm.addExtension("soName",soName);
                    AHMonitor.commitFail(alarm);
                    strInfo.append("解压：").append(soName).append(",失败");
                }
            }else if (stage == SolidMonitor.Stage.SOLID_LIB_DOWNLOAD) {
                strInfo.append(map.get(SolidMonitor.Params.LIB_NAME))
                        .append(", 下载完成");
                strInfo.append(", 执行耗时：").append(map.get(SolidMonitor.Params.COST_TIME));
                // The error reason is added only when SUCCESS is "0"; other values, missing
                // included, add nothing.
                if ("0".equalsIgnoreCase(map.get(SolidMonitor.Params.SUCCESS))) {
                    strInfo.append(",错误原因：").append(map.get(SolidMonitor.Params.ERROR_MSG));
                }
                // The track event goes out for every download result, with the raw SUCCESS value
                // as its status.
                Map<String,String> exts = new HashMap<>();
                exts.put("spm-cnt","alihospital_app.solid.download.0");
                exts.put("status",map.get(SolidMonitor.Params.SUCCESS));
                exts.put("soName",map.get(SolidMonitor.Params.LIB_NAME));
                UserTrack.trackCustomEventDefault("solid", "download", null, null, exts);
            }

            // Stages with no branch above still log their bare name.
            AHMLog reportLog = new AHMLog();
            reportLog.domain = "BASE";
            reportLog.bizDomain = "remoteso";
            reportLog.action = "reportStageResult";
            reportLog.info = strInfo.toString();
            AHMonitor.log(reportLog);
            LogFacade.warn("AHSolid", strInfo.toString());

        } catch (Throwable throwable) {
            // Failures here, such as a null map for a stage that reads it, are logged and not
            // passed back to Solid.
            LogFacade.error("reportStageResult", throwable.getMessage().toString());
        }
    }
}
