// Stand-in for the UC JsPromptResult (com.uc.webview.export): the answer to a page's prompt().
package com.uc.webview.export;

public class JsPromptResult {
    private String result;
    private boolean confirmed;
    private boolean answered;

    public void confirm(String result) {
        this.result = result;
        this.confirmed = true;
        this.answered = true;
    }

    public void confirm() {
        confirm(null);
    }

    public void cancel() {
        this.confirmed = false;
        this.answered = true;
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
