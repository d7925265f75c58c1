/*
 * Turns patch and load outcomes into numbered statistics events sent through
 * PlatformInnerAPI.statSdk under the "sdk_tinker_upgrade" category. Each event is tagged with an
 * action (request, download, patch or load) and an event id. Three private builders add the same
 * base fields: child and device version from the static fields, RAM size and ev_id. Two of them
 * also add an error code or an error message. The public and package-level helpers only choose the
 * action and id, turning Tinker error codes, file types and cost values into fixed event ids.
 * Several of them send more than one event for a single call.
 */
package com.uc.tinker.upgrade.listener;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.service.stat.StatMapBuilder;
import com.uc.tinker.upgrade.util.ExceptionUtil;
import com.uc.util.base.system.MemoryUtil;

/**
 * @desc 事件上报。
 */
public class EventReporter {
    /**
     * Shared by every report. Only setVersions writes these fields, and they are read at send
     * time, so any report sent before setVersions carries empty values.
     */
    private static String childVersion = "";
    private static String deviceVersion = "";

    /**
     * Affects only reports sent after this call; events already sent keep the versions they were
     * built with.
     */
    public static void setVersions(String childVersion, String deviceVersion) {
        EventReporter.childVersion = childVersion;
        EventReporter.deviceVersion = deviceVersion;
    }

    /**
     * Base sender. It builds a fresh map on each call, so fields from one report never carry over
     * into the next. It reads the RAM size anew each time, logs the action and id, and then hands
     * the map to statSdk.
     */
    private static void reportEvent(String eventAction, int eventId) {
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("child_ver", childVersion);
        builder.put("dv", deviceVersion);
        builder.put("ram", String.valueOf(MemoryUtil.getRamSize()));
        builder.put("ev_id", String.valueOf(eventId));
        TinkerLog.i("Tinker.EventReporter", "report eventAction=" + eventAction + ", evId=" + eventId);
        PlatformInnerAPI.statSdk("sdk_tinker_upgrade", "", eventAction, true, builder);
    }

    /**
     * Same fields as reportEvent plus err_code. Within this class only reportDownloadError uses
     * it.
     */
    private static void reportEventWithCode(String eventAction, int eventId, int errCode) {
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("child_ver", childVersion);
        builder.put("dv", deviceVersion);
        builder.put("ram", String.valueOf(MemoryUtil.getRamSize()));
        builder.put("ev_id", String.valueOf(eventId));
        builder.put("err_code", String.valueOf(errCode));
        TinkerLog.i("Tinker.EventReporter", "report eventAction=" + eventAction + ", evId=" + eventId + ", errCode=" + errCode);
        PlatformInnerAPI.statSdk("sdk_tinker_upgrade", "", eventAction, true, builder);
    }

    /**
     * Adds err_msg in place of a code. Callers here pass text built with
     * ExceptionUtil.toReportString, and this method sends it without changing it.
     */
    private static void reportEventWithMessage(String eventAction, int eventId, String msg) {
        StatMapBuilder builder = StatMapBuilder.newInstance();
        builder.put("child_ver", childVersion);
        builder.put("dv", deviceVersion);
        builder.put("ram", String.valueOf(MemoryUtil.getRamSize()));
        builder.put("ev_id", String.valueOf(eventId));
        builder.put("err_msg", msg);
        TinkerLog.i("Tinker.EventReporter", "report eventAction=" + eventAction + ", evId=" + eventId + ", msg=" + msg);
        PlatformInnerAPI.statSdk("sdk_tinker_upgrade", "", eventAction, true, builder);
    }

    /**
     * The thin public wrappers below only fix the action name; the id they are given is sent
     * unchanged.
     */
    public static void reportRequest(int eventId) {
        reportEvent("request", eventId);
    }

    public static void reportDownload(int eventId) {
        reportEvent("download", eventId);
    }

    /**
     * Shares the "download" action with reportDownload, so both kinds of event fall under one
     * action and differ only by the extra err_code field.
     */
    public static void reportDownloadError(int eventId, int errCode) {
        reportEventWithCode("download", eventId, errCode);
    }

    public static void reportPatch(int eventId) {
        reportEvent("patch", eventId);
    }

    public static void reportLoad(int eventId) {
        reportEvent("load", eventId);
    }

    /**
     * Maps a package check code to a constant name and a patch event. For example, -3 returns
     * "ERROR_PACKAGE_CHECK_DEX_META_CORRUPTED" and sends event 422. The ids do not follow code
     * order: -5 gives 425 and -6 gives 424. Codes outside -1..-9 send nothing, log a warning and
     * return "unknown". The returned name goes back to the caller and is not part of any event.
     */
    static String reportPackageCheckFail(int code) {
        TinkerLog.i("Tinker.EventReporter", "hp_report package check failed, error = %d", code);
        String errMsg = "";
        switch (code) {
            case -1:
                errMsg = "ERROR_PACKAGE_CHECK_SIGNATURE_FAIL";
                EventReporter.reportPatch(421);
                break;
            case -2:
                errMsg = "ERROR_PACKAGE_CHECK_PACKAGE_META_NOT_FOUND";
                EventReporter.reportPatch(427);
                break;
            case -3:
                errMsg = "ERROR_PACKAGE_CHECK_DEX_META_CORRUPTED";
                EventReporter.reportPatch(422);
                break;
            case -4:
                errMsg = "ERROR_PACKAGE_CHECK_LIB_META_CORRUPTED";
                EventReporter.reportPatch(423);
                break;
            case -5:
                errMsg = "ERROR_PACKAGE_CHECK_APK_TINKER_ID_NOT_FOUND";
                EventReporter.reportPatch(425);
                break;
            case -6:
                errMsg = "ERROR_PACKAGE_CHECK_PATCH_TINKER_ID_NOT_FOUND";
                EventReporter.reportPatch(424);
                break;
            case -7:
                errMsg = "ERROR_PACKAGE_CHECK_TINKER_ID_NOT_EQUAL";
                EventReporter.reportPatch(426);
                break;
            case -8:
                errMsg = "ERROR_PACKAGE_CHECK_RESOURCE_META_CORRUPTED";
                EventReporter.reportPatch(428);
                break;
            case -9:
                errMsg = "ERROR_PACKAGE_CHECK_TINKERFLAG_NOT_SUPPORT";
                EventReporter.reportPatch(429);
                break;
            default:
                TinkerLog.w("Tinker.EventReporter", "unknown error code for patchCheckFail");
                errMsg = "unknown";
                break;
        }
        return errMsg;
    }

    /**
     * Only file types 1, 3, 5 and 6 produce an event (434, 431, 432 and 433). Any other type is
     * logged as unknown and nothing is sent.
     */
    static void reportExtractFail(int errType) {
        switch (errType) {
            case 1:
                EventReporter.reportPatch(434);
                break;
            case 3:
                EventReporter.reportPatch(431);
                break;
            case 5:
                EventReporter.reportPatch(432);
                break;
            case 6:
                EventReporter.reportPatch(433);
                break;
            default:
                TinkerLog.w("Tinker.EventReporter", "unknown fileType for patchExtractFail");
                break;
        }
    }

    /**
     * Chooses the event by searching the exception message for a substring. A dex-opt existence
     * failure gives 435 and a format failure gives 436. Only the fallback, 437, carries the
     * exception text. If a message holds both markers, the first check wins and 435 is sent.
     */
    static void reportPatchException(Throwable t) {
        String errMsg = t.getMessage();
        if (errMsg.contains("checkDexOptExist failed")) {
            EventReporter.reportPatch(435);
        } else if (errMsg.contains("checkDexOptFormat failed")) {
            EventReporter.reportPatch(436);
        } else {
            reportEventWithMessage("patch", 437, "Tinker Exception:apply tinker occur exception " + ExceptionUtil.toReportString(t));
        }
    }

    /**
     * Always sends 450 on success or 451 on failure first, then one duration bucket. The bounds
     * are 5000, 10000, 30000 and 60000, with success ids 460–464 and failure ids 465–469. For
     * example, a failed apply with cost 12000 passes the first two checks and sends 467.
     */
    static void reportApplyCost(long cost, boolean isSuccess) {
        if (isSuccess) {
            reportPatch(450);
        } else {
            reportPatch(451);
        }
        TinkerLog.i("Tinker.EventReporter", "hp_report report apply cost = %d", cost);
        // The 450/451 event has already been sent by this point, so a negative cost still counts
        // as one apply; only the bucket is skipped.
        if (cost < 0) {
            TinkerLog.e("Tinker.EventReporter", "hp_report report apply cost failed, invalid cost");
            return;
        }

        // Every bound is inclusive, so a cost of exactly 5000 falls in the first bucket.
        if (cost <= 5000) {
            if (isSuccess) {
                reportPatch(460);
            } else {
                reportPatch(465);
            }
            return;
        }
        if (cost <= 10000) {
            if (isSuccess) {
                reportPatch(461);
            } else {
                reportPatch(466);
            }
            return;
        }
        if (cost <= 30000) {
            if (isSuccess) {
                reportPatch(462);
            } else {
                reportPatch(467);
            }
            return;
        }
        if (cost <= 60000) {
            if (isSuccess) {
                reportPatch(463);
            } else {
                reportPatch(468);
            }
            return;
        }
        if (isSuccess) {
            reportPatch(464);
        } else {
            reportPatch(469);
        }
    }

    /**
     * Sends event 439 twice, first bare through reportPatch and then with the exception text, so
     * one failure yields two 439 records.
     */
    static void reportPatchFailure(Throwable t) {
        reportPatch(439);
        reportEventWithMessage("patch", 439, "Tinker Exception:apply tinker occur exception " + ExceptionUtil.toReportString(t));
    }

    /**
     * Handles codes -1..-6 and -20..-24; for example, -21 gives 406. There is no default branch,
     * so any other code, including zero or a positive value, sends and logs nothing.
     */
    public static void reportUpgradeError(int errCode) {
        switch (errCode) {
            case -24:
                EventReporter.reportPatch(410);
                break;
            case -23:
                EventReporter.reportPatch(409);
                break;
            case -22:
                EventReporter.reportPatch(408);
                break;
            case -21:
                EventReporter.reportPatch(406);
                break;
            case -20:
                EventReporter.reportPatch(405);
                break;
            case -6:
                EventReporter.reportPatch(407);
                break;
            case -5:
                EventReporter.reportPatch(411);
                break;
            case -4:
                EventReporter.reportPatch(403);
                break;
            case -3:
                EventReporter.reportPatch(402);
                break;
            case -2:
                EventReporter.reportPatch(404);
                break;
            case -1:
                EventReporter.reportPatch(401);
                break;
        }
    }

    /**
     * Each type sends a different set of events. Type 0 sends a bare 532. Type 2 sends a bare 531
     * followed by a 531 that carries the exception text. Type 1 sends only the message form, with
     * 530. Any other type sends nothing, and only types 1 and 2 read the throwable.
     */
    static void reportInterpretException(int type, Throwable t) {
        switch (type) {
            case 0:
                EventReporter.reportLoad(532);
                break;
            case 2:
                reportLoad(531);
                reportEventWithMessage("load", 531, "Tinker Exception:interpret occur exception " + ExceptionUtil.toReportString(t));
                break;
            case 1:
                reportEventWithMessage("load", 530, "Tinker Exception:interpret occur exception " + ExceptionUtil.toReportString(t));
                break;
        }
    }

    /**
     * Maps file types 1 to 6 onto load events 515, 516, 513, 517, 514 and 518. Any other type
     * sends nothing.
     */
    static void reportFileNotFound(int fileType) {
        switch (fileType) {
            case 5:
                EventReporter.reportLoad(514);
                break;
            case 3:
                EventReporter.reportLoad(513);
                break;
            case 1:
                EventReporter.reportLoad(515);
                break;
            case 2:
                EventReporter.reportLoad(516);
                break;
            case 4:
                EventReporter.reportLoad(517);
                break;
            case 6:
                EventReporter.reportLoad(518);
                break;
        }
    }

    /**
     * Only types 3, 5 and 6 are reported (510, 511 and 512). Other types are dropped without a
     * log.
     */
    static void reportFileMismatch(int fileType) {
        switch (fileType) {
            case 3:
                EventReporter.reportLoad(510);
                break;
            case 5:
                EventReporter.reportLoad(511);
                break;
            case 6:
                EventReporter.reportLoad(512);
                break;
        }
    }

    /**
     * Sends 500 first, then one inclusive bucket: up to 500 sends 550, up to 1000 sends 551, up to
     * 3000 sends 552, up to 5000 sends 553, and anything above sends 554. For example, a cost of
     * 1200 sends 552. A negative cost stops after the 500 event and logs an error.
     * LoadReporterWrapper calls this only when the load result code is 0.
     */
    static void reportLoadCost(long cost) {
        EventReporter.reportLoad(500);
        if (cost < 0) {
            TinkerLog.e("Tinker.EventReporter", "hp_report report load cost failed, invalid cost");
            return;
        }

        if (cost <= 500) {
            EventReporter.reportLoad(550);
        } else if (cost <= 1000) {
            EventReporter.reportLoad(551);
        } else if (cost <= 3000) {
            EventReporter.reportLoad(552);
        } else if (cost <= 5000) {
            EventReporter.reportLoad(553);
        } else {
            EventReporter.reportLoad(554);
        }
    }

    /**
     * Codes -2 and -3 split on a message substring: an install-check failure sends 535 or 537, and
     * any other message sends 534 or 536. Code -1 sends 538, -4 sends 539, and any other code
     * sends no specific event.
     */
    static void reportLoadException(Throwable t, int errCode) {
        // only the install check failures skip the detailed exception report
        boolean reported = false;
        switch (errCode) {
            case -2:
                if (t.getMessage().contains("checkDexInstall failed")) {
                    EventReporter.reportLoad(535);
                    TinkerLog.e("Tinker.EventReporter", "tinker dex check fail:" + t.getMessage());
                    reported = true;
                } else {
                    EventReporter.reportLoad(534);
                    TinkerLog.e("Tinker.EventReporter", "tinker dex reflect fail:" + t.getMessage());
                }
                break;

            case -3:
                if (t.getMessage().contains("checkResInstall failed")) {
                    EventReporter.reportLoad(537);
                    TinkerLog.e("Tinker.EventReporter", "tinker res check fail:" + t.getMessage());
                    reported = true;
                } else {
                    EventReporter.reportLoad(536);
                    TinkerLog.e("Tinker.EventReporter", "tinker res reflect fail:" + t.getMessage());
                }
                break;

            case -1:
                EventReporter.reportLoad(538);
                break;

            case -4:
                EventReporter.reportLoad(539);
                break;
        }
        // The 540 event follows whenever the flag is still false. Code -1 therefore yields 538
        // then 540, and an unmapped code yields only 540.
        if (!reported) {
            reportEventWithMessage("load", 540, "Tinker Exception:load tinker occur exception " + ExceptionUtil.toReportString(t));
        }
    }

    /**
     * Covers the same range of codes, -1..-9, as reportPackageCheckFail but sends load events
     * 520–528. They are not in code order: -2 gives 526, while -3..-7 give 521..525. Other codes
     * send nothing.
     */
    static void reportPatchCheck(int errCode) {
        switch (errCode) {
            case -1:
                EventReporter.reportLoad(520);
                break;
            case -3:
                EventReporter.reportLoad(521);
                break;
            case -4:
                EventReporter.reportLoad(522);
                break;
            case -5:
                EventReporter.reportLoad(523);
                break;
            case -6:
                EventReporter.reportLoad(524);
                break;
            case -7:
                EventReporter.reportLoad(525);
                break;
            case -2:
                EventReporter.reportLoad(526);
                break;
            case -8:
                EventReporter.reportLoad(527);
                break;
            case -9:
                EventReporter.reportLoad(528);
                break;
        }
    }

    /**
     * Sends 543 when ShareTinkerInternals reports an ART runtime and 542 otherwise.
     */
    public static void reportVmType() {
        if (ShareTinkerInternals.isVmArt()) {
            reportLoad(543);
        } else {
            reportLoad(542);
        }
    }
}
