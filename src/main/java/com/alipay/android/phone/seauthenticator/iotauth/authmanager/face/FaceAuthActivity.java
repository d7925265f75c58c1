/*
 * Shows a full-screen face authentication screen, asks for the camera permission on API 23 and
 * above, and reports each outcome to a static ActionCallback as an integer action code. A static
 * AnimationCall holds this activity's FaceView and buttons from onCreate until onDestroy. Outside
 * code drives the capture and check animations through it, and each of its methods moves to the UI
 * thread before it touches a view. The action field records why the screen is closing: finish()
 * passes any code above ACTION_CODE_START to the callback once and then sets it to NULL, so onStop
 * closes the screen only while the code is still BACKGROUND. Every method first reads a static
 * IpChange field; if it is set, the call goes to ipc$dispatch and the method's own body is
 * skipped.
 */
package com.alipay.android.phone.seauthenticator.iotauth.authmanager.face;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.briretec.manager.R;
import com.alipay.android.phone.seauthenticator.iotauth.authmanager.face.view.FaceView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * The callback, the animation driver and their state are static, so all instances of this activity
 * share one set of them, and the newest onCreate replaces the views held by the animation driver.
 */
@TargetApi(16)
public class FaceAuthActivity extends Activity {

    // Instant Run hook: when set, calls are redirected to the patched implementation.
    public static transient IpChange $ipChange;
    /**
     * Outcome codes passed to ActionCallback.onAction. finish() forwards only codes greater than
     * ACTION_CODE_START; START itself is sent directly from onCreate or from the permission
     * result, and NULL marks an outcome that has already been reported or needs no report.
     */
    public static final int ACTION_CODE_NULL = -1;
    public static final int ACTION_CODE_START = 0;
    public static final int ACTION_CODE_CANCEL = 1;
    public static final int ACTION_CODE_PASSWORD = 2;
    public static final int ACTION_CODE_BACKGROUND = 3;
    public static final int ACTION_CODE_NOPERMISSION = 4;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera permission
     * request made in onCreate.
     */
    public final int PERMISSION_REQUEST_ID = 1;

    private Button btnCancel;
    private Button btnPwd;
    private FaceView faceView;
    private View parentView;
    /**
     * Starts as BACKGROUND so that if the screen is stopped before any other outcome is set,
     * onStop finishes it and finish() reports 3 to the callback.
     */
    private int action = ACTION_CODE_BACKGROUND;

    /**
     * Set by outside code before the screen opens; while it is null the two buttons do nothing and
     * onCreate sends no START.
     */
    public static ActionCallback actionCallback;

    /**
     * Receives an action code: START when capture may begin, and CANCEL, PASSWORD, BACKGROUND or
     * NOPERMISSION from finish().
     */
    public static abstract class ActionCallback{
        public static transient IpChange $ipChange;
        public abstract void onAction(int actionCode);
    }

    /**
     * Created when the class loads; onCreate binds it to the current views with init and onDestroy
     * clears them with reset.
     */
    public static AnimationCall animationCall = new AnimationCall();

    public static class AnimationCall {

        public static transient IpChange $ipChange;
        /**
         * Animation steps in increasing order; checkFail and checkSuccess test animStep <=
         * STEP_CAPTURE to tell whether the check animation has begun.
         */
        private final int STEP_CAPTURE = 0;
        private final int STEP_CHECK = 1;
        private final int STEP_CHECK_END = 2;

        /**
         * Values accepted by updateUI; any other value leaves both buttons unchanged.
         */
        public static final int STATUS_START = 1;
        public static final int STATUS_SECONDE_CHECK = 2;
        public static final int STATUS_CHECK_SUCCESS = 3;
        private int animStep = STEP_CAPTURE;

        private FaceView faceView;
        private Button btnCancel;
        private Button btnPwd;
        private Activity activity;

        public interface AnimationCallback{
            void onAnimationEnd();
        }

        /**
         * Clearing the references makes every later call, and every runnable already posted, do
         * nothing, because each one checks activity, faceView or the buttons for null first.
         * animStep is left as it is; init resets it.
         */
        public synchronized void reset(){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("reset.()V",new Object[]{this});
                return;
            }

            faceView = null;
            btnCancel = null;
            btnPwd = null;
            activity = null;
        }

        /**
         * Binds the views of a newly created screen and puts the step back to capture, so a new
         * screen does not inherit the step of a previous one.
         */
        public synchronized void init(Activity activity,FaceView faceView,Button btnCancel,Button btnPwd){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("init.(Landroid/app/Activity;Lcom/alipay/android/phone/seauthenticator/iotauth/authmanager/face/view/FaceView;Landroid/widget/Button;Landroid/widget/Button;)V",
                        new Object[]{this,activity,faceView,btnCancel,btnPwd});
                return;
            }

            this.activity = activity;
            this.faceView = faceView;
            this.btnCancel = btnCancel;
            this.btnPwd = btnPwd;
            animStep = STEP_CAPTURE;
        }

        /**
         * Posts the button change to the UI thread. For example status 2 shows both Cancel and
         * Password, 1 shows only Cancel, and 3 hides both.
         */
        public synchronized void updateUI(final int status){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("updateUI.(I)V",new Object[]{this,new Integer(status)});
                return;
            }

            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        // The buttons are read when the runnable runs, not when it is posted, so a
                        // reset in between turns it into a no-op.
                        if(btnCancel == null || btnPwd == null){
                            return;
                        }
                        switch(status){
                            case STATUS_START:{
                                btnCancel.setVisibility(View.VISIBLE);
                                btnPwd.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case STATUS_SECONDE_CHECK:{
                                btnCancel.setVisibility(View.VISIBLE);
                                btnPwd.setVisibility(View.VISIBLE);
                                break;
                            }
                            case STATUS_CHECK_SUCCESS:{
                                btnCancel.setVisibility(View.INVISIBLE);
                                btnPwd.setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    }
                });
            }
        }

        /**
         * On the UI thread, goes back to the capture step, clears the tip text and starts the
         * capture animation.
         */
        public synchronized void startCapture(){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("startCapture.()V",new Object[]{this});
                return;
            }

            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        animStep = STEP_CAPTURE;
                        if(faceView != null){
                            faceView.setFaceViewTip("");
                            faceView.startCapture();
                        }
                    }
                });
            }
        }

        /**
         * Closes the screen after time milliseconds, using faceView's handler; if faceView is
         * already null nothing is scheduled. For example checkFinish(500) finishes the activity
         * about half a second later.
         */
        public synchronized void checkFinish(long time){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("checkFinish.(J)V",new Object[]{this,new Long(time)});
                return;
            }

            if(faceView != null){
                faceView.postDelayed(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        // Action is set to NULL before finish so finish() sends nothing to the
                        // callback and onStop will not try to finish again.
                        if(activity != null){
                            ((FaceAuthActivity)activity).action = ACTION_CODE_NULL;
                            activity.finish();
                        }
                    }
                },time);
            }
        }
        /**
         * Moves to the final step and plays the capture-failed animation; the caller's callback
         * runs only when FaceView reports onNoCaptureEnd.
         */
        public synchronized void captureFail(final AnimationCallback callback){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("captureFail.(Lcom/alipay/android/phone/seauthenticator/iotauth/authmanager/face/FaceAuthActivity$AnimationCall$AnimationCallback;)V",
                        new Object[]{this,callback});
                return;
            }

            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        animStep = STEP_CHECK_END;
                        if(faceView != null){
                            faceView.captureFail(new FaceView.AnimationEndCallback() {
                                public static transient IpChange $ipChange;

                                @Override
                                public void onNoCaptureEnd() {
                                    IpChange ipChange = $ipChange;
                                    if(ipChange != null){
                                        ipChange.ipc$dispatch("onNoCaptureEnd.()V",new Object[]{this});
                                        return;
                                    }

                                    // A null callback is allowed; the animation still plays with
                                    // no notification.
                                    if(callback != null){
                                        callback.onAnimationEnd();
                                    }
                                }

                                @Override
                                public void onCheckSuccessEnd() {
                                    IpChange ipChange = $ipChange;
                                    if(ipChange != null){
                                        ipChange.ipc$dispatch("onCheckSuccessEnd.()V",new Object[]{this});
                                    }
                                }

                                @Override
                                public void onCheckFailEnd() {
                                    IpChange ipChange = $ipChange;
                                    if(ipChange != null){
                                        ipChange.ipc$dispatch("onCheckFailEnd.()V",new Object[]{this});
                                    }
                                }

                                @Override
                                public void onCheckEnd() {
                                    IpChange ipChange = $ipChange;
                                    if(ipChange != null){
                                        ipChange.ipc$dispatch("onCheckEnd.()V",new Object[]{this});
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
        /**
         * Moves to the check step and starts the check animation with no end callback.
         */
        public synchronized void startCheck(){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("startCheck.()V",new Object[]{this});
                return;
            }

            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        animStep = STEP_CHECK;
                        if(faceView != null){
                            faceView.startCheck(null);
                        }
                    }
                });
            }
        }
        /**
         * Plays the check-failed animation, first starting the check animation if it has not
         * begun. The callback runs only on onCheckFailEnd.
         */
        public synchronized void checkFail(final AnimationCallback callback){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("checkFail.(Lcom/alipay/android/phone/seauthenticator/iotauth/authmanager/face/FaceAuthActivity$AnimationCall$AnimationCallback;)V",
                        new Object[]{this,callback});
                return;
            }

            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        if(faceView != null){
                            // The check animation has not started yet: start it and retry shortly.
                            if(animStep <= STEP_CAPTURE){
                                // This runs on the UI thread, and runOnUiThread runs its action at
                                // once when called there, so animStep is already STEP_CHECK when
                                // the retry below fires after 100 ms and takes the else branch.
                                startCheck();
                                faceView.postDelayed(new Runnable() {
                                    public static transient IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                            return;
                                        }

                                        checkFail(callback);
                                    }
                                },100);
                            }else{
                                // Shows the failure text from the string resources before the fail
                                // animation; it reads activity without a null test, relying on the
                                // outer faceView check.
                                animStep = STEP_CHECK_END;
                                faceView.setFaceViewTip(activity.getString(R.string.face_auth_fail));
                                faceView.checkFail(new FaceView.AnimationEndCallback() {
                                    public static transient IpChange $ipChange;

                                    @Override
                                    public void onNoCaptureEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onNoCaptureEnd.()V",new Object[]{this});
                                        }
                                    }

                                    @Override
                                    public void onCheckSuccessEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onCheckSuccessEnd.()V",new Object[]{this});
                                        }
                                    }

                                    @Override
                                    public void onCheckFailEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onCheckFailEnd.()V",new Object[]{this});
                                            return;
                                        }

                                        if(callback != null){
                                            callback.onAnimationEnd();
                                        }
                                    }

                                    @Override
                                    public void onCheckEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onCheckEnd.()V",new Object[]{this});
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
        /**
         * Same flow as checkFail, but plays the success animation, sets no tip text, and runs the
         * callback only on onCheckSuccessEnd.
         */
        public synchronized void checkSuccess(final AnimationCallback callback){
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("checkSuccess.(Lcom/alipay/android/phone/seauthenticator/iotauth/authmanager/face/FaceAuthActivity$AnimationCall$AnimationCallback;)V",
                        new Object[]{this,callback});
                return;
            }

            if(activity != null){
                activity.runOnUiThread(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }

                        if(faceView != null){
                            // The check animation has not started yet: start it and retry shortly.
                            if(animStep <= STEP_CAPTURE){
                                startCheck();
                                faceView.postDelayed(new Runnable() {
                                    public static transient IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                            return;
                                        }

                                        checkSuccess(callback);
                                    }
                                },100);
                            }else{
                                animStep = STEP_CHECK_END;
                                faceView.checkSuccess(new FaceView.AnimationEndCallback() {
                                    public static transient IpChange $ipChange;

                                    @Override
                                    public void onNoCaptureEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onNoCaptureEnd.()V",new Object[]{this});
                                        }
                                    }

                                    @Override
                                    public void onCheckSuccessEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onCheckSuccessEnd.()V",new Object[]{this});
                                            return;
                                        }

                                        if(callback != null){
                                            callback.onAnimationEnd();
                                        }
                                    }

                                    @Override
                                    public void onCheckFailEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onCheckFailEnd.()V",new Object[]{this});
                                        }
                                    }

                                    @Override
                                    public void onCheckEnd() {
                                        IpChange ipChange = $ipChange;
                                        if(ipChange != null){
                                            ipChange.ipc$dispatch("onCheckEnd.()V",new Object[]{this});
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the screen, wires the buttons, binds the shared AnimationCall and then either asks
     * for the camera permission or sends START to the callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V",new Object[]{this,savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_auth);
        // Sizes the window to the full width and the display height so it covers the screen.
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                getWindowManager().getDefaultDisplay().getHeight());

        parentView = (View)findViewById(R.id.activity_face_auth);
        faceView = (FaceView)findViewById(R.id.faceview);
        btnCancel = (Button)findViewById(R.id.btCancel);
        btnPwd = (Button)findViewById(R.id.btPsw);

        // The password button stays hidden until updateUI shows it with status 2.
        btnPwd.setVisibility(View.INVISIBLE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    return;
                }

                // The action code is set before finish so finish() reports 1 to the callback and
                // stops the face view.
                if(actionCallback != null) {
                    action = ACTION_CODE_CANCEL;
                    FaceAuthActivity.this.finish();
                }
            }
        });
        btnPwd.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    return;
                }

                // Same as Cancel, but finish() reports 2.
                if(actionCallback != null) {
                    action = ACTION_CODE_PASSWORD;
                    FaceAuthActivity.this.finish();
                }
            }
        });
        // Bound before START is sent, so AnimationCall calls made from the callback already find
        // the views.
        if(animationCall != null)
            animationCall.init(this,faceView,btnCancel,btnPwd);

        // Without the camera grant the content is hidden and START waits for
        // onRequestPermissionsResult; otherwise START is sent at once.
        if( isSupportPermissionDialog() ){
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}
                        , PERMISSION_REQUEST_ID);
                parentView.setVisibility(View.INVISIBLE);
            }else{
                if(actionCallback != null)
                    actionCallback.onAction(ACTION_CODE_START);
            }
        }else{
            if(actionCallback != null)
                actionCallback.onAction(ACTION_CODE_START);
        }
    }

    /**
     * Runtime permission dialogs exist only from API 23, so older versions skip the request and
     * start at once.
     */
    private boolean isSupportPermissionDialog(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("isSupportPermissionDialog.()Z",new Object[]{this});
        }

        if(Build.VERSION.SDK_INT < 23)
            return false;
        return true;
    }

    /**
     * Handles only request id 1. A single granted result shows the content and sends START; a
     * denial, or the empty result arrays of a cancelled request, sets NOPERMISSION so finish()
     * reports 4.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V",
                    new Object[]{this,new Integer(requestCode),permissions,grantResults});
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_ID: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    parentView.setVisibility(View.VISIBLE);
                    actionCallback.onAction(ACTION_CODE_START);
                } else {
                    action = ACTION_CODE_NOPERMISSION;
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Codes CANCEL (1), PASSWORD (2), BACKGROUND (3) and NOPERMISSION (4) are sent to the callback
     * and the face view is stopped; NULL (-1) and START (0) skip both.
     */
    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("finish.()V",new Object[]{this});
            return;
        }

        if(action > ACTION_CODE_START) {
            if(actionCallback != null)
                actionCallback.onAction(action);
            faceView.stop();
        }
        // Resetting to NULL makes the report happen once. For example after Cancel sends 1, a
        // later onStop sees -1 instead of 3 and does not call finish again.
        action = ACTION_CODE_NULL;
        super.finish();
    }

    /**
     * If the screen is stopped while no other outcome has been set, it closes itself and finish()
     * reports BACKGROUND (3).
     */
    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onStop.()V",new Object[]{this});
            return;
        }

        super.onStop();
        if(action == ACTION_CODE_BACKGROUND) {
            finish();
        }
    }

    /**
     * Stops the face view and clears the shared AnimationCall, so runnables still queued and later
     * calls from the authentication flow find null references and do nothing.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onDestroy.()V",new Object[]{this});
            return;
        }

        super.onDestroy();
        faceView.stop();
        if(animationCall != null)
            animationCall.reset();
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onBackPressed.()V",new Object[]{this});
        }
        // Back navigation is intentionally disabled.
    }

    // Lets an Instant Run patch call the superclass implementations.
    public static Object ipc$super(FaceAuthActivity activity, String s, Object... os) {
        // The hash code of the method name string picks which superclass method to run on the
        // given activity; a name that matches no case throws InstantReloadException carrying the
        // name and its hash code.
        try {
            switch (s.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    break;
                case 188604040:
                    activity.super$onStop();
                    break;
                case 1150324634:
                    activity.super$finish();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/alipay/android/phone/seauthenticator/iotauth/authmanager/face/FaceAuthActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, is thrown on unchanged rather than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is erased at run time, so the cast does nothing and the checked throwable escapes without
     * being declared; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges so the static ipc$super can run the Activity implementations on a given
     * instance, since super calls are only possible from inside an instance method.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$finish() {
        super.finish();
    }
}
