/*
 * Runs a risk check and reacts to its verdict. start wires up a CheckRisksBusiness, a network
 * listener and a lifecycle tracker, then schedules RiskCheckTask; the result comes back through
 * onSuccess or onError on this singleton. A "FACE_RECOGNITION" verdict opens the face verification
 * page, and a missing resident number logs the user out. Any other verdict, or repeated failure
 * while the network is up, calls stop. errorCount and faceVerifyStarted are shared between these
 * callbacks and reset on each start.
 */
package com.taobao.selvodor.nurse;

import android.app.Application;
import android.text.TextUtils;

import com.briretec.client.uitils.ThreadDispatcher;
import com.idlefish.flutterboost.k;
import com.taobao.selvodor.FlutterEventManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.CheckRisksBusiness;
import com.taobao.selvodor.business.out.CheckRisksOutData;
import com.taobao.selvodor.session.CountPrefs;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.util.network.NetStateChangeReceiver;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class CheckRisksService implements RequestListener {
    private final String TAG = "CheckRisksService";
    /**
     * Counts retries of request type 50; start resets it to 0.
     */
    int errorCount;
    AppLifecycleTracker lifecycleCallbacks;
    k faceVerifyHandle;
    private Application application;
    CheckRisksBusiness checkBusiness;
    boolean verified = false;

    private NetStateChangeReceiver.NetStateListener netStateListener;
    /**
     * Keeps the verification page from being opened more than once per start.
     */
    private boolean faceVerifyStarted = false;

    /**
     * The holder class delays creation until the first getInstance, and JVM class initialization
     * runs only once even when threads race.
     */
    private static class SingletonHolder {
        private static CheckRisksService INSTANCE = new CheckRisksService();
    }

    private CheckRisksService() {
    }

    public static CheckRisksService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void start() {
        errorCount = 0;
        faceVerifyStarted = false;

        // The application must already be set in GlobalConfig; without it nothing is registered or
        // scheduled.
        application = GlobalConfig.getApplication();
        if (application == null) {
            LogFacade.warn(TAG, "CheckRisksService|top activity is null, return.");
            return;
        }

        // Created once and kept until stop destroys it, so repeated start calls reuse the same
        // business and listener.
        if (checkBusiness == null) {
            checkBusiness = new CheckRisksBusiness();
            checkBusiness.setRemoteBusinessRequestListener(this);
        }

        if (netStateListener == null) {
            netStateListener = new NetworkListener2(this);
        }

        NetStateChangeReceiver.registerNetworkReceiver(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(netStateListener);

        // With no connection, no check is scheduled here.
        if (NetworkUtils.isNetworkAvailable(application)) {
            scheduleCheck(1000);
        }

        // Registered only once. stop marks the tracker inactive but leaves it registered, so a
        // later start skips this block.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new AppLifecycleTracker();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void stop() {
        if (checkBusiness != null) {
            checkBusiness.destroy();
            checkBusiness = null;
        }

        if (netStateListener != null) {
            NetStateChangeReceiver.removeListener(netStateListener);
            netStateListener = null;
        }

        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.setActive(false);
        }
    }

    /**
     * Posts a new RiskCheckTask to ThreadDispatcher queue 1 after delay milliseconds.
     */
    final void scheduleCheck(final int delay) {
        ThreadDispatcher.postDelayed(1, new RiskCheckTask(this), delay);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, final int i, final MtopResponse mtopResponse) {
        // Only responses for request type 50 are handled; all other types are ignored.
        if (i != 50) {
            return;
        }

        // Retry trace: failures one to three find errorCount at 0, 1 and 2, increment it and
        // reschedule after 1000 ms. The fourth failure finds 3 and stops, so at most four requests
        // are made. If the network is down at that moment, stop is skipped and the listeners stay
        // in place.
        if (errorCount >= 3) {
            TaoLog2.info(TAG, "onError(),errorCount>=03");
            if (NetworkUtils.isNetworkAvailable(application)) {
                stop();
            }
            return;
        }

        errorCount++;
        scheduleCheck(1000);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object result) {
        if (i == 50) {
            // Set on any type 50 success, before the verdict is examined.
            verified = true;

            CheckRisksOutData data = (CheckRisksOutData)result;
            // A null body, or any risk level other than FACE_RECOGNITION compared
            // case-insensitively, ends the service.
            if (data == null
                    || !"FACE_RECOGNITION".equalsIgnoreCase(data.riskLevel)) {
                stop();
                return;
            }

            // An account without a resident number is logged out instead of being sent to
            // verification.
            if (!data.withResidentNumber) {
                TaoLog2.info(TAG, "code=1000_13，logoutApp()");
                DialogHelper.showShortToast(application, "您尚未完成实名认证，请联系客服！");
                logout();
                return;
            }

            if (faceVerifyStarted) {
                return;
            }

            // The handle returned by addEventListener3 is kept in faceVerifyHandle, and
            // TicketListener receives this service.
            faceVerifyHandle = FlutterEventManager.addEventListener3("selvodorFaceVerifyNotification", new TicketListener(this));
            PageRouter.openPage(application, "akdoctor://page.akdoctor/flutter/realmanVerify?rpCheckScene=loginVerify&localScene=checkRisks", false);
            faceVerifyStarted = true;
        }
    }

    /**
     * Clears the stored patient and doctor info, blanks the doctor id if one remains, then posts
     * LogoutTask on dispatcher queue 2 after 300 ms.
     */
    final void logout() {
        CountPrefs.getInstance().clearUnsignedPatientId();
        DoctorPrefs.getInstance().clearDoctorInfo();
        if (!TextUtils.isEmpty(DoctorPrefs.getInstance().getDoctorId())) {
            DoctorPrefs.getInstance().setDoctorId("");
        }

        ThreadDispatcher.postDelayed(2, new LogoutTask(this), 300);
    }
}
