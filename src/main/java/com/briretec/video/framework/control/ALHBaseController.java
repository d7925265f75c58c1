/*
 * Base for controllers that form a tree: each keeps a host ActionHandler, weak references to child
 * controllers and callback lists keyed by event id. handleAction passes an action down to the
 * children and up to the host, with its data carried in EventParams; numeric codes drive lookups
 * of activity, context, model, input and output, as well as lifecycle notices. Constructing with a
 * handler sets the host, announces creation, then announces readiness or attaches as a child;
 * onDestroy undoes this.
 */
package com.briretec.video.framework.control;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.markers.ActionMarker;
import com.briretec.video.framework.markers.StateMarker;
import com.briretec.video.framework.model.camera.CameraConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 所有控制器的基类
 */
public abstract class ALHBaseController<Input extends ActionMarker, Output extends StateMarker> implements ActionHandler, IALHBaseController<Input, Output>{

    /**
     * Process-wide counter behind generateId; the id field is set from hashCode(), not from this
     * counter.
     */
    private static final AtomicInteger nextId = new AtomicInteger();

    /**
     * 获取自增的Controller Id
     */
    public static int generateId() {
        return nextId.getAndIncrement();
    }

    /******************************************************************************************
     * 内部变量区
     ******************************************************************************************/

    /**
     * Controller事件监听器集合
     */
    protected final SparseArray<List<Callback>> listeners = new SparseArray<>();

    /**
     * Controller标识Id
     */
    protected final int id;

    /**
     * 从上层获取的事件对象输入集合
     */
    private Input input;

    /**
     * 回调给上层的事件对象输出集合
     */
    private Output output;

    /**
     * 持有该Controller的上层
     */
    protected ActionHandler host;

    /**
     * 持有的子Controller集合
     */
    protected List<WeakReference<ALHBaseController>> children = new ArrayList<>();

    /******************************************************************************************
     * 构造器
     ******************************************************************************************/

    public ALHBaseController(){
        id = hashCode();
    }

    public ALHBaseController(ActionHandler actionHandler, boolean isFinal) {

        id = hashCode();
        // init runs inside the constructor, so the dispatch calls and any overrides of them run
        // before subclass field initializers and constructor bodies.
        init(actionHandler, isFinal);
    }

    public ALHBaseController(ActionHandler actionHandler) {
        this(actionHandler, false);
    }

    private void init(ActionHandler actionHandler, boolean isFinal){
        // The host is set first because dispatchCreate and dispatchReady send through it; a final
        // controller announces readiness (507) instead of attaching as a child.
        setHost(actionHandler);

        dispatchCreate();

        if(isFinal){
            dispatchReady();
        } else {
            attachTo(actionHandler);
        }
    }

    /******************************************************************************************
     * 存取器
     ******************************************************************************************/

    public void setInput(Input input){
        this.input = input;
    }

    public Input getInput() {
        return input;
    }

    public void setOutput(Output output){
        this.output = output;
    }

    /******************************************************************************************
     * 监听器相关方法
     ******************************************************************************************/

    public <T> void register(int eventId, Callback callback, T... params){

        // The callback is added before the onEvent hook runs with the params; adding the same
        // callback twice makes it fire twice.
        addListener(eventId, callback);

        onEvent(eventId, params);
    }

    public void addListener(int eventId, Callback callback){

        List<Callback> callbacks = listeners.get(eventId);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            listeners.put(eventId, callbacks);
        }

        callbacks.add(callback);
    }

    /**
     * 注册监听器时调用，子类可重写以处理传入的参数
     * @param eventId 注册的事件Id
     * @param params  注册时传入的参数
     */
    public <T> void onEvent(int eventId, T... params) {
    }

    /**
     * 执行监听器的onEventFinal回调
     * @param eventId  对应监听器所定义的Id
     * @param params   某些事件需要调用者传递的参数
     */
    public <T> void fireEventFinal(int eventId, T... params){
        List<Callback> listeners = this.listeners.get(eventId);
        if (listeners == null) {
            return;
        }

        for (Callback listener : listeners) {
            listener.onEventFinal(params);
        }
    }


    /**
     * 执行监听器,不建议重写
     * @param eventId  对应监听器所定义的Id
     * @param params   某些事件需要调用者传递的参数
     */
    public <T> void fireEvent(int eventId, T... params){
        List<Callback> listeners = this.listeners.get(eventId);
        if (listeners == null) {
            return;
        }

        for (Callback listener : listeners) {
            listener.onEvent(params);
        }
    }

    /******************************************************************************************
     * 状态管理与消息通信信相关方法
     ******************************************************************************************/


    /**
     * 设置持有该Controller的上层
     */
    public void setHost(ActionHandler actionHandler){
        host = actionHandler;
    }

    /**
     * 设置本Controller所属的父控制器
     */
    public void attachTo(ActionHandler actionHandler){
        // Attaching happens only when the handler is itself a controller; any other handler serves
        // just as the host.
        if(!(actionHandler instanceof ALHBaseController)){
            return;
        }

        ((ALHBaseController)actionHandler).addChild(this);
    }

    /**
     * 发送消息给指定ID的Controller
     * @param id        目标Controller的ID
     * @param input     输入的动作数据对象
     * @param output    输出的状态事件对象
     * @return 上层是否处理了该消息
     */
    public boolean sendToHost(int id, EventParams input, EventParams output){

        if (host == null){
            return false;
        }


        boolean needRelease = false;

        // When the caller passes no input, a pooled EventParams is obtained and recycled after the
        // call; a caller's own input is kept but gains the TARGET_ID entry.
        if (input == null){
            input = EventParams.obtain();
            needRelease = true;
        }

        input.put(EventKeys.TARGET_ID, id); // 设置消息接收方ID

        // Action 510 carries the target id up to the host, and the result is whatever the host's
        // handling reports.
        boolean handled = host.handleAction(510, input, output);

        if (needRelease){
            input.recycle();
        }

        return handled;
    }

    /**
     * Runs fillTarget first to answer input and output lookups (503, 504) for this controller;
     * that result may then be replaced by a child's answer below.
     */
    @Override
    public boolean handleAction(int action, EventParams input, EventParams output) {

        // 预处理数据
        boolean handled = fillTarget(action, input, output);

        boolean needRelease = false;
        if (input == null){
            needRelease = true;
            input = EventParams.obtain();
        }

        // 确保不会对同一个对象的重复处理
        List<Integer> visitedIds = EventParams.get(input, EventKeys.VISITED_IDS, List.class, null);
        if (visitedIds == null){
            visitedIds = new ArrayList<>();
            input.put(EventKeys.VISITED_IDS, visitedIds);
        }

        // A child's unhandled action goes to its host, often the parent that sent it, so the
        // shared visited list stops that loop: a controller seen before returns the CHILD_HANDLED
        // flag instead of dispatching again.
        if (visitedIds.contains(id)) {
            return EventParams.get(input, EventKeys.CHILD_HANDLED, Boolean.class, false);

        } else {
            visitedIds.add(id);
        }

        // With propagate true (the default), dispatch stops at the first child that handles the
        // action and the host is skipped; with false, every child gets it and the host's answer
        // becomes the result. Example: children A (false) and B (true) with true return true after
        // B.
        boolean propagate = EventParams.get(input, EventKeys.PROPAGATE, Boolean.class, true);

        // 传递消息给子控制器
        for (WeakReference<ALHBaseController> weakReference : children) {
            // Children whose controller has been collected are skipped but stay in the list.
            if (weakReference == null || weakReference.get() == null){
                continue;
            }

            // Each child's answer overwrites handled, so a true from fillTarget holds only when no
            // live child runs.
            handled = weakReference.get().handleAction(action, input, output);

            if (handled) {
                input.put(EventKeys.CHILD_HANDLED, true);

                if (propagate) break;
            }
        }

        // 未被处理，或已处理但propagate为false时，交给上层处理
        if (handled) {
            if (!propagate) {
                handled = host != null && host.handleAction(action, input, output);
            }
        } else {
            handled = host != null && host.handleAction(action, input, output);
        }

        if (needRelease){
            input.recycle();
        }

        return handled;
    }

    protected boolean fillTarget(int action, EventParams input, EventParams output){

        switch (action){
            case 503:

                // The requested type is the Class read from input; when this controller's input
                // (503) or output (504) is an instance of it, that object is filled into output
                // and the lookup counts as handled.
                Class tag = EventParams.get(input, Class.class, null);

                if (tag.isInstance(this.input)){
                    EventParams.fill(output, this.input);

                    return true;
                }
                break;

            case 504:
                tag = EventParams.get(input, Class.class, null);

                if (tag.isInstance(this.output)){
                    EventParams.fill(output, this.output);

                    return true;
                }
                break;
        }

        return false;
    }

    public CameraConfig getModel(){

        // The model, activity and context are fetched through the host with request codes 509, 500
        // and 502 and cast to the requested type.
        return (CameraConfig) EventParams.request(host, 509, CameraConfig.class, null);
    }

    public Activity getActivity(){
        return (Activity) EventParams.request(host, 500, Activity.class, null);
    }

    public Context getContext(){
        return (Context)EventParams.request(host, 502, Context.class, null);
    }

    /**
     * 通知外层本Controller已创建，不建议重写
     */
    public void dispatchCreate(){
        EventParams.dispatch(host, 505, this);
    }

    /**
     * 通知外层本Controller已销毁
     */
    public void dispatchDestroy(){
        EventParams.dispatch(host, 506, this);
    }

    /**
     * 通知外层本Controller已就绪
     */
    public void dispatchReady(){
        EventParams.dispatch(host, 507, this);
    }

    /**
     * 通知外层释放本Controller
     */
    public void dispatchRelease(){
        EventParams.dispatch(host, 508, this);
    }


    /**
     * Children are held weakly, so the parent does not keep them alive.
     */
    private void addChild(ALHBaseController child){
        children.add(new WeakReference(child));
    }

    /**
     * 清空子Controller集合
     */
    private void getView(){
        children.clear();
    }

    /**
     * Controller重现启用时调用的方法
     */
    @Override
    public void onResume(){

    }

    /**
     * Controller暂停使用时调用的方法
     */
    @Override
    public void onPause(){

    }

    /**
     * Controller销毁时调用的方法
     */
    @Override
    public void onDestroy(){

        // Destroy (506) and release (508) notices are sent before the host is cleared, since both
        // go through host; child references are then dropped without destroying the children.
        dispatchDestroy();

        dispatchRelease();

        getView();

        setHost(null);
    }

}
