/*
 * Bottom panel of the live consultation waiting screen. It inflates its layout, binds observers to
 * the activity's LiveConsultViewModel, and switches between a waiting description and an error
 * panel. State changes arrive as Message objects whose arg1 holds one of the MSG_ codes.
 * WaitingHandler reads them and calls updateStateText, setErrorShown or showTip on the component.
 * release must be called when the panel goes away so queued messages are dropped.
 */
package com.briretec.live.consult.component;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.uitils.AHTipViewType;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.FontLoader;
import com.briretec.client.uitils.TipViewHelper;
import com.briretec.live.consult.bean.DiagnoseInfoC;
import com.briretec.live.consult.model.LiveConsultViewModel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AHLiveWaitingBottomComponentC extends RelativeLayout implements LiveComponent {
    private TextView errorReason;
    private TextView waitDoctor;
    private View rootView;
    private View touchOutsideView;

    TextView userNumber;
    TextView preQueueNum;

    String sceneTag;
    Map<String, String> trackParams;

    /**
     * Codes are carried in Message.arg1, not Message.what; WaitingHandler compares arg1 against
     * them.
     */
    public static int MSG_NORMAL = 1;
    public static int MSG_MISSED_CALL = 2;
    public static int MSG_CONNECTION_BROKEN = 3;
    //没有接到电话，但是重新排队
    public static int MSG_REQUEUE = 4;
    LiveConsultViewModel viewModel;
    DiagnoseInfoC diagnoseInfo;
    private ImageView helpIcon;
    private FrameLayout missTipLayout;
    private RelativeLayout errorRootView;
    private TextView waitDescription;


    /**
     * Delegates to the three-argument constructor first, so sceneTag and trackParams are still
     * null while the layout inflates and bindViewModel runs.
     */
    public AHLiveWaitingBottomComponentC(Context context, String sceneTag, Map<String, String> trackParams){
        this(context, null, 0);
        this.sceneTag = sceneTag;
        this.trackParams = trackParams;
    }

    /**
     * Java runs the handler field initialiser right after super(), so the help listener set here
     * can already use it. The context must be an AHBaseActivity, since bindViewModel casts it.
     */
    public AHLiveWaitingBottomComponentC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(context, R.layout.live_consult_waiting_bottom_view, this);
        touchOutsideView = rootView.findViewById(R.id.touch_outside);

        helpIcon = rootView.findViewById(R.id.iv_help_info);
        missTipLayout = rootView.findViewById(R.id.fl_miss_tip);
        errorRootView = rootView.findViewById(R.id.rl_error_root_view);
        waitDescription = rootView.findViewById(R.id.tv_wait_description);

        errorReason = rootView.findViewById(R.id.tv_error_reason);
        waitDoctor = rootView.findViewById(R.id.tv_wait_doctor);

        userNumber = rootView.findViewById(R.id.tv_user_number);
        userNumber.setTypeface(FontLoader.getBoldTypeface(context));
        preQueueNum = rootView.findViewById(R.id.tv_pre_queue_num);
        preQueueNum.setTypeface(FontLoader.getBoldTypeface(context));

        View waitCtn = rootView.findViewById(R.id.rl_waiting_bottom);
        waitCtn.setOnClickListener(new WaitingClickListener(this));
        helpIcon.setOnClickListener(this::onHelpClick);
        touchOutsideView.setOnClickListener(new HideOnClickListener(this));
        bindViewModel();
    }

    /**
     * Sends arg1 = MSG_REQUEUE through the handler, which makes WaitingHandler show the requeue
     * tip under missTipLayout.
     */
    private void onHelpClick(View v){
        Message msg = handler.obtainMessage();
        msg.arg1 = MSG_REQUEUE;
        handler.sendMessage(msg);
    }

    /**
     * ViewModelProviders.of on the activity returns the activity-scoped instance, so this panel
     * shares its data with other components of the same activity, and the observers follow the
     * activity's lifecycle.
     */
    private void bindViewModel(){
        Context ctx = getContext();
        viewModel = ViewModelProviders.of((AHBaseActivity) ctx).get(LiveConsultViewModel.class);
        viewModel.getDiagnoseInfoC().observe((AHBaseActivity) ctx, new WaitingDiagnoseObserver(this));
        viewModel.getLiveId().observe((AHBaseActivity) ctx, new InterruptStateObserver(this));
    }
    View tipView;
    boolean tipShowing = false;

    /**
     * Only one tip is kept: an earlier tip is hidden before tipView is replaced. The 54 dp offset
     * is converted to pixels for the given context's density.
     */
    private void showTip(Context ctx, String tip, ViewGroup attachView, AHTipViewType tipType){
        if (tipView != null){
            TipViewHelper.hideTip(tipView);
        }
        int offset = DensityUtil.dip2px(ctx, 54);

        tipView = TipViewHelper.showTip(null, attachView, tipType, tip, offset, 0);
    }
    @Override
    public void setVisibility(int visibility){
        super.setVisibility(visibility);
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // A null token removes every pending message and callback of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    WaitingHandler handler = new WaitingHandler(this);

    /**
     * Static, holding only a weak reference, so queued messages do not keep the view alive. A
     * message that arrives after the view was collected is dropped by the null check. With no
     * looper argument, it uses the looper of the thread that constructs the component.
     */
    static class WaitingHandler extends android.os.Handler{
        WeakReference<AHLiveWaitingBottomComponentC> ownerRef;

        public WaitingHandler(AHLiveWaitingBottomComponentC ref){
            ownerRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int state = msg.arg1;
            AHLiveWaitingBottomComponentC bottomC = ownerRef.get();
            if (bottomC != null){
                // Both error codes set their texts before revealing the error panel. MSG_NORMAL
                // only hides the panel and leaves the texts as they were. Unknown codes are
                // ignored.
                if(state == MSG_MISSED_CALL){
                    bottomC.updateStateText(state);
                    bottomC.setErrorShown(true);
                }else if(state == MSG_CONNECTION_BROKEN){
                    bottomC.updateStateText(state);
                    bottomC.setErrorShown(true);
                }else if(state == MSG_NORMAL){
                    bottomC.setErrorShown(false);
                }else if(state == MSG_REQUEUE){
                    bottomC.showTip(bottomC.getContext(), "呼叫未接通，已为您重新排队", bottomC.missTipLayout, AHTipViewType.UP_CENTER);
                }
            }
        }
    }

    public void setErrorShown(boolean isShow){
        // Views may only be touched on the main thread, so from any other thread the change is
        // posted to the view's queue through VisibilityRunnable.
        if (Looper.myLooper() == Looper.getMainLooper()){
            applyErrorVisibility(isShow);
        }else{
            rootView.post(new VisibilityRunnable(this, isShow));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views' space in the layout, so swapping them does not
     * change the panel's height.
     */
    void applyErrorVisibility(boolean isShow) {
        if (isShow){
            errorRootView.setVisibility(VISIBLE);
            waitDescription.setVisibility(INVISIBLE);
        }else{
            errorRootView.setVisibility(INVISIBLE);
            waitDescription.setVisibility(VISIBLE);

        }
    }


    /**
     * Only the two error codes change anything; for any other value the labels and help icon keep
     * their previous state.
     */
    public void updateStateText(int state) {
        if (state == MSG_MISSED_CALL) {
            errorReason.setText("已过号");
            waitDoctor.setText("等待医生连\u2ee8");
            helpIcon.setVisibility(VISIBLE);
        } else if (state == MSG_CONNECTION_BROKEN) {
            errorReason.setText("连麦中断");
            waitDoctor.setText("等待医生再次呼叫");
            helpIcon.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {

    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {
    }

    @Override
    public View getView() {
        return this;
    }
}
