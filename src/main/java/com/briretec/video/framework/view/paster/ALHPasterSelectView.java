/*
 * A vertical panel that stacks a category bar, a thin divider and a paster grid, and routes
 * numeric action codes between those children and an outer ActionHandler. The children call back
 * into handleAction with codes such as 1046 (reset), 1047 (category switch) and 1052/1053
 * (material picks), and any code not handled here is passed on to the outer listener. Before a
 * pick is applied, the outer listener is asked through 1056 for the recorded count, and that count
 * decides whether the grid is reloaded or 1057 is raised instead. selectedMaterial, selectedKey
 * and selectedCategory remember the last pick, so that dispatchAction 1013 can re-apply it once a
 * download finishes.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.MaterialSession;
import com.briretec.video.framework.component.material.PasterManager;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.material.ExtendedMaterialBean;
import com.briretec.video.framework.model.data.material.MaterialCategory;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHListView;

/**
 * Acts as ActionHandler for its own children and as ActionReceiver for events sent in from
 * outside.
 */
public class ALHPasterSelectView  extends LinearLayout implements ActionHandler,ActionReceiver {
    private ALHTopSelectView topSelectView;
    private ALHBottomPasterView bottomPasterView;
    private View divider;
    private ActionHandler listener;
    private boolean musicPasterEnabled;

    public ALHPasterSelectView(Context context, ActionHandler listener) {
        super(context);

        // Reads the config before any child view is built.
        loadConfig();

        setOrientation(VERTICAL);
        // handleAction passes unhandled codes to this listener without a null check, so a null
        // listener fails on the first unknown code.
        this.listener = listener;
        initViews();
    }

    /**
     * Only the exact string "0" turns the flag off. Any other value, including a missing (null)
     * config, leaves it on, because "0".equals(null) is false.
     */
    private void loadConfig() {
        String config = MediaContext.getConfig("aloha_music_paster_category");
        if("0".equals(config)){
            musicPasterEnabled = false;
        }else{
            musicPasterEnabled = true;
        }

    }

    /**
     * init views
     */
    private void initViews() {
        // The order of these calls fixes the child order: top bar, then divider, then grid. The
        // grid is added last with MATCH_PARENT height, so it takes the space left below the 37.5dp
        // bar and the 1dp divider.
        initTopView();
        initBottomView();


    }

    private void initBottomView() {
        bottomPasterView = new ALHBottomPasterView(getContext(),this);
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(bottomPasterView, layoutParams);
    }


    /**
     * 初始化顶部选择栏和分割线
     */
    private void initTopView() {
        /**
         * top
         */
        topSelectView = new ALHTopSelectView(getContext(),this);
        // The bar height is 37.5dp, converted to pixels.
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(37.5f));
        addView(topSelectView, layoutParams);

        /**
         * divider
         */
        divider = new View(getContext());
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(1));
        divider.setLayoutParams(layoutParams);
        // ARGB color with alpha 0x10, so the line is a faint white.
        divider.setBackgroundColor(0x10FFFFFF);
        addView(divider);
    }

    /**
     * resetState empties every grid and clears selectedKey. selectedCategory is set back to "none"
     * (-1), the outer listener is told through 1055, and selectedMaterial is dropped last, so a
     * later 1013 (download done) re-selects nothing.
     */
    private void resetPaster(){

        resetState();
        selectedCategory = -1;
        listener.handleAction(1055,null,null);

        selectedMaterial = null;
    }

    /**
     * A null category is ignored. Types 1 and 3 first ask PasterManager to reload its default
     * pasters, and every category is then handed to the grid.
     */
    private void handleCategoryChange(MaterialCategory cat){
        if(cat == null){
            return;
        }

        if(5 == cat.getType()){
            MaterialSession.getInstance();
        }

        if(3 == cat.getType() || 1 == cat.getType()){
            PasterManager.getInstance().reloadDefaultPaster();


        }

        bottomPasterView.setSelectedCategory(cat);
    }



    /**
     * The id of the last applied pick. Empty means none, so the next click in onPasterClicked
     * never matches it and is treated as a new item.
     */
    private String selectedKey = "";
    /**
     * The type of the last applied pick, or -1 when none. Only the value 5 changes selectPaster's
     * behaviour.
     */
    private int selectedCategory = -1;
    /**
     * Ignores null beans and beans with an empty id. selectedMaterial is stored before the gate
     * below, so even a refused pick is retried on 1013.
     */
    private void selectPaster(ExtendedMaterialBean param){
        if(param == null || TextUtils.isEmpty(param.getMaterialId())){
            return;
        }
        selectedMaterial = param;
        //query the recorded count
        EventParams requestValue = EventParams.obtain();
        if(listener != null){
            listener.handleAction(1056,null,requestValue);
        }
        // The outer listener fills the requested count into requestValue under COUNT. It is read
        // before recycle() is called.
        int recordingTimes = (int) requestValue.get(EventKeys.COUNT);
        requestValue.recycle();

        // The gate. For example, with 2 clips recorded while the current category is 5, only 1057
        // is sent and the grid is left as it is. With 0 clips, or any other category, the grid is
        // cleared, 1050 carries the material outward, and the grid is filtered by its id.
        if(recordingTimes>0 && selectedCategory == 5){
            if(listener != null){
                listener.handleAction(1057,null,null);
            }
        }else{
            if(listener != null){
                listener.handleAction(1050,null,null);
            }
            //reset state
            bottomPasterView.showEmptyPasterGrids();
            EventParams params = EventParams.obtain();
            params.put(EventKeys.VALUE,param);
            listener.handleAction(1050,params,null);
            params.recycle();
            //加载数据
            bottomPasterView.filterPasterGrids(param.getMaterialId());
            // The new type and id are recorded only when the pick was actually applied.
            selectedCategory = param.getType();
            selectedKey = param.getMaterialId();//判断点击的是否是同一个item
        }
    }

    /**
     * A counterpart to selectPaster for the topic grids. With no recordings it reloads the topic
     * grids for this material. With recordings it refilters only when the same id is clicked again
     * and otherwise raises 1057. For example, with selectedKey "a" and 1 recording, a click on "a"
     * refilters and a click on "b" sends 1057.
     */
    private void onPasterClicked(ExtendedMaterialBean param){
        if(param == null || TextUtils.isEmpty(param.getMaterialId())){
            return;
        }
        selectedMaterial = param;

        EventParams requestValue = EventParams.obtain();
        if(listener != null){
            listener.handleAction(1056,null,requestValue);
        }
        int recordingTimes = (int) requestValue.get(EventKeys.COUNT);
        requestValue.recycle();

        if(recordingTimes==0){//没有录制视频
            // Empties the grids first, so the filtered results replace stale content.
            bottomPasterView.showEmptyTopicGrids();

            if(listener != null){
                listener.handleAction(1050,null,null);
            }

            //重新加载数据
            EventParams params = EventParams.obtain();
            params.put(EventKeys.VALUE,param);
            if(listener != null){
                listener.handleAction(1050,params,null);
            }
            params.recycle();

            bottomPasterView.filterTopicGrids(param.getMaterialId());

            selectedCategory = param.getType();
            selectedKey = param.getMaterialId();
        }else{//录制了视频
            if(!TextUtils.isEmpty(param.getMaterialId()) && param.getMaterialId().equals(selectedKey)){//同类型点击了
                bottomPasterView.filterTopicGrids(param.getMaterialId());
            }else{
                listener.handleAction(1057,null,null);
            }
        }
    }

    /**
     * Reports through 1058 whether the grid holds a default paster.
     */
    public void updateLoadingState(){
        EventParams params = EventParams.obtain();
        params.put(EventKeys.VALUE,bottomPasterView.hasDefaultPaster());
        listener.handleAction(1058,params,null);
        params.recycle();
    }
    
    /**
     * Puts the current grid, if any, into its LOADING state and then sends the same 1058 report as
     * updateLoadingState.
     */
    public void showLoading(){
        if(bottomPasterView!=null && bottomPasterView.getCurrentGridView()!=null){
            bottomPasterView.getCurrentGridView().setState(ALHListView.State.LOADING);
        }
        EventParams params = EventParams.obtain();
        params.put(EventKeys.VALUE,bottomPasterView.hasDefaultPaster());
        listener.handleAction(1058,params,null);
        params.recycle();
    }

    /**
     * A material that carries a category switches category. The category path takes priority even
     * when an ExtendedMaterialBean is also present. Otherwise such a bean is selected through
     * selectPaster.
     */
    public void onDataChanged(CameraConfig params){
        if(params != null){
            if(params.getMaterial() != null && params.getMaterial().getCategory()!=null){
                handleCategoryChange(params.getMaterial().getCategory());
            }else if(params.getMaterialBean() instanceof ExtendedMaterialBean){//简单类型
                selectPaster((ExtendedMaterialBean) params.getMaterialBean());
            }
        }
    }

    private void refreshBottomView(){
        bottomPasterView.reportSelectionState();
    }

    @Override
    public boolean handleAction(int code, EventParams params, EventParams out) {
        boolean isHandled = true;
        switch (code){
            case 1046://click reset btn
                resetPaster();
                break;
            case 1047://menu switch category
                handleCategoryChange(EventParams.get(params, EventKeys.VALUE,MaterialCategory.class,null));
                break;

            case 1048:
                // Asks the grid to report its current selection state.
                refreshBottomView();
                break;

            case 1052:
                selectPaster(EventParams.get(params,EventKeys.VALUE, ExtendedMaterialBean.class,null));
                break;

            case 1053://点击paster
                onPasterClicked(EventParams.get(params,EventKeys.VALUE,ExtendedMaterialBean.class,null));
                break;
            // Clearing selectedKey makes the next same-id click in onPasterClicked send 1057
            // instead of refiltering.
            case 1051: // 如果设置为空，则下次点击时全部会重新加载
                selectedKey = "";
                break;
            default:
                isHandled = false;
        }
        return isHandled || listener.handleAction(code,params,out);

    }

    /**
     * handle an event from implicit dispatcher
     * @param code the event key code
     * @param in the param need by event dispatch
     * @param out the result which event return
     * @return flag to indicate if the event is consumed.
     */
    @Override
    public boolean dispatchAction(int code, EventParams in, EventParams out){
        // Unlike handleAction, unknown codes here return false and are not forwarded.
        boolean isDone = true;

        switch (code){
            case 1012:
                if(in != null) {
                    Boolean value = (Boolean) in.get(EventKeys.VALUE);
                    // FLAG is unboxed into a primitive, so a missing FLAG throws
                    // NullPointerException. VALUE is unboxed the same way when it is passed on.
                    boolean enable = (boolean) in.get(EventKeys.FLAG);
                    String category = (String) in.get(EventKeys.ID);

                    // FLAG is passed as the error argument and ID as the tip text.
                    showBottomTipWithMode(value, enable, category);
                }
                break;

            case 1013://下载素材完成，自动选中这个素材
                // Empties all grids first. Then the remembered material is re-applied: type 5 goes
                // through the topic path, and every other type goes through selectPaster.
                resetState();
                if(selectedMaterial != null){
                    if(selectedMaterial.getType()==5){
                        onPasterClicked(selectedMaterial);
                    }else{
                        selectPaster(selectedMaterial);
                    }

                }
                break;
            case 1014:
                if(in != null) {
                    Boolean value = (Boolean) in.get(EventKeys.VALUE);
                    String toast = (String) in.get(EventKeys.TEXT);
                    // VALUE and TEXT are passed straight to the grid's onMaterialLoaded.
                    showBottomTip(value, toast);
                }
                break;
            default:
                isDone = false;
        }

        return isDone;
    }

    /**
     * The last material picked through selectPaster or onPasterClicked, kept even when the pick
     * was refused. It is cleared only by resetPaster.
     */
    private ExtendedMaterialBean selectedMaterial;
    /**
     * Sends 1050 with VALUE true, shows empty grids everywhere and clears selectedKey, so the next
     * click counts as new.
     */
    private void resetState(){
        //update state
        EventParams value = EventParams.obtain();
        value.put(EventKeys.VALUE,true);
        listener.handleAction(1050,value,null);
        value.recycle();

        //reset state
        bottomPasterView.showAllEmptyGrids();
        selectedKey = "";
    }

    private void showBottomTip(boolean value, String toast) {
        bottomPasterView.onMaterialLoaded(value,toast);
    }

    private void showBottomTipWithMode(boolean value, boolean error,String toast) {
        bottomPasterView.updateGridState(value,error,toast);
    }
}
