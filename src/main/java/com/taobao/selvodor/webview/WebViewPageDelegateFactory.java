/*
 * Keeps one process-wide IWebViewPageDelegate class and builds a fresh instance of it on each
 * request. getInstance creates the singleton lazily under a class lock.
 * registerWebViewPageDelegate must run before createWebViewPageDelegate, which otherwise returns
 * null.
 */
package com.taobao.selvodor.webview;

import com.android.alibaba.ip.runtime.IpChange;

public class WebViewPageDelegateFactory {

    public static transient /* synthetic */ IpChange $ipChange;

    private static WebViewPageDelegateFactory mInstance ;

    /**
     * The last registered class wins, and the public field can also be set directly.
     */
    public Class<? extends IWebViewPageDelegate> mDelegate ;

    public static WebViewPageDelegateFactory getInstance(){
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){
            return (WebViewPageDelegateFactory) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/webview/WebViewPageDelegateFactory;",new Object[0]);
        }
        if ( mInstance == null ){
            synchronized (WebViewPageDelegateFactory.class){
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if ( mInstance == null ){
                    mInstance = new WebViewPageDelegateFactory();
                }
            }
        }
        return mInstance ;
    }

    /**
     * 注册 WebView 页面代理者
     */
    public void registerWebViewPageDelegate ( Class<? extends IWebViewPageDelegate> delegate ){
        IpChange ipChange = $ipChange;
        if ( ipChange != null ){
            ipChange.ipc$dispatch("registerWebViewPageDelegate.(Ljava/lang/Class;)V",new Object[]{this,delegate});
            return;
        }
        mDelegate = delegate ;
    }

    /**
     * 获取 WebView 页面代理者
     */
    public IWebViewPageDelegate createWebViewPageDelegate(){
        // Uses the class's no-argument constructor. Any failure, including an Error, is swallowed
        // and gives null, the same result as when nothing is registered.
        if ( mDelegate != null ){
            try {
                return mDelegate.newInstance();
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch ( Exception e ){
            } catch (Throwable e) {
            }
        }
        return null ;
    }

}
