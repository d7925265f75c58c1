/*
 * Keeps one process-wide IM session and tells waiting pages when it is usable. login starts two
 * engine logins, and only the first reports back through UserIMLoginCallback, which stores the
 * user, sets imInited and starts the ticket request. Pages call waitForEnvReady. Once both flags
 * are true it answers at once; otherwise the callback is queued and flushed either by
 * checkEnvReady or by a delayed main-thread message. The session counts as ready only when an IM
 * user exists and the session info holds a non-empty user id.
 */
package com.briretec.lights.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.AHIMUploadConfig;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.lights.abtest.LightsAbTestManagerImpl;
import com.briretec.lights.uc.ServiceTicketRequester;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightsUserIMManager implements Handler.Callback {
    /**
     * A single instance is created eagerly, and the private constructor leaves getInstance as the
     * only way to reach it.
     */
    private static LightsUserIMManager instance = new LightsUserIMManager();
    IMManagerWrapper imUser;
    /**
     * Set when the login callback returns, whether the login succeeded or failed. Cleared by
     * logout.
     */
    boolean imInited = false;
    boolean lightsTicketFinished = false;
    /**
     * Bound to the main looper with this object as its callback, so the timeout message is handled
     * on the main thread by handleMessage.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Callbacks queued by waitForEnvReady until the next dispatch, which notifies them all and
     * then clears the list.
     */
    private List<LightsUserIMManager.EnvReadyCallback> envReadyWaiters = new ArrayList<>();
    int retryCount;

    private LightsUserIMManager() {
    }

    public static LightsUserIMManager getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent calls to login run one at a time.
     */
    public synchronized void login(AHIMUserId userId, HashMap userData) {
        LogFacade.warn("LightsUserIMManager", "login im:--------------------------------" + userId);
        // With an empty uid no login happens, and pending waiters are dispatched only if both
        // flags are already set.
        if (TextUtils.isEmpty(userId.uid)) {
            LogFacade.error("LightsUserIMManager", "userId not empty");
            this.checkEnvReady();
        } else {
            // A different user who is already signed in is logged out before the new login. The
            // same user is not.
            if (this.imUser != null && !userId.equals(this.imUser.getUserId())) {
                IMUserManager.getInstance().logout(this.imUser.getUserId());
            }

            if (userData == null) {
                userData = new HashMap();
            }

            // The upload settings are serialized as JSON into userData under the AHIMUploadConfig
            // key, so a map passed in by the caller is modified too.
            AHIMUploadConfig uploadConfig = new AHIMUploadConfig();
            uploadConfig.ausBizType = "briretec_im";
            uploadConfig.generalMediaPathPrefix = "lights";
            uploadConfig.ausVideoPathPrefix = "doctor_pov_manage";
            userData.put("AHIMUploadConfig", JSON.toJSONString(uploadConfig));
            IMUserManager.getInstance().login(userId, userData, AHIMEngine.EngineType.AHIMEngineTypeDingTalk, new UserIMLoginCallback(this));
            IMUserManager.getInstance().login(userId, userData, AHIMEngine.EngineType.AHIMEngineTypeHIM, null);
            LightsAbTestManagerImpl.getInstance().requestBucket();
            // The bucket is applied right away from the current value, and again whenever the AB
            // test manager reports a change.
            String bucket = LightsAbTestManagerImpl.getInstance().getBucket();
            this.applyImStatus(userId, bucket);
            LightsAbTestManagerImpl.getInstance().setBucketChangeListener(bucketStatus -> this.onImStatusChanged(userId, bucketStatus));
        }
    }

    private void onImStatusChanged(AHIMUserId userId, String bucketStatus) {
        this.applyImStatus(userId, bucketStatus);
    }

    private void applyImStatus(AHIMUserId userId, String bucketStatus) {
        // Bucket "2" maps to IM bucket 4, and any other value, including null, maps to 3. For
        // example, "1" gives 3.
        if ("2".equals(bucketStatus)) {
            IMUserManager.getInstance().setBucket(userId, 4);
        } else {
            IMUserManager.getInstance().setBucket(userId, 3);
        }

    }

    /**
     * Each call starts a new ticket request whose callback is tied to this manager.
     */
    final void fetchLightsTicket() {
        ServiceTicketRequester requester = new ServiceTicketRequester(new LightsTicketCallback(this));
        requester.initUcId();
    }

    public void logout() {
        LogFacade.warn("LightsUserIMManager", "logout ------------------------------------------");
        // The user id is read before imUser is cleared. Both flags are then reset, so later waits
        // queue until the login and ticket steps complete again.
        IMUserManager.getInstance().logout(this.getUserId());
        this.imUser = null;
        this.imInited = false;
        this.lightsTicketFinished = false;
    }

    public void reconnect() {
        if (this.imUser == null) {
            return;
        }
        // The id is taken before logout clears imUser. Both engines are re-initialized with it one
        // second later, through a Handler bound to the calling thread's looper, which that thread
        // must have.
        AHIMUserId userId = this.imUser.getUserId().copy();
        this.logout();
        (new Handler()).postDelayed(() -> disconnectEngines(userId), 1000L);
    }

    private static void disconnectEngines(AHIMUserId userId) {
        AHIMEngine.initialize(AHIMEngine.EngineType.AHIMEngineTypeDingTalk, userId, null);
        AHIMEngine.initialize(AHIMEngine.EngineType.AHIMEngineTypeHIM, userId, null);
    }

    public AHIMUserId getUserId() {
        // Null until a successful login, and null again after logout.
        return this.imUser == null ? null : this.imUser.getUserId();
    }

    public boolean isTicketFinished() {
        return this.lightsTicketFinished;
    }

    /**
     * When both flags are true, the callback is answered synchronously and never queued. Otherwise
     * it waits for checkEnvReady or the timeout.
     */
    public void waitForEnvReady(LightsUserIMManager.EnvReadyCallback callback, long checkGap) {
        if (callback != null) {
            if (this.imInited && this.lightsTicketFinished) {
                // A missing session user id starts a new ticket request. This callback still gets
                // onEnvError unless that request has filled the session user id by the time of the
                // check below.
                if (TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
                    LogFacade.error("LightsUserIMManager", "waitLightsEnvReady onEnvError: userid is null");
                    this.fetchLightsTicket();
                }

                if (this.getUserId() != null && !TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
                    callback.onEnvReady();
                } else {
                    if (this.getUserId() == null) {
                        LogFacade.error("LightsUserIMManager", "waitLightsEnvReady onEnvError: userid is null");
                    }

                    if (TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
                        LogFacade.error("LightsUserIMManager", "waitLightsEnvReady onEnvError: UCPubParams is null");
                    }

                    callback.onEnvError();
                }
            } else {
                LogFacade.warn("LightsUserIMManager", "waitLightsEnvReady start wait, isImManagerInited=" + this.imInited + " ,isLightsTickedRequestFinished=" + this.lightsTicketFinished);
                this.envReadyWaiters.add(callback);
                // message 17 flushes the waiting callbacks once the wait times out
                if (!this.mainHandler.hasMessages(17)) {
                    // Only the first queued caller's checkGap counts while a message is pending.
                    // For example, if A waits with 3000 ms and B joins 1000 ms later with 5000 ms,
                    // both are flushed about 3000 ms after A queued.
                    this.mainHandler.sendEmptyMessageDelayed(17, checkGap);
                }
            }
        }

    }

    /**
     * Called after the login callback and when login is skipped. It does nothing until both flags
     * are true.
     */
    final void checkEnvReady() {
        if (this.imInited && this.lightsTicketFinished) {
            this.dispatchEnvResult();
        }

    }

    private void dispatchEnvResult() {
        // Every queued callback gets the same outcome: either all receive onEnvReady or all
        // receive onEnvError.
        if (this.getUserId() != null && !TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
            for (LightsUserIMManager.EnvReadyCallback callback : this.envReadyWaiters) {
                callback.onEnvReady();
            }
        } else {
            if (this.getUserId() == null) {
                LogFacade.error("LightsUserIMManager", "waitLightsEnvReady onEnvError: timeout, userid is null");
            }

            if (TextUtils.isEmpty(SessionInfo.getInstance().getUserId())) {
                LogFacade.error("LightsUserIMManager", "waitLightsEnvReady onEnvError: timeout, UCPubParams is null");
            }

            for (LightsUserIMManager.EnvReadyCallback callback : this.envReadyWaiters) {
                callback.onEnvError();
            }
        }

        // Clearing after notifying means each queued callback is answered once. A later timeout
        // message finds the list empty and notifies no one.
        this.envReadyWaiters.clear();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 17) {
            this.dispatchEnvResult();
        }

        // Returning false lets the Handler's own handleMessage run after this one, as the
        // Handler.Callback contract defines.
        return false;
    }

    /**
     * Receives the outcome of waitForEnvReady. Each wait gets one of the two calls, either
     * directly or through a dispatch.
     */
    public interface EnvReadyCallback {
        void onEnvReady();

        void onEnvError();
    }
}
