/*
 * Exposes a lazily created singleton that hands login, auto-login, one-key login, user-detail
 * lookups and login-listener registration to the LoginAutoImpl instance obtained from the
 * application context. Every method first checks the static $ipChange field and, if it is set,
 * hands the call to it instead of running its own body. Logout also clears two storage singletons
 * and then sends a local broadcast so other components can react.
 */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.selvodor.storage.UnsignedCountStorage;

public class Login {
    /**
     * When non-null, each method passes a signature string and its arguments (with this first for
     * instance methods) to ipc$dispatch, returns that result and skips the rest of its body.
     */
    public static transient IpChange $ipChange;
    /**
     * Holds the single instance, created on the first getInstance call.
     */
    private static Login             login;
    /**
     * Action of the local broadcast sent at the end of setWeedOut; receivers must match this exact
     * string, and the field is public and not final, so it can be reassigned.
     */
    public static String             BROADCAST_USER_LOGOUT = "com.taobao.mobile.login.USER_LOGOUT";

    /**
     * Synchronized on the class, so two threads racing on the first call cannot create two
     * instances.
     */
    public synchronized static Login getInstance() {
        if ($ipChange != null) return (Login) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/mobile/dipei/login/Login;",
                                                                   new Object[] {});
        if (Login.login == null) {
            Login.login = new Login();
        }
        return Login.login;
    }

    /**
     * 调用登陆方法
     * 
     * @param handler
     * @return
     */
    public synchronized String login(Handler handler) {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("login.(Landroid/os/Handler;)Ljava/lang/String;",
                                                                    new Object[] { this, handler });
        // Uses the application context from GlobalConfig rather than a caller-supplied one, so no
        // caller context is held by the implementation.
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.login(handler);
    }

    /**
     * 调用自动登陆方法
     * 
     * @param handler
     * @return
     */
    public synchronized String autologin(Handler handler) {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("autologin.(Landroid/os/Handler;)Ljava/lang/String;",
                                                                    new Object[] { this, handler });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.autologin(handler);
    }

    /**
     * 调用登陆方法
     * 
     * @param handler
     * @return
     */
    public synchronized String oneKeyLogin(Handler handler) {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("oneKeyLogin.(Landroid/os/Handler;)Ljava/lang/String;",
                                                                    new Object[] { this, handler });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.oneKeyLogin(handler);
    }

    /**
     * 调用自动登陆方法
     * 
     * @param handler
     * @return
     */
    public synchronized String oneKeyAutologin(Handler handler) {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("oneKeyAutologin.(Landroid/os/Handler;)Ljava/lang/String;",
                                                                    new Object[] { this, handler });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.oneKeyAutologin(handler);
    }

    /**
     * 获得headurl
     * 
     * @return
     */
    public String getHeadUrl() {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("getHeadUrl.()Ljava/lang/String;",
                                                                    new Object[] { this });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.getHeadUrl();
    }

    /**
     * 获得sid
     * 
     * @return
     */
    public String getSid() {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[] { this });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.getSid();
    }

    /**
     * 获得nick
     * 
     * @return
     */
    public String getNick() {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[] { this });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.getNick();
    }

    /**
     * 获得userid
     * 
     * @return
     */
    public String getUserId() {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[] { this });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.getUserId();
    }

    /**
     * 添加login success监听
     * 
     * @param handler
     */
    public void addLoadedListener(Handler handler) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addLoadedListener.(Landroid/os/Handler;)V",
                                  new Object[] { this, handler });
            return;
        }
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        trade.addLoadedListener(handler);
    }

    /**
     * 删除login success监听
     * 
     * @param handler
     */
    public void deleteLoadedListener(Handler handler) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("deleteLoadedListener.(Landroid/os/Handler;)V", new Object[] {
                    this, handler });
            return;
        }
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        trade.deleteLoadedListener(handler);
    }

    /**
     * 调用登出方法
     * 
     * @param ctx
     */
    public void setWeedOut(Context ctx) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setWeedOut.(Landroid/content/Context;)V",
                                  new Object[] { this, ctx });
            return;
        }
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        trade.setWeedOut(ctx);
        UnsignedCountStorage.getInstance().clearCount();
        DoctorStorage.getInstance().clearInfo();
        // Uses the caller's context rather than the application context; LocalBroadcastManager
        // only delivers to receivers registered with it inside this app.
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(BROADCAST_USER_LOGOUT));
    }

    /**
     * 获取登陆之后的ecode
     * 
     * @return
     */
    public String getEcode() {
        if ($ipChange != null) return (String) $ipChange.ipc$dispatch("getEcode.()Ljava/lang/String;", new Object[] { this });
        LoginAutoImpl trade = LoginAutoImpl.getInstance(GlobalConfig.getApplication().getApplicationContext());
        return trade.getEcode();
    }
}
