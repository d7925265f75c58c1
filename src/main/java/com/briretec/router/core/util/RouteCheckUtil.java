/*
 * Flags URLs whose shape points to a missing encoding step. check rejects blank input, a scheme
 * containing '/', '?' or '=', and any query pair with more than one '='. checkAsync runs the same
 * check in the background through UrlCheckTask, which reports failures.
 */
package com.briretec.router.core.util;

import android.net.Uri;
import android.os.AsyncTask;

public class RouteCheckUtil {

    /**
     * message has package access so UrlCheckTask can read it; legal results leave it null.
     */
    public static class CheckResult{
        public enum Result{
            LEGAL,
            ILLEGAL
        }

        private CheckResult(Result result){
            this.result = result;
        }

        private CheckResult(Result result, String message) {
            this.result = result;
            this.message = message;
        }

        String message;

        private Result result;

        public static CheckResult legal(){
            return new CheckResult(Result.LEGAL);
        }

        public static CheckResult illegal(String message){
            return new CheckResult(Result.ILLEGAL, message);
        }

        public boolean isLegal(){
            return result == Result.LEGAL;
        }
    }

    public static CheckResult check(String url){
        if(url == null || url.trim().length() == 0){  // url is empty
            return CheckResult.illegal("url is null!");
        }
        url = url.trim();

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && (scheme.contains("/") || scheme.contains("?") || scheme.contains("="))) {
            return CheckResult.illegal("scheme不合法：" + scheme);
        }

        String encodeQuery = uri.getEncodedQuery();
        if(encodeQuery != null && encodeQuery.trim().length() > 0 ){
            String[] splits = encodeQuery.split("&");
            if(splits != null){
                for(String s : splits){
                    //b=1=2
                    if(s != null){
                        // Example: "b=1=2" splits into three pieces and is reported for key b,
                        // while "a=1" and "a=" pass.
                        String[] value = s.split("=");
                        if(value != null && value.length >= 3){
                            return CheckResult.illegal("参数[" + value[0] + "]的value存在encode问题");
                        }
                    }
                }
            }
        }

        return CheckResult.legal();
    }

    public static void checkAsync(String url){
        if(url == null || url.trim().length() == 0){  // url is empty
            return;
        }
        // The check is queued on AsyncTask's shared background executor; a scheduling failure is
        // only printed.
        try {
            AsyncTask.execute(new UrlCheckTask(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
