/*
 * Callback for the primary engine login started by the manager's login. The first success stores
 * the client and starts what depends on it: two secondary logins, RTC notice listening, switch
 * config fetch, bucket listening and an initialized event.
 */
package com.briretec.consult;

import com.briretec.consult.event.ConsultInitializedEvent;
import com.briretec.consult.rtc.RtcNoticeListener;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMError;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.abtest.ABTestHelper;
import com.briretec.imkit.conversation.MixConversationManager;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.briretec.imuikit.utils.ImErrorReporter;
import com.briretec.imuikit.utils.UikitConfigHelper2;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

class LoginCallback2 implements ConversationFetchListener {
    final ConsultIMManager manager;
    final HashMap params;

    LoginCallback2(final ConsultIMManager manager, final HashMap params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void onFetchSuccess(IMManagerWrapper imClient) {
        LogFacade.warn(ConsultIMManager.TAG, "login ahim success：" + this.manager.imUserId);
        // loggedIn makes repeat successes no-ops until logout clears it.
        if (!this.manager.loggedIn) {
            this.manager.loggedIn = true;
            // The client is stored before the secondary logins so that isClientReady and
            // ConnectionStatusListener can see it.
            this.manager.imClient = imClient;
            MixConversationManager.getInstance().setListener(this.manager.imClient);
            // 登录 impaas
            IMUserManager.getInstance().login(this.manager.imUserId, this.params, AHIMEngine.EngineType.AHIMEngineTypeDingTalk, new ImpaasLoginCallback(this));
            // Both secondary logins reuse the same params and user id; each callback counts one
            // step, so noticeChannel runs after both have reported.
            IMUserManager.getInstance().login(this.manager.imUserId, this.params, AHIMEngine.EngineType.AHIMEngineTypeHIM, new HimLoginCallback(this));

            // Reused across logins so logout removes the same instance that is added below.
            if (this.manager.rtcHandler == null) {
                this.manager.rtcHandler = new RtcNoticeListener();
            }

            this.manager.getImService().addNoticeListener("ALIDOC", "AHRTC", this.manager.rtcHandler);
            // 接口拉取开关配置
            UikitConfigHelper2.getInstance().fetchSwitchConfig(new ImConfigCallback(this));

            // Registered under the key "impaas", the same key logout uses to remove it.
            ABTestHelper.getInstance().addListener("impaas", this.manager.statusListener);

            // 初始化操作完成
            EventBus.getDefault().post(new ConsultInitializedEvent());

            // Only obtains the singleton here; no method is called on it.
            ImErrorReporter.getInstance();
        }
    }

    @Override
    public void onFetchError(AHIMError error) {
        // Only logged: loggedIn stays false and no secondary login or setup runs.
        LogFacade.warn(ConsultIMManager.TAG, "login ahim fail:" + error);
    }
}
