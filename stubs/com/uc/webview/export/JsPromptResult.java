// Stand-in for the UC JsPromptResult (com.uc.webview.export): the answer to a page's prompt(),
// passed on to the system web view's prompt when it stands for one.
package com.uc.webview.export;

public class JsPromptResult {
    private final android.webkit.JsPromptResult base;
    private String result;
    private boolean confirmed;
    private boolean answered;

    public JsPromptResult() {
        this(null);
    }

    JsPromptResult(android.webkit.JsPromptResult base) {
        this.base = base;
    }

    public void confirm(String result) {
        this.result = result;
        this.confirmed = true;
        this.answered = true;
        if (base != null) {
            base.confirm(result);
        }
    }

    public void confirm() {
        confirm(null);
    }

    public void cancel() {
        this.confirmed = false;
        this.answered = true;
        if (base != null) {
            base.cancel();
        }
    }

    public String getStringResult() {
        return result;
    }

    public boolean getResult() {
        return confirmed;
    }

    public boolean isAnswered() {
        return answered;
    }
}
