/*
 * Keeps one IMManagerWrapper per user and engine type and decides which engine serves a given
 * conversation. login checks the user and the engine's test switch, then creates or reuses the
 * wrapper and reports through a LoginCallbackAdapter, while logout tears down the wrappers of all
 * three engine types. A bucket stored per user hash code steers getImManagerByCid: bucket 4 tries
 * HIM first, and otherwise the choice falls between the IMPaas wrapper and the AHIM wrapper.
 * noticeChannel registers one wrapper's manager with SyncManager, and forwardToDuoCai marks
 * conversations that must use the AHIM wrapper.
 */
package com.briretec.imkit;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.AHIMEngine;
import com.briretec.im.adapter.ErrorConverter;
import com.briretec.im.adapter.SyncManager;
import com.briretec.im.convert.NetworkUtil;
import com.briretec.him.HimEngine;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.abtest.ABTestHelper;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.briretec.imkit.log.ImLogger;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class IMUserManager {
    /**
     * Keyed by buildManagerKey, so each user has at most one wrapper per engine type.
     */
    private Map<String, IMManagerWrapper> managers = new HashMap<>();
    private static IMUserManager instance = null;
    /**
     * Maps a user's hash code to a bucket; an unknown user reads as 0, and two users with equal
     * hash codes share one entry.
     */
    private SparseIntArray bucketByUser = new SparseIntArray();

    /**
     * Creates the single instance on first use; the lock is taken only while instance is still
     * null.
     */
    public static IMUserManager getInstance() {
        if (instance == null) {
            synchronized (IMUserManager.class) {
                if (instance == null) {
                    instance = new IMUserManager();
                }
            }
        }
        return instance;
    }

    /***
     * 登录IM
     * @param userId
     * @param initParams
     * @param engineType
     * @param fetchListener
     */
    public void login(final AHIMUserId userId, HashMap initParams, final AHIMEngine.EngineType engineType, final ConversationFetchListener
            fetchListener) {
        // A null user or empty uid fails fast with code -1, and no wrapper is created.
        if (userId == null || TextUtils
                .isEmpty(userId.uid)) {
            LogFacade.error("AHIM_AHIMUserIMManager", "login userId is empty");
            if (fetchListener != null) {
                fetchListener.onFetchError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "user is empty"));
            }
            return;
        }
        // When the engine's switch is off the login is refused, except for the IMPaas engine type
        // when HimEngine is unavailable for this user; for example, IMPaas switched off with HIM
        // unavailable still logs in.
        if (!ABTestHelper.getInstance().isEngineEnabled(engineType)) {
            if (engineType != AHIMEngine.EngineType.AHIMEngineTypeDingTalk ||
                HimEngine.isAvailable(ErrorConverter.toAimUid(userId))) {
                LogFacade.error("AHIM_AHIMUserIMManager", engineType.asName() + " login, engine disabled:" + userId);
                if (fetchListener != null) {
                    fetchListener.onFetchError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, engineType.asName() +
                            " Engine disabled"));
                }
                return;
            }
        }
        // An existing wrapper is reused, so a repeated login calls login again on the same wrapper
        // instead of adding another.
        IMManagerWrapper manager = managers.get(buildManagerKey(userId, engineType));
        if (manager == null) {
            manager = new IMManagerWrapper(userId, engineType);
            managers.put(buildManagerKey(userId, engineType), manager);
        }

        // The adapter hands this wrapper to fetchListener on success.
        manager.login(initParams, new LoginCallbackAdapter(this, engineType, userId, fetchListener, manager));
    }

    /***
     * 设置通道开启
     * @param loginId
     */
    public void noticeChannel(AHIMUserId loginId) {
        //means the notice to use HIM-Channel
        if (ABTestHelper.getInstance().isEngineEnabled(AHIMEngine.EngineType.AHIMEngineTypeHIM)
                && "2".equals(ABTestHelper.getInstance().getNoticeChannel())) {
            // HIM is registered only when that engine is switched on, the notice channel setting
            // is "2" and a HIM wrapper with a manager exists; otherwise the IMPaas wrapper is
            // tried.
            IMManagerWrapper manager = managers.get(buildManagerKey(loginId, AHIMEngine.EngineType.AHIMEngineTypeHIM));
            if (manager != null && manager.getAhimManager() != null) {
                LogFacade.warn("AHIM_AHIMUserIMManager", "notice channel use:HIM");
                SyncManager.getInstance().register(manager.getAhimManager());
                return;
            }
        }
        IMManagerWrapper manager = managers.get(buildManagerKey(loginId, AHIMEngine.EngineType.AHIMEngineTypeDingTalk));
        if (manager != null && manager.getAhimManager() != null) {
            LogFacade.warn("AHIM_AHIMUserIMManager", "notice channel use:IMPaas");
            SyncManager.getInstance().register(manager.getAhimManager());
            return;
        }
        // Reached when neither wrapper has a manager, so nothing is registered.
        LogFacade.error("AHIM_AHIMUserIMManager", "notice channel not use !!!");
    }


    /**
     * 登出IM
     * @param userId
     */
    public void logout(final AHIMUserId userId) {
        // Logged even for a null user, before the null check.
        LogFacade.error("AHIM_AHIMUserIMManager", "logout:" + userId);
        if (userId == null) {
            return;
        }
        // The three engine types are checked independently, so a user logged in on several engines
        // has each wrapper logged out and removed.
        String managerKey = buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeDingTalk);
        IMManagerWrapper wrapper = managers.get(managerKey);
        if (wrapper != null) {
            wrapper.logout();
            managers.remove(managerKey);
        }
        managerKey = buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeHIM);
        wrapper = managers.get(managerKey);
        if (wrapper != null) {
            wrapper.logout();
            managers.remove(managerKey);
        }
        managerKey = buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeDuoCai);
        wrapper = managers.get(managerKey);
        if (wrapper != null) {
            wrapper.logout();
            managers.remove(managerKey);
        }
    }

    /**
     * A null user's bucket is not stored, but the change is still logged.
     */
    public void setBucket(AHIMUserId userId, int bucket) {
        if (userId != null) {
            // append replaces any earlier bucket stored for this hash code, so the last call wins.
            bucketByUser.append(userId.hashCode(), bucket);
        }
        ImLogger.logEvent("bucketChange", null, "bucket change [" + userId + "] bucket=" + bucket);
        LogFacade.warn("AHIM_AHIMUserIMManager", "bucket change [" + userId + "] bucket=" + bucket);
    }

    public int getBucket(AHIMUserId userId) {
        if (userId != null) {
            // Returns 0 for a user with no stored bucket, the same as for a null user.
            return bucketByUser.get(userId.hashCode());
        }
        return 0;
    }

    public IMManagerWrapper getImManagerByCid(AHIMUserId userId, AHIMCid cid) {
        LogFacade.warn("AHIM_AHIMUserIMManager", "getImManagerByCid:cid=" + cid + ",uid=" + userId);
        ImLogger.logEvent("getImManagerByCid", null, "cid:" + cid + ",uid:" + userId);
        if (userId == null) {
            return null;
        }
        // Any wrapper not logged in for this user is null here.
        IMManagerWrapper ddWrapper = managers.get(buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeDingTalk));
        IMManagerWrapper cvWrapper = managers.get(buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeDuoCai));
        IMManagerWrapper himWrapper = managers.get(buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeHIM));

        if (ddWrapper == null && cvWrapper == null && himWrapper == null) {
            LogFacade.verbose("AHIM_AHIMUserIMManager", "getImManagerByCid return null: All imManager is null");
            ImLogger.logEvent("getImManagerByCid", "FAIL", "all imManager is null");
            return null;
        }

        IMManagerWrapper manager = null;
        // Any bucket other than 4, including the unset 0, skips straight to the IMPaas and AHIM
        // choice below.
        int bucket = bucketByUser.get(userId.hashCode());
        LogFacade.warn("AHIM_AHIMUserIMManager", "getImManagerByCid bucket=" + bucket + " himManager=" + himWrapper);
        String reason = "";
        // bucket 4 prefers the HIM engine
        if (bucket == 4 && himWrapper != null) {
            // Checks run in order and the first failing one sets the reason; HIM is used only if
            // the engine is available, its push status is at least CS_CONNECTED, the cid is
            // allowed and the AHIM wrapper does not force this cid.
            if (!HimEngine.isAvailable(ErrorConverter.toAimUid(userId))) {
                reason = "HIMEngine unavailable";
            } else if (!isConnected(himWrapper)) {
                reason = "manager unavailable status=" + getStatusName(himWrapper);
            } else if (!himWrapper.isCidAllowed(cid)) {
                reason = "[" + cid + "] not exist";
            } else if (cvWrapper != null && cvWrapper.isForced(cid)) {
                reason = "[" + cid + "] force AHIM";
            } else {
                reason = "use HIM engine:[" + userId + "]";
                manager = himWrapper;
            }
            LogFacade.warn("AHIM_AHIMUserIMManager", "getImManagerByCid " + reason);
            // On any failed check manager stays null, so the selection below runs and overwrites
            // the reason.
            ImLogger.logEvent("getImManagerByCid", manager != null ? "SUCCESS" : "FAIL", reason);
        }

        if (manager == null) {
            // An IMPaas wrapper without a manager counts as absent; cvWrapper can then be null
            // too, for example when only a HIM wrapper exists and the bucket is not 4, and the
            // method returns null.
            if (ddWrapper != null && ddWrapper.getAhimManager() != null) {
                // Tests in order: no AHIM wrapper picks IMPaas; bucket 1, a forced cid, a cid
                // IMPaas does not allow, or an unconnected IMPaas while online picks AHIM;
                // anything else picks IMPaas.
                if (cvWrapper == null) {
                    reason = "use IMPaas engine:because ahim engine null";
                    manager = ddWrapper;
                } else if (bucket == 1) {
                    // bucket 1 is the AHIM engine
                    reason = "use AHIM engine:because [" + userId + "] bucket is AHIM";
                    manager = cvWrapper;
                } else if (cvWrapper.isForced(cid)) {
                    reason = "use AHIM engine:because [" + cid + "] is force AHIM";
                    manager = cvWrapper;
                } else if (!ddWrapper.isCidAllowed(cid)) {
                    reason = "use AHIM engine:because [" + cid + "] not exist in IMPaas";
                    manager = cvWrapper;
                } else if (ddWrapper.getAhimManager() != null && ddWrapper.getAhimManager().getPushApi().getStatus() != null && ddWrapper.getAhimManager().getPushApi().getStatus().getValue() < AIMConnectionStatus.CS_CONNECTED.getValue()
                        && NetworkUtil.isNetworkConnected()) {
                    reason = "use AHIM engine:because IMPaas connect status is " + ddWrapper.getAhimManager().getPushApi().getStatus();
                    manager = cvWrapper;
                } else {
                    reason = "use IMPaas engine:[" + userId + "]";
                    manager = ddWrapper;
                }

            } else {
                reason = "use AHIM engine:because impaas engine null";
                manager = cvWrapper;
            }
            LogFacade.warn("AHIM_AHIMUserIMManager", "getImManagerByCid " + reason);
            ImLogger.logEvent("getImManagerByCid", "SUCCESS", reason);
        }
        // The final reason is shown as a toast only in debuggable builds.
        showDebugToast(reason);
        return manager;
    }

    /**
     * Returns the text "null" when there is no manager or no status, for use in log messages.
     */
    private String getStatusName(IMManagerWrapper manager) {
        if (manager == null || manager.getAhimManager() == null ||
                manager.getAhimManager().getPushApi().getStatus() == null) {
            return "null";
        } else {
            return manager.getAhimManager().getPushApi().getStatus().name();
        }
    }

    /**
     * An unknown status counts as not connected; any value at or above CS_CONNECTED counts as
     * connected.
     */
    private boolean isConnected(IMManagerWrapper manager) {
        boolean connected = true;
        if (manager == null || manager.getAhimManager() == null ||
                manager.getAhimManager().getPushApi().getStatus() == null ||
                manager.getAhimManager().getPushApi().getStatus().getValue() < AIMConnectionStatus.CS_CONNECTED.getValue()) {
            connected = false;
        }

        return connected;
    }

    /**
     * The key is the user's string form followed by the engine value; a null user gives an empty
     * key, which login never stores because it rejects null users.
     */
    private String buildManagerKey(final AHIMUserId userId, final AHIMEngine.EngineType type) {
        if (userId == null) {
            return "";
        }
        return userId.toString() + type.getValue();
    }

    private void showDebugToast(String reason) {
        if (GlobalConfig.isDebuggable()) {
            MessageUtils.showToast(reason);
        }
    }

    /**
     * Does nothing if the user has no AHIM wrapper; once added, the forced cid steers
     * getImManagerByCid to the AHIM wrapper.
     */
    public void forwardToDuoCai(final AHIMUserId userId, final String cid) {
        IMManagerWrapper cvWrapper = managers.get(buildManagerKey(userId, AHIMEngine.EngineType.AHIMEngineTypeDuoCai));
        if (cvWrapper != null) {
            cvWrapper.addForcedCid(cid);
        }
    }
}
