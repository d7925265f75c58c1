/*
 * A countdown task that registers under key "1" with TaskRegistry and is driven by a task
 * container. mount decodes URL-encoded JSON params and starts a 200 ms ticking CountDownTaskTimer
 * at once. The timer feeds progress and completion back through onTaskTimeTick and
 * onTimeTaskFinished. showUI may come later and adds a progress overlay to a RelativeLayout
 * container; the callbacks skip any view that is still null, so ticks before showUI only record
 * the remaining time. pause drops the timer and resume rebuilds it from the remaining
 * milliseconds. On completion the task marks itself finished, shows the back control, and asks
 * UserBusiness to finish the task.
 */
package com.taobao.alijk.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.base.task.Task;
import com.briretec.client.base.task.TaskContainer;
import com.briretec.client.base.task.TaskRegistry;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

public class CountDownTask implements View.OnClickListener, Task,RequestListener {

    /**
     * Both register and unRegister use this key, so the registry maps "1" to this class name.
     */
    private static final String COUNT_DOWN_TIME_TASK = "1";

    /**
     * Set only by onTimeTaskFinished. It gates clearing the container on click and skipping the
     * cancel in unMount.
     */
    private boolean isFinished = false;

    private int duration;//总时长秒
    private long totalTimeOfMilliSeconds;//总毫秒
    /**
     * Updated on every tick and used as the new timer length on resume. For duration 30 it starts
     * at 30000.
     */
    private long leftTimeOfMilliSeconds;//剩余毫秒
    private int points;
    private String finishedId;
    private String paramJson;
    private String taskId;


    private TaskContainer mIuiOperator;
    //ui
    private ProgressBar mCountDownProcessbar;
    private TextView mCountDownTextView;
    private Button mCountDownBackBtn;//返回按钮
    private CountDownTimer countDownTimer;
    /**
     * Pairs pause with resume so that only a resume following a pause restarts the timer.
     */
    private boolean isPaused = false;

    public static void register() {
        TaskRegistry.getInstance().register(COUNT_DOWN_TIME_TASK, CountDownTask.class.getName());
    }

    public static void unRegister() {
        TaskRegistry.getInstance().unregister(COUNT_DOWN_TIME_TASK);
    }

    @Override
    public void mount(String paramJson, String userToken) {
        // With null params no field is set and no timer starts.
        if (paramJson == null) {
            return;
        }
        try {
            paramJson = URLDecoder.decode(paramJson, "utf-8");
            this.paramJson = paramJson;
            JSONObject countDownTimeParam = JSONObject.parseObject(paramJson);
            this.taskId = countDownTimeParam.getString("taskId");
            // getInteger returns a boxed value, so a missing "duration" or "points" fails on
            // unboxing and lands in the generic catch. In that case no timer starts, although
            // taskId is already stored.
            this.duration = countDownTimeParam.getInteger("duration");
            this.totalTimeOfMilliSeconds = TimeUnit.SECONDS.toMillis(duration);
            this.leftTimeOfMilliSeconds = totalTimeOfMilliSeconds;
            this.points = countDownTimeParam.getInteger("points");
            this.finishedId = countDownTimeParam.getString("finishedId");
            // The business object and its listener are set up before the timer starts, so
            // onTimeTaskFinished can call finishTask.
            this.userBusiness = new UserBusiness();
            this.userBusiness.setRemoteBusinessRequestListener(this);
            // The countdown starts at mount time, independent of whether showUI has attached any
            // views.
            createCountDownTimerAndStart(leftTimeOfMilliSeconds);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        // Resume is a no-op unless pause ran first. After a pause at 12400 ms left, a fresh 12400
        // ms timer is created.
        if(isPaused){
            this.createCountDownTimerAndStart(leftTimeOfMilliSeconds);
            isPaused = false;
        }
    }

    @Override
    public void pause() {
        // A repeated pause returns early, so the stored remaining time is kept as is.
        if(isPaused){
            return;
        }
        isPaused = true;
        if(this.countDownTimer != null){
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public void showUI(TaskContainer operator) {
        // The operator is stored for any non-null container. The overlay is added only when the
        // container view is a RelativeLayout.
        if (operator != null) {
            mIuiOperator = operator;
            if (operator.getContainerView() != null) {
                if (operator.getContainerView() instanceof RelativeLayout) {
                    RelativeLayout container = (RelativeLayout) operator.getContainerView();
                    Context context = container.getContext();
                    if (context != null) {
                        // The layout is inflated without a parent; its layout params are supplied
                        // when it is added below.
                        RelativeLayout countDwnUIView = (RelativeLayout) LayoutInflater.from(context).inflate(PortalResources.Layout2.selvodor_dr_portal_count_down_ui, null);
                        mCountDownProcessbar = countDwnUIView.findViewById(PortalResources.Id.countDownProgress);
                        mCountDownTextView = countDwnUIView.findViewById(PortalResources.Id.countDownUiTextView);
                        mCountDownBackBtn = countDwnUIView.findViewById(PortalResources.Id.countDownBackBtn);
                        // The tip text is formatted once with the total duration in seconds and is
                        // not updated per tick.
                        mCountDownTextView.setText(String.format(context.getResources().getString(PortalResources.Strings.selvodor_dr_portal_countdown_tips_format),duration));
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.bottomMargin = context.getResources().getDimensionPixelSize(PortalResources.Dimen.selvodor_dr_portal_count_down_ui_bottom);
                        lp.rightMargin = context.getResources().getDimensionPixelSize(PortalResources.Dimen.selvodor_dr_portal_count_down_ui_right);
                        // Together with the two rules below, this pins the overlay to the
                        // container's bottom-right corner, inset by the dimension margins.
                        lp.alignWithParent=true;
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        container.addView(countDwnUIView, lp);
                    }
                }
            }
        }

    }

    @Override
    public boolean isFinish() {
        return isFinished;
    }

    @Override
    public String getTaskDesc() {
        // Puts the points value into a message telling the user how many points they lose by
        // quitting early.
        return String.format("中途退出任务会少领%d个谷粒哦", points);
    }

    @Override
    public void unMount() {
        // Cancels only a running, unfinished timer. All view and operator references are then
        // dropped, so later callbacks find null views.
        if(null != countDownTimer && !isFinished){
            countDownTimer.cancel();
        }
        countDownTimer = null;
        mIuiOperator = null;
        mCountDownBackBtn = null;
        mCountDownProcessbar = null;
        mCountDownTextView = null;

    }

    public View getBizView(Context context) {
        return null;
    }

    /**
     * The argument is a length in milliseconds; both callers pass leftTimeOfMilliSeconds. Ticks
     * arrive every 200 ms.
     */
    private void createCountDownTimerAndStart(long stopTimeOfSeconds){
        this.countDownTimer = new CountDownTaskTimer(this,stopTimeOfSeconds,200);
        this.countDownTimer.start();
    }

    final void onTaskTimeTick(long millis) {
        leftTimeOfMilliSeconds = millis;
        if (mCountDownProcessbar != null) {
            // Progress is the elapsed percentage in integer math. With a total of 30000 and 12000
            // left: (18000 * 100) / 30000 = 60.
            mCountDownProcessbar.setProgress((int) ((totalTimeOfMilliSeconds - leftTimeOfMilliSeconds) * 100 / totalTimeOfMilliSeconds));
        }
    }

    final void onTimeTaskFinished() {
        isFinished = true;
        if (mCountDownBackBtn != null && mCountDownProcessbar != null) {
            // The progress bar is hidden and the back button shown only when both views exist.
            mCountDownProcessbar.setVisibility(View.GONE);
            mCountDownBackBtn.setVisibility(View.VISIBLE);
        }
        if (mCountDownTextView != null) {
            // The text view becomes clickable only after completion; onClick then clears the
            // container.
            mCountDownTextView.setOnClickListener(this);
        }
        if (mCountDownTextView != null) {
            // Passes a string resource id, so the finish text comes from resources.
            mCountDownTextView.setText(PortalResources.Strings.selvodor_dr_portal_countdown_finish);
        }
        Log.e("tag", "倒计时结束:" + leftTimeOfMilliSeconds);

        //请求服务端完成任务
        if(null != userBusiness){
            // Requests completion on the server with the ids parsed in mount. Its result arrives
            // in onSuccess or onError.
            userBusiness.finishTask(taskId,finishedId);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == PortalResources.Id.countDownUiTextView) {
                // A click clears the container only once the countdown has finished and an
                // operator is still held.
                if(mIuiOperator !=null && isFinished){
                    mIuiOperator.clear();
                }
        }
    }

    /**
     * Both result callbacks are empty, so the outcome of finishTask does not change this task's
     * state.
     */
    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {

    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {

    }

    private UserBusiness userBusiness;
}
