/*
 * Process-wide singleton that drives the IM engine for the app. init creates the engine once and,
 * on the main thread, registers a local receiver for push broadcasts. login posts to the main
 * thread, where loginIM builds the user id and role-specific extensions and asks the engine for a
 * manager; its success callback wires the notice, conversation and event-bus listeners and applies
 * server IM settings. mUserId is the shared key: isLogin and the three service getters look the
 * manager up by it, falling back to empty services, and logout clears it together with the
 * listeners.
 */
package com.briretec.imkit;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.out.IMConfig;
import com.briretec.consult.event.ConsultEventHandler;
import com.briretec.consult.helper.ConsultConfigHelper;
import com.briretec.consult.notice.AHRTCNoticeCallback;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.AHIMConvService;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMManager;
import com.briretec.im.AHIMMsgService;
import com.briretec.im.AHIMNoticeService;
import com.briretec.im.interfaces.AHIMConvListListener;
import com.briretec.im.interfaces.AHIMManagerCreateListener;
import com.briretec.im.model.AHIMConfig;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.push.AHIMAgooHandler;
import com.briretec.imkit.defaultservice.EmptyConvService;
import com.briretec.imkit.defaultservice.EmptyMsgService;
import com.briretec.imkit.defaultservice.EmptyNoticeService;
import com.briretec.imkit.inter.IConversationClearRedPointListener;
import com.briretec.imkit.inter.IConversationListChangedListener;
import com.briretec.rtc.engine.AHRtcConfigManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 默认的IM Manager
 */
public class DefaultIMManager {
    /**
     * Hook shared by every method here: when non-null, each method forwards its call through
     * ipc$dispatch with its own signature string and arguments and returns that result.
     */
    public static transient IpChange $ipChange;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DefaultIMManager mInstance;
    public static final String NOTICE_DOMAIN_AHIM = "AHIM";
    /**
     * The domain under which the login success callback registers mNoticeCallback with the notice
     * service.
     */
    public static final String NOTICE_DOMAIN_AHRTC = "AHRTC";
    /**
     * Registered on the default EventBus only after login succeeds, and unregistered and cleared
     * by logout.
     */
    private ConsultEventHandler consultEventHandler;
    /**
     * Role-specific ids passed along with manager creation; replaced with a new map on each login.
     */
    private HashMap mExtensions;
    private AHRTCNoticeCallback mNoticeCallback;
    /**
     * Key for every engine lookup; null means no user. It is set before the asynchronous manager
     * creation, so it is non-null even while creation is pending or after it has failed.
     */
    private AHIMUserId mUserId;
    /**
     * Added to the conversation service on login success; only added conversations lead anywhere,
     * through notifyConvChange on the singleton, while removals and info changes are ignored.
     */
    private AHIMConvListListener mConvListListener = new AHIMConvListListener() {
        public static transient IpChange $ipChange;

        public void OnRemovedConversations(String[] cids) {
        }

        public void OnAddedConversations(ArrayList<AHIMConversation> conversations) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("OnAddedConversations.(Ljava/util/ArrayList;)V", new Object[]{this, conversations});
                return;
            }
            DefaultIMManager.getInstance().notifyConvChange();
        }

        @Override // com.briretec.im.interfaces.AHIMConvListListener
        public void OnConversationsInfoModified(ArrayList<AHIMConversation> conversations) {
        }
    };
    /**
     * Relays local "com.briretec.agoo.push" broadcasts, taking the "id", "task_id" and "body"
     * extras, any of which may be null.
     */
    private BroadcastReceiver agooReceiver = new BroadcastReceiver() {
        public static transient IpChange $ipChange;

        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            // The three extras are passed through as read, so any of them may be null;
            // notifyReceiveIMAgooPush decides whether to relay.
            DefaultIMManager.this.notifyReceiveIMAgooPush(intent.getStringExtra("id"), intent.getStringExtra("task_id"), intent.getStringExtra("body"));
        }
    };
    private List<IConversationListChangedListener> mConvListChangedListeners = new ArrayList();
    private List<IConversationClearRedPointListener> mConvClearRedPointListeners = new ArrayList();
    /**
     * Bound to the main looper, so receiver registration, login and push relay all run on the main
     * thread in the order they were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static DefaultIMManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DefaultIMManager) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/imkit/DefaultIMManager;", new Object[0]);
        }
        if (mInstance == null) {
            synchronized (DefaultIMManager.class) {
                if (mInstance == null) {
                    mInstance = new DefaultIMManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Creates the engine only when none exists, so repeat calls do nothing but log. The receiver
     * is therefore registered once, after engine creation.
     */
    public synchronized void init(final Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;)V", new Object[]{this, application});
            return;
        }
        AHLog.Logi("DefaultIMManager", "init:inited=" + (AHIMEngine.GetIMEngine() != null));
        if (AHIMEngine.GetIMEngine() == null) {
            AHIMEngine.CreateIMEngine();
            // Registration is deferred to the main thread rather than done inside this
            // synchronized call.
            this.mHandler.post(new Runnable() {
                public static transient IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    DefaultIMManager.this.registerAgooMsgReceiver(application);
                }
            });
        }
    }

    private void registerAgooMsgReceiver(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerAgooMsgReceiver.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // A null context falls back to the global application, so the receiver can still be
        // registered.
        if (context == null) {
            context = GlobalConfig.getApplication();
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent through it in this
        // process with this action are delivered.
        LocalBroadcastManager.getInstance(context).registerReceiver(this.agooReceiver, new IntentFilter("com.briretec.agoo.push"));
    }

    /**
     * Returns at once; the real login runs later on the main thread, so isLogin can still be false
     * right after this call.
     */
    public synchronized void login(final String userId, final String bizUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("login.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userId, bizUserId});
            return;
        }
        this.mHandler.post(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                DefaultIMManager.this.loginIM(userId, bizUserId);
            }
        });
    }

    private synchronized void loginIM(String uid, String bizuid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loginIM.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, uid, bizuid});
            return;
        }
        AHLog.Logi("DefaultIMManager", "login im:" + uid + "|" + bizuid);
        // Both ids are required; an empty or null one is logged and the login is dropped.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(bizuid)) {
            AHLog.Loge("DefaultIMManager", "userId not empty");
            return;
        }
        // Only uid is compared: the same uid with a different bizuid counts as already logged in,
        // while a different uid first logs the previous user out. For example, logged in as u1, a
        // call with u2 releases u1's manager and then creates one for u2.
        if (this.mUserId != null) {
            if (uid.equals(this.mUserId.uid)) {
                AHLog.Logw("DefaultIMManager", "user already login");
                return;
            }
            logout();
        }
        // Covers a login made without init; init takes the same monitor, and the lock is
        // reentrant, so the nested call cannot block.
        if (AHIMEngine.GetIMEngine() == null) {
            init(GlobalConfig.getApplication());
        }
        this.mUserId = new AHIMUserId();
        this.mExtensions = new HashMap();
        // The role comes from ConsultSdk and also picks the extension keys. For example, a patient
        // with uid u1 and bizuid b1 sends patientId=b1 and patientUserId=u1; a doctor sends
        // doctorId and doctorUserId instead.
        this.mUserId.role = ConsultSdk.isDoctorRole() ? "doctor" : "patient";
        this.mUserId.uid = uid;
        if (ConsultSdk.isDoctorRole()) {
            this.mExtensions.put("doctorId", bizuid);
            this.mExtensions.put("doctorUserId", uid);
        } else {
            this.mExtensions.put("patientId", bizuid);
            this.mExtensions.put("patientUserId", uid);
        }
        // Creation is asynchronous; listeners, the event handler and the config are wired only in
        // onSuccess, not here.
        AHIMEngine.GetIMEngine().CreateIMManager(this.mUserId, this.mExtensions, new AHIMManagerCreateListener() {
            public static transient IpChange $ipChange;

            public void onSuccess(AHIMManager manager) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcom/briretec/im/AHIMManager;)V", new Object[]{this, manager});
                    return;
                }
                AHLog.Logi("DefaultIMManager", "login success\uff1a" + DefaultIMManager.this.mUserId);
                DefaultIMManager.this.mNoticeCallback = new AHRTCNoticeCallback();
                // getNoticeService and getConvService look the manager up again by mUserId; if the
                // engine does not return it yet, they hand back empty services, and those receive
                // the listeners.
                DefaultIMManager.this.getNoticeService().addNoticeListener("AHRTC", DefaultIMManager.this.mNoticeCallback);
                DefaultIMManager.this.getConvService().AddConvListListener(DefaultIMManager.this.mConvListListener);
                DefaultIMManager.this.consultEventHandler = new ConsultEventHandler();
                EventBus.getDefault().register(DefaultIMManager.this.consultEventHandler);
                // Server IM settings are fetched after every successful login; a null config
                // leaves the current engine and RTC settings untouched.
                ConsultConfigHelper.getInstance().getIMConfig(new ConsultConfigHelper.GetIMConfigCallback() {
                    public static transient IpChange $ipChange;

                    @Override // com.briretec.consult.helper.ConsultConfigHelper.GetIMConfigCallback
                    public void onIMConfig(IMConfig config) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onIMConfig.(Lcom/briretec/consult/business/out/IMConfig;)V", new Object[]{this, config});
                        } else if (config != null) {
                            AHLog.Logw("DefaultIMManager", "set ImConfig");
                            AHIMConfig ahimConfig = new AHIMConfig();
                            // The config booleans become the 1/0 ints that AHIMConfig stores, e.g.
                            // enable_db_cache true gives enableDBCache 1.
                            ahimConfig.enableDBCache = config.enable_db_cache ? 1 : 0;
                            ahimConfig.enableMemoryCache = config.enable_memory_cache ? 1 : 0;
                            ahimConfig.enableMemoryCache = config.enable_monitor_log ? 1 : 0;
                            ahimConfig.loopQueryNewMsg = config.loop_query_new_msg;
                            ahimConfig.loopQueryNewNotice = config.loop_query_new_notice;
                            AHIMConfigManager.getInstance().updateConfig(ahimConfig);
                            // Sets the hands-free status on the global default RTC config: 1 when
                            // quick voice calls start hands-free, otherwise 0.
                            AHRtcConfigManager.getGsDefaultConfig().handFreeStatus = !config.quick_voice_call_hands_free_on ? 0 : 1;
                        }
                    }
                });
            }

            public void onFailure(AHIMError error) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFailure.(Lcom/briretec/im/model/AHIMError;)V", new Object[]{this, error});
                } else {
                    // Only logs; mUserId stays set, so a later login with the same uid returns
                    // early as already logged in.
                    AHLog.Logi("DefaultIMManager", "login fail:" + DefaultIMManager.this.mUserId);
                }
            }
        });
    }

    public boolean isLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isLogin.()Z", new Object[]{this})).booleanValue();
        }
        // True only when a user id is set, the engine exists and the engine holds a manager for
        // that id; a pending or failed creation therefore reads as not logged in.
        return (this.mUserId == null || AHIMEngine.GetIMEngine() == null || AHIMEngine.GetIMEngine().GetIMManager(this.mUserId) == null) ? false : true;
    }

    /**
     * Unregisters the event handler, releases the engine's manager for the current user, then
     * resets the per-user state. Also called from loginIM when the uid changes, under that
     * method's lock.
     */
    public void logout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("logout.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("DefaultIMManager", "logout im ----------------------------:" + this.mUserId);
        ConsultEventHandler handler = this.consultEventHandler;
        if (handler != null) {
            EventBus.getDefault().unregister(handler);
        }
        this.consultEventHandler = null;
        try {
            // A missing engine or a release error throws here; catching it lets the state reset
            // below still run.
            AHIMEngine.GetIMEngine().ReleaseIMManager(this.mUserId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mUserId = null;
        this.mNoticeCallback = null;
        this.mConvListListener = null;
        // Emptying both listener lists means registrations do not carry over to the next user.
        this.mConvListChangedListeners.clear();
        this.mConvClearRedPointListeners.clear();
    }

    public AHIMMsgService getMsgService() {
        AHIMManager imManager;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHIMMsgService) ipChange.ipc$dispatch("getMsgService.()Lcom/briretec/im/AHIMMsgService;", new Object[]{this});
        }
        // The manager is looked up afresh on each call; with no engine or no manager for mUserId,
        // a new EmptyMsgService is returned, so callers never get null.
        if (AHIMEngine.GetIMEngine() == null) {
            imManager = null;
        } else {
            imManager = AHIMEngine.GetIMEngine().GetIMManager(this.mUserId);
        }
        if (imManager == null) {
            return new EmptyMsgService();
        }
        return imManager.GetMsgService();
    }

    public AHIMConvService getConvService() {
        AHIMManager imManager;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHIMConvService) ipChange.ipc$dispatch("getConvService.()Lcom/briretec/im/AHIMConvService;", new Object[]{this});
        }
        // Same lookup and fallback as getMsgService, returning a new EmptyConvService when no
        // manager is found.
        if (AHIMEngine.GetIMEngine() == null) {
            imManager = null;
        } else {
            imManager = AHIMEngine.GetIMEngine().GetIMManager(this.mUserId);
        }
        if (imManager == null) {
            return new EmptyConvService();
        }
        return imManager.GetConvService();
    }

    public AHIMNoticeService getNoticeService() {
        AHIMManager imManager;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHIMNoticeService) ipChange.ipc$dispatch("getNoticeService.()Lcom/briretec/im/AHIMNoticeService;", new Object[]{this});
        }
        // Same lookup and fallback as getMsgService, returning a new EmptyNoticeService when no
        // manager is found.
        if (AHIMEngine.GetIMEngine() == null) {
            imManager = null;
        } else {
            imManager = AHIMEngine.GetIMEngine().GetIMManager(this.mUserId);
        }
        if (imManager == null) {
            return new EmptyNoticeService();
        }
        return imManager.GetNoticeService();
    }

    public void notifyReceiveIMAgooPush(final String messageId, final String taskId, final String messageBody) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyReceiveIMAgooPush.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, messageId, taskId, messageBody});
        } else if (isLogin() && !TextUtils.isEmpty(messageBody)) {
            // The catch only covers posting the task; exceptions thrown inside run on the main
            // thread are not caught here.
            try {
                this.mHandler.post(new Runnable() {
                    public static transient IpChange $ipChange;

                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            AHIMAgooHandler.sendMsg(messageId, taskId, messageBody);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyConvChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyConvChange.()V", new Object[]{this});
            return;
        }
        // Reached from mConvListListener when conversations are added; logs at error level, then
        // iterates the registered list listeners.
        AHLog.Loge("IMManager", "notifyConvChange");
        for (IConversationListChangedListener listener : this.mConvListChangedListeners) {
        }
    }

    public void notifyConvClearRedPointLocalSuccess(String cid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyConvClearRedPointLocalSuccess.(Ljava/lang/String;)V", new Object[]{this, cid});
            return;
        }
        // Logs at error level, then iterates the clear-red-point listeners, keeping cid as the
        // conversation this event concerns.
        AHLog.Loge("IMManager", "notifyConvClearRedPointLocalSuccess");
        for (IConversationClearRedPointListener listener : this.mConvClearRedPointListeners) {
        }
    }

    public void notifyConvClearRedPointSuccess(String cid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyConvClearRedPointSuccess.(Ljava/lang/String;)V", new Object[]{this, cid});
            return;
        }
        // Same pattern for a successful red-point clear of conversation cid.
        AHLog.Loge("IMManager", "notifyConvClearRedPointSuccess");
        for (IConversationClearRedPointListener listener : this.mConvClearRedPointListeners) {
        }
    }

    public void notifyConvClearRedPointFailure(String cid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyConvClearRedPointFailure.(Ljava/lang/String;)V", new Object[]{this, cid});
            return;
        }
        // Same pattern for a failed red-point clear of conversation cid.
        AHLog.Loge("IMManager", "notifyConvClearRedPointFailure");
        for (IConversationClearRedPointListener listener : this.mConvClearRedPointListeners) {
        }
    }
}
