/*
 * A singleton that requests an advertisement list, splits it into splash ("s") and floating ("f")
 * lists, and posts each item as a message to the handler of that type's loading thread. onCreate
 * creates the business object, makes this instance its request listener, sends the request chosen
 * by mAppName and registers on EventBus. onSuccess starts any loading thread that is not running,
 * rebuilds both lists, then sends items only to threads that were already running. A thread
 * started by that response gets its items later, when an EventBus event of type 2 (splash) or 3
 * (floating) resends the current list. The lists and the alive flags are shared by onSuccess and
 * the event handler.
 */
package com.taobao.selvodor.impl;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.business.AdvertiseBusiness;
import com.taobao.selvodor.business.out.AdvertiseInfo;
import com.taobao.selvodor.business.out.AdvertiseInfoList;
import com.taobao.selvodor.utils.AdvertiseEvent;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AdvertiseInfoProcess implements RequestListener{

    public static final String TAG = "AdvertiseInfoProcess";
    /**
     * Read only in onCreate, so setAdvertiseFromType must be called before onCreate for a
     * different name to choose the request.
     */
    public String mAppName = "selvodor";

    /**
     * Created eagerly when the class loads; the private constructor prevents any other instance.
     */
    public static AdvertiseInfoProcess instance = new AdvertiseInfoProcess();
    //线程
    private LoadingAdvertiseThread flashAdThread;
    private LoadingAdvertiseThread floatingAdThread;
    //接口
    private AdvertiseBusiness mBusiness;
    // 闪屏广告Handler
    private Handler flashHandler;
    // 浮层广告Handler
    private Handler floatingHandler;
    // 闪屏广告集合
    private List<AdvertiseInfo> flashAdvertiseList;
    // 浮层广告集合
    private List<AdvertiseInfo> floatingAdvertiseList;

    /**
     * True means the thread was running before the latest response, so onSuccess may send at once;
     * onSuccess sets it false when it had to start the thread, and event type 2 or 3 sets it back
     * to true.
     */
    private boolean flashThreadIsAlive = true;
    private boolean floatingThreadIsAlive = true;


    private AdvertiseInfoProcess() {
    }

    public static AdvertiseInfoProcess getInstance() {
        return instance;
    }

    public void setAdvertiseFromType(String advertiseFrom) {
        this.mAppName = advertiseFrom;
    }

    /**
     * 生命函数
     */

    public void onCreate() {
        TaoLog.Logd(TAG, "onCreate");
        mBusiness = new AdvertiseBusiness();
        // The listener is set before the request is sent, so the response reaches onSuccess or
        // onError on this instance.
        mBusiness.setRemoteBusinessRequestListener(this);

        // Empty or "selvodor" requests through getAdvertiseInfos. "yidiegu" requests through
        // getAliDocAdvertiseInfo with "start". Any other name sends no request.
        if (!TextUtils.isEmpty(mAppName) && !mAppName.equals("selvodor")) {
            if (mAppName.equals("yidiegu")) {
                mBusiness.getAliDocAdvertiseInfo(mAppName, "start");
            }
        } else {
            mBusiness.getAdvertiseInfos();
        }

        try {
            // Checking first prevents a second registration when onCreate runs again; any
            // exception from EventBus is only logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "Register EventBus Exception e: " + e);
        }
    }

    /**
     * Types 2 and 3 resend the current list, which sends nothing while that list is still null or
     * empty; type 5 unregisters; every other type, and a null event, is ignored.
     */
    public void onEventMainThread(AdvertiseEvent event) {
        if (event != null) {
            if (event.type == 2) {
                flashThreadIsAlive = true;
                sendFlashLoadRequest();
            } else if (event.type == 3) {
                floatingThreadIsAlive = true;
                sendFloatingLoadRequest();
            } else if (event.type == 5) {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }

    private void sendFlashLoadRequest() {
        flashAdThread = LoadingAdvertiseThread.getFlashInstance();
        TaoLog.Logd(TAG, "sendFlashLoadRequest" + flashAdThread);
        // A null handler means nothing is sent and the list is kept for a later event.
        flashHandler = flashAdThread.getLoadingHanlder();
        TaoLog.Logd(TAG, "sendFlashLoadRequest flashHandler: " + flashHandler);
        // 发出加载闪屏图片的消息，并将列表传递过去
        if (flashHandler != null && flashAdvertiseList != null && flashAdvertiseList.size() > 0) {
            Message msg = Message.obtain();
            msg.what = 1;
            // Only the first message has arg1 = 1, marking the head of the splash list; obtained
            // messages start with arg1 = 0. Example: three ads give three what=1 messages in list
            // order, with arg1 1, 0, 0.
            msg.arg1 = 1;
            msg.obj = flashAdvertiseList.get(0);
            flashHandler.sendMessage(msg);

            for (int i = 1; i < flashAdvertiseList.size(); i++) {
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = flashAdvertiseList.get(i);
                flashHandler.sendMessage(msg);
            }
        }
    }

    private void sendFloatingLoadRequest() {
        floatingAdThread = LoadingAdvertiseThread.getFloatingInstance();
        TaoLog.Logd(TAG, "sendFloatingLoadRequest floatingAdThread: " + floatingAdThread);
        floatingHandler = floatingAdThread.getLoadingHanlder();
        TaoLog.Logd(TAG, "sendFloatingLoadRequest floatingHandler: " + floatingHandler);
        if (floatingHandler != null && floatingAdvertiseList != null && floatingAdvertiseList.size() > 0) {
            Message msg = Message.obtain();
            msg.what = 1;
            // Here the first message is marked with arg1 = 2, which identifies the head of the
            // floating list.
            msg.arg1 = 2;
            msg.obj = floatingAdvertiseList.get(0);
            floatingHandler.sendMessage(msg);

            for (int i = 1; i < floatingAdvertiseList.size(); i++) {
                msg = Message.obtain();
                msg.what = 1;
                msg.obj = floatingAdvertiseList.get(i);
                floatingHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onSuccess(final RemoteRequest businese, Object object, int msgCode, Object result) {
         // Any other code is ignored, and the result is assumed to be an AdvertiseInfoList.
         if (2000 == msgCode) {
            if (null != result) {
                AdvertiseInfoList advertiseInfoList = (AdvertiseInfoList) result;
                TaoLog.Logd(TAG, "onSuccess advertiseInfoList.result: " + advertiseInfoList.result);
                // Returning here leaves the threads unstarted and the previous lists unchanged.
                if (advertiseInfoList.result == null || advertiseInfoList.result.size() == 0) {
                    return;
                }
                //闪屏
                flashAdThread = LoadingAdvertiseThread.getFlashInstance();
                TaoLog.Logd(TAG, "flashAdThread is running: " + flashAdThread.isAlive());
                if (!flashAdThread.isAlive()) {
                    // Setting the flag to false skips the immediate send below, because the thread
                    // was only just started.
                    flashThreadIsAlive = false;
                    flashAdThread.start();//线程的启动
                }
                //浮窗
                floatingAdThread = LoadingAdvertiseThread.getFloatingInstance();
                TaoLog.Logd(TAG, "floatingAdThread is running: " + floatingAdThread.isAlive());
                if (!floatingAdThread.isAlive()) {
                    floatingThreadIsAlive = false;
                    floatingAdThread.start();
                }

                // 1 根据广告顺序，将广告加入到下载队列中
                parseAdvertiseList(advertiseInfoList.result);

                if (flashThreadIsAlive) {
                    sendFlashLoadRequest();
                }
                if (floatingThreadIsAlive) {
                    sendFloatingLoadRequest();
                }
            }
        }
    }

    /**
     * 解析广告
     *
     * @param list 服务端返回的广告列表
     */
    private void parseAdvertiseList(List<AdvertiseInfo> list) {
        // 按类型拆分为闪屏广告和浮层广告
        flashAdvertiseList = new ArrayList<AdvertiseInfo>();
        floatingAdvertiseList = new ArrayList<AdvertiseInfo>();
        // Both lists are replaced on each call and keep server order; null items, items with a
        // null adType and other types are dropped. Example: types [s, f, x, s] give flash [item0,
        // item3] and floating [item1].
        for (int i = 0; i < list.size(); i++) {
            AdvertiseInfo obj = (AdvertiseInfo) list.get(i);
            if (null != obj && obj.adType != null) {
                if (obj.adType.equals("s")) {
                    flashAdvertiseList.add(obj);
                } else if (obj.adType.equals("f")) {
                    floatingAdvertiseList.add(obj);
                }
            }
        }
    }

    @Override
    public void onError(RemoteRequest business, Object object, int msgCode, MtopResponse msg) {
        // Errors are only logged, so the lists and threads stay as they were.
        TaoLog.Logd(TAG, "onError mtopResponse : " + msg);
    }
}
