/*
 * Single shared IConsole that passes every showInfo call on to an inner console. The inner console
 * is chosen once, when the instance is built: an ActivityConsoleManager if needFileLog is set
 * then, otherwise a console that does nothing. Changing the flag later does not switch consoles.
 */
package com.taobao.monitor.impl.data.newvisible;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.common.DynamicConstants;

/**
 * debug日志（代理类）
 */

public class VisibleConsoleProxy implements IConsole {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Default console: showInfo has no body of its own, so messages are dropped.
     */
    private IConsole realConsole = new IConsole() {

        public static transient /* synthetic */ IpChange $ipChange;

        @Override // com.taobao.monitor.impl.data.newvisible.IConsole
        public void showInfo(String msg) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("showInfo.(Ljava/lang/String;)V", new Object[]{this, msg});
            }
        }
    };

    private static class Holder {
        /**
         * Holding the instance in a nested class delays building it until instance() first reads
         * INSTANCE, and Java class initialization runs that only once, even with callers on
         * several threads.
         */
        static final VisibleConsoleProxy INSTANCE = new VisibleConsoleProxy();

        private Holder() {
        }
    }

    private VisibleConsoleProxy() {
        // The flag is read only here, in the constructor.
        if (DynamicConstants.needFileLog) {
            this.realConsole = new ActivityConsoleManager();
        }
    }

    public static IConsole instance() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 instanceof IpChange ? (IConsole) $ipChange2.ipc$dispatch("instance.()Lcom/taobao/monitor/impl/data/newvisible/IConsole;", new Object[0]) : Holder.INSTANCE;
    }

    @Override // com.taobao.monitor.impl.data.newvisible.IConsole
    public void showInfo(String msg) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("showInfo.(Ljava/lang/String;)V", new Object[]{this, msg});
        } else {
            this.realConsole.showInfo(msg);
        }
    }
}
