// Stand-in for the UC web view (com.uc.webview.export.WebView): the system WebView, with the UC
// client types; the UC clients are served through adapters to the system ones.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    private WebViewClient ucClient;
    private WebChromeClient ucChromeClient;
    private int pageLoadedCount;
    private final com.uc.webview.export.extension.UCExtension ucExtension = new com.uc.webview.export.extension.UCExtension(this);

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The UC view is a layout around its renderer: the colour is also its own view background. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        setBackground(new android.graphics.drawable.ColorDrawable(color));
    }

    public void setWebViewClient(final WebViewClient client) {
        ucClient = client;
        super.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                pageLoadedCount++;
                client.onPageFinished(WebView.this, url);
                ucExtension.injectInto(WebView.this);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, final android.webkit.WebResourceRequest request) {
                WebResourceResponse response = client.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                    @Override
                    public android.net.Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }

                    @Override
                    public java.util.Map<String, String> getRequestHeaders() {
                        return request.getRequestHeaders();
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }

                    @Override
                    public boolean hasGesture() {
                        return request.hasGesture();
                    }
                });
                // Only the MIME type, encoding and data reach the system response; a status code
                // set on the UC response is not passed on.
                return response == null ? null : new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, final android.webkit.WebResourceRequest request,
                                            android.webkit.WebResourceResponse errorResponse) {
                WebResourceResponse response = new WebResourceResponse(errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getData());
                response.setStatusCodeAndReasonPhrase(errorResponse.getStatusCode(), errorResponse.getReasonPhrase());
                client.onReceivedHttpError(WebView.this, new WebResourceRequest() {
                    @Override
                    public android.net.Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }

                    @Override
                    public java.util.Map<String, String> getRequestHeaders() {
                        return request.getRequestHeaders();
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }

                    @Override
                    public boolean hasGesture() {
                        return request.hasGesture();
                    }
                }, response);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // The adapter leaves the system client's request-based onReceivedError as it is,
                // and that default calls this form only for main-frame failures, so subresource
                // errors never reach the UC client.
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
            }

            @Override
            public void onFormResubmission(android.webkit.WebView view, android.os.Message dontResend, android.os.Message resend) {
                client.onFormResubmission(WebView.this, dontResend, resend);
            }
        });
    }

    @Override
    public WebSettings getSettings() {
        // A fresh wrapper each call, all over the one system settings object, so a change made
        // through any of them applies to this view.
        return new WebSettings(super.getSettings());
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = super.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }

    public WebViewClient getUCWebViewClient() {
        return ucClient;
    }

    public void setWebChromeClient(final WebChromeClient client) {
        ucChromeClient = client;
        super.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                      android.webkit.JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
            }

            // Only the array chooser is forwarded; nothing here calls the UC client's single-Uri
            // openFileChooser.
            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback,
                                             final android.webkit.WebChromeClient.FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, callback, new WebChromeClient.FileChooserParams() {
                    @Override
                    public String[] getAcceptTypes() {
                        return params.getAcceptTypes();
                    }
                });
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final android.webkit.GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String o, boolean allow, boolean retain) {
                        callback.invoke(o, allow, retain);
                    }
                });
            }
        });
    }

    public WebChromeClient getUCWebChromeClient() {
        return ucChromeClient;
    }

    /** The UC core's extra calls; here over the system web view. */
    public com.uc.webview.export.extension.UCExtension getUCExtension() {
        return ucExtension;
    }

    /** How many pages finished loading in this view. */
    public int getPageLoadedCount() {
        return pageLoadedCount;
    }

    /** The view that draws the page: the web view itself (no separate UC core view here). */
    public android.view.View getCoreView() {
        return this;
    }

    /** The UC core's over-scroll step, here the view's own. */
    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                    int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
