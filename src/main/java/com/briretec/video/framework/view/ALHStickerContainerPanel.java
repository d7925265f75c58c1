/*
 * Keeps a stack of stickers over the video and turns touches on it into selection, moving, scaling
 * and rotation of the current sticker. stickerViews holds the stickers front first, and each
 * sticker's zOrder is meant to equal its index; add, remove and select shift the other stickers'
 * zOrder to keep that. Because onInterceptTouchEvent claims every touch, onTouchEvent does all
 * routing. Two-finger input that touches the current sticker goes to the scale and rotate
 * detector. Single-finger input passes through touch-down hit testing, the move detector and tap
 * detection. The video edit mode decides whether the selection may move to another sticker, and
 * events for the host are sent upward through handleAction.
 */
package com.briretec.video.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.view.gesture.ExtendedGestureDetector;
import com.briretec.video.framework.view.gesture.MultiTouchDetector;
import com.briretec.video.framework.view.videoedit.VideoEditPanels;

import java.util.LinkedList;
import java.util.List;

public class ALHStickerContainerPanel extends AbsoluteLayout
        implements ActionHandler, ActionReceiver {
    /**
     * Set by handleTouchDown from what the finger landed on: SELECT when the selection changed,
     * SELECT_MOVE when it landed on the current sticker, SCREEN when it hit no usable sticker;
     * handleStickerTouch switches to MOVE and beginScaleRotate to SCALE_AND_ROTATE.
     */
    public enum BaseActionMode {
        MOVE, SELECT, SELECT_MOVE, SCREEN, SCALE_AND_ROTATE,
    }

    /**
     * 操作模式，移动、放大切换、选择切换
     */
    private BaseActionMode actionMode = BaseActionMode.SELECT_MOVE;

    /**
     * 拖拽展示区域，获取高宽同 Layout
     */
    private Rect visibleRect = new Rect();

    /**
     * Index 0 is the front sticker; findStickerAt and removeStickerView depend on that order.
     */
    private LinkedList<BaseSticker> stickerViews = new LinkedList<>();
    BaseSticker currentStickerView;

    private ExtendedGestureDetector moveDetector;

    private MultiTouchDetector scaleRotateDetector;
    /**
     * Down position and time feed the tap test in trackTouchState.
     */
    private long downTime = 0;
    private float downX;
    private float downY;
    private boolean moved;
    /**
     * Cleared by endMove when a move starts and set again on finger up, so it tells whether the
     * gesture has finished.
     */
    private boolean dragging;
    /**
     * True while a two-finger scale or rotate is running; taps are skipped meanwhile, and the next
     * single-finger event ends the transform.
     */
    boolean transforming;

    private int videoEditMode;
    private ActionHandler parentListener;

    public ALHStickerContainerPanel(Context context, ActionHandler listener) {
        super(context);
        parentListener = listener;

        // The layout listener and both detectors receive this panel; the detectors are created
        // once and reused for every gesture.
        getViewTreeObserver().addOnGlobalLayoutListener(new StickerPanelLayoutListener(this));
        initGestureDetectors();
    }

    public LinkedList<BaseSticker> getStickerViewList() {
        return stickerViews;
    }

    public void removeCurrentSticker() {
        removeStickerView(currentStickerView);
    }

    /**
     * removeCurrentSticker only succeeds when the current sticker is at the front; the loop then
     * detaches every remaining sticker, front to back.
     */
    public void removeAllStickers() {
        removeCurrentSticker();
        while (stickerViews.size() > 0) {
            BaseSticker sticker = stickerViews.pop();
            sticker.detach();
        }
    }

    private void updateAllStickers() {
        List<BaseSticker> list = getStickerViewList();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            BaseSticker view = list.get(i);
            dispatchEditMode(view);
        }
    }

    /**
     * Sends action 1045 to one sticker with a flag that is true only while the subtitle panel is
     * active; each obtained params object is recycled once the call returns.
     */
    private void dispatchEditMode(BaseSticker view) {
        EventParams extras = EventParams.obtain();
        extras.put(EventKeys.KEY_FLAG, videoEditMode == VideoEditPanels.PanelIndex.SUBTITLE);
        view.dispatchAction(1045, extras, null);
        extras.recycle();
    }

    /**
     * Changing the mode pushes the new flag to every sticker.
     */
    public void setVideoEditMode(int mode) {
        videoEditMode = mode;
        updateAllStickers();
    }

    /**
     * Only the front sticker can be removed: a null, an empty list or any other sticker returns
     * false and leaves the list alone. After the pop every remaining sticker moves one step
     * forward, e.g. zOrders 1, 2 become 0, 1.
     */
    public boolean removeStickerView(BaseSticker sticker) {
        if (sticker == null) {
            return false;
        }
        if (stickerViews.size() == 0) {
            return false;
        }
        if (stickerViews.getFirst() != sticker) {
            return false;
        }
        stickerViews.pop();
        for (int i = 0; i < stickerViews.size(); ++i) {
            BaseSticker sv = stickerViews.get(i);
            sv.zOrder -= 1;
        }
        sticker.detach();
        return true;
    }

    public BaseSticker getCurrStickerView() {
        return currentStickerView;
    }

    /**
     * 更新可见区域
     */
    protected void updateVisibleRect() {
        // Stickers added later take these bounds; until this runs the rectangle is empty.
        visibleRect.set(0, 0, getWidth(), getHeight());
    }

    /**
     * 初始化手势识别
     */
    private void initGestureDetectors() {
        moveDetector = new ExtendedGestureDetector(getContext(), new StickerPanelGestureListener(this));
        scaleRotateDetector = new MultiTouchDetector(getContext(), new StickerScaleGestureListener(this));
    }


    /**
     * A quick tap that misses every sticker while one is current only clears that sticker's
     * unselect box. A tap on a sticker other than the current one does nothing here. Otherwise the
     * current sticker is selected, its edit committed and every other sticker deselected.
     */
    private void handleTap(MotionEvent event) {
        if (transforming) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        actionMode = BaseActionMode.SELECT_MOVE;
        BaseSticker clicked = findStickerAt(x, y);

        if (clicked == null && currentStickerView != null) {
            currentStickerView.clearUnselectBox();
            return;
        }
        if (clicked != currentStickerView) {
            return;
        }

        if (!isEditMode() && currentStickerView != null) {
            currentStickerView.select();
            currentStickerView.commitEdit();
            deactivateOtherStickers();
            return;
        }

        if (clicked != currentStickerView) {
            selectStickerView(clicked);
            invalidateCurrentSticker();
        }
        if (currentStickerView != null) {
            currentStickerView.select();
            currentStickerView.commitEdit();
        }
        deactivateOtherStickers();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Two-finger input counts only when one of the first two pointers lies on the current
        // sticker.
        if (isMultiTouchOnSticker(ev)) {
            scaleRotateDetector.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                invalidateCurrentSticker();
            }
        } else {
            // The first single-finger event after a two-finger transform only ends it and is
            // consumed without hit testing.
            if (transforming) {
                endScaleRotate();
                transforming = false;
                return true;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouchDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveDetector.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    handleTouchUp(ev);
                    invalidateCurrentSticker();
                    break;
                default:
                    break;
            }
            // Runs after the switch, so on finger up handleTouchUp acts before the tap test.
            trackTouchState(ev);
        }

        // If no move ended the gesture, finger up still sets dragging and reports a finished
        // event, passing the event and view only when a sticker is current.
        if (ev.getAction() == MotionEvent.ACTION_UP && !dragging) {
            boolean action = dragging = true;
            MotionEvent motionEvent = currentStickerView == null ? null : ev;
            notifyStickerEvent(action, motionEvent, currentStickerView != null ? currentStickerView.getView()
                    : null);
        }
        return true;
    }

    private void trackTouchState(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = System.currentTimeMillis();
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move beyond 5 px in either axis from the down point cancels the tap; e.g. down at
            // (100, 100) and a move to (104, 106) counts as moved.
            if (event.getX() - downX > 5 || event.getX() - downX < -5
                    || event.getY() - downY > 5 || event.getY() - downY < -5) {
                moved = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!moved) {
                // A tap also needs the finger lifted within 300 ms of the down.
                if (System.currentTimeMillis() - downTime < 300) {
                    if (!transforming) {
                        handleTap(event);
                    }
                }
            }
        }
    }

    private boolean isMultiTouchOnSticker(MotionEvent ev) {
        if (currentStickerView != null && ev.getPointerCount() > 1) {
            double x1 = ev.getX(0);
            double y1 = ev.getY(0);
            double x2 = ev.getX(1);
            double y2 = ev.getY(1);
            if (currentStickerView.contains((float) x1, (float) y1) || currentStickerView.contains((float) x2, (float) y2)) {
                return true;
            }
        }
        return false;
    }

    private void handleTouchDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        actionMode = BaseActionMode.SELECT_MOVE;
        BaseSticker clicked = findStickerAt(x, y);

        // Outside edit mode a hit on any sticker other than the current one is treated as a miss,
        // so the selection cannot change.
        if (clicked != currentStickerView && clicked != null && !isEditMode()) {
            clicked = null;
        }

        // 判断之前有没有选中
        if (currentStickerView != null) {
            // Touching another sticker switches the selection to it; touching empty space sets
            // SCREEN but keeps the current sticker selected.
            if (!BaseSticker.isSameSticker(clicked, currentStickerView)) { // 点的不是同一个贴纸
                if (clicked != null) {
                    actionMode = BaseActionMode.SELECT;
                    deselectCurrent();
                    selectStickerView(clicked);
                    invalidateCurrentSticker();
                } else {
                    actionMode = BaseActionMode.SCREEN;
                }
                return;
            } else {
                if (currentStickerView.contains(x, y)) { // 点击或拖动
                    actionMode = BaseActionMode.SELECT_MOVE;
                    return;
                }
            }
        } else {
            // With nothing selected, a hit selects that sticker and a miss sets SCREEN.
            if (clicked != null) {
                actionMode = BaseActionMode.SELECT;
                selectStickerView(clicked);
                invalidateCurrentSticker();
                return;
            } else {
                actionMode = BaseActionMode.SCREEN;
            }
        }
    }

    /**
     * The point holds the distance moved. The first call after a down in SELECT or SELECT_MOVE
     * mode only starts the drag, and later calls in MOVE mode translate the sticker.
     * notifyStickerTouch returns false, so the event is reported and the mode check still runs.
     * The method returns false in SCREEN and SCALE_AND_ROTATE modes.
     */
    private boolean handleStickerTouch(MotionEvent event, float[] point) {
        deactivateAllStickers();
        if (currentStickerView != null) {
            currentStickerView.select();
        }

        if (notifyStickerTouch(event, point)) {
            return true;
        }

        if (actionMode == BaseActionMode.SELECT_MOVE || actionMode == BaseActionMode.SELECT
                || actionMode == BaseActionMode.MOVE) {
            // 直接开始移动 或 短按 不移动
            if (actionMode == BaseActionMode.SELECT_MOVE || actionMode == BaseActionMode.SELECT) {
                endMove();
            } else {
                translateCurrent(point[0], point[1]);
            }

            invalidateCurrentSticker();
            actionMode = BaseActionMode.MOVE; // 同一根手指按下状态下，只会触发一次down，之后是move状态
            return true;
        }

        return false;
    }

    private void deactivateOtherStickers() {
        for (BaseSticker mStickerView : stickerViews) {
            if (currentStickerView != mStickerView) {
                if (mStickerView != null) {
                    mStickerView.deselect();
                }
            }
        }
    }

    private void deactivateAllStickers() {
        for (BaseSticker mStickerView : stickerViews) {
            if (currentStickerView != mStickerView) {
                mStickerView.deselect();
            }
        }
    }

    /**
     * Finishing a drag in MOVE mode sets dragging and reports the event; other modes need nothing
     * on finger up.
     */
    private void handleTouchUp(MotionEvent event) {
        switch (actionMode) {
            case MOVE:
                beginMove();
                notifyStickerEvent(dragging, event, currentStickerView.getView());
                break;
            default:
                // nothing to do
                break;
        }
    }

    /**
     * Sends action 1121 to the parent with the flag, event and view; nothing is sent while no
     * sticker is current.
     */
    public void notifyStickerEvent(boolean isActionUp, MotionEvent event, View view) {
        if(currentStickerView == null) {
            return;
        }
        EventParams extras = EventParams.obtain();
        extras.put(EventKeys.KEY_FLAG, isActionUp);
        extras.put(EventKeys.KEY_DATA, event);
        extras.put(EventKeys.KEY_VIEW, view);
        handleAction(1121, extras, null);
        extras.recycle();
    }

    protected void endMove() {
        dragging = false;
        if (currentStickerView != null) {
            currentStickerView.startDrag();
        }
    }

    /**
     * The offsets are negated, so a point of (10, -4) moves the sticker by (-10, 4).
     */
    protected void translateCurrent(float translateX, float translateY) {
        if (currentStickerView != null) {
            currentStickerView.translate(-translateX, -translateY);
        }
    }

    protected void beginMove() {
        dragging = true;
        if (currentStickerView != null) {
            currentStickerView.endDrag();
        }
    }

    /**
     * Marks the transform as running, so taps are skipped until it ends.
     */
    protected void beginScaleRotate(float rotate, float scale) {
        actionMode = BaseActionMode.SCALE_AND_ROTATE;
        if (currentStickerView != null) {
            if (isEditMode()) {
                currentStickerView.select();
                deactivateAllStickers();
                deactivateOtherStickers();
            }
        }
        if (currentStickerView != null) {
            currentStickerView.startScale(rotate, scale);
        }
        notifyStickerEvent(true, null, currentStickerView.getView());
        transforming = true;
    }

    /**
     * Scale comes first here, unlike beginScaleRotate, and both values are passed as given to the
     * sticker's scale method.
     */
    protected void scaleRotateCurrent(float scale, float rotate) {
        if (currentStickerView != null) {
            if (isEditMode()) {
                currentStickerView.select();
                deactivateAllStickers();
                deactivateOtherStickers();
            }
        }
        if (currentStickerView != null) {
            currentStickerView.scale(scale, rotate);
        }
        notifyStickerEvent(true, null, currentStickerView.getView());
        invalidateCurrentSticker();
    }

    protected void endScaleRotate() {
        if (currentStickerView != null) {
            currentStickerView.endScale();
        }
        notifyStickerEvent(true, null, currentStickerView.getView());
        // Clearing the flag lets taps through again.
        transforming = false;
    }

    /**
     * 增加贴纸图层
     * @param sticker 贴纸
     * @return 是否添加成功
     */
    public boolean addStickerView(BaseSticker sticker) {
        // Null and duplicate stickers are rejected.
        if (sticker == null) {
            return false;
        }
        if (stickerViews.contains(sticker)) {
            return false;
        }

        // Every existing sticker moves one step back and the new one takes zOrder 0 at the front,
        // e.g. zOrders 0, 1 become 1, 2 with the new sticker at 0.
        for (int i = 0; i < stickerViews.size(); ++i) {
            BaseSticker mBaseView = stickerViews.get(i);
            mBaseView.zOrder += 1;
        }
        sticker.zOrder = 0;
        sticker.setBounds(visibleRect);
        stickerViews.addFirst(sticker);
        sticker.attachToContainer(this);

        dispatchEditMode(sticker);
        return true;
    }

    public void invalidateCurrentSticker() {
        if (currentStickerView == null) {
            return;
        }
        currentStickerView.refreshLayout();
    }

    /**
     * Scans from the back of the list to the front and overwrites the match on each hit, so the
     * last hit kept is the frontmost sticker; with hits at indexes 2 and 0 it returns index 0, and
     * null when nothing contains the point.
     */
    @Nullable
    public BaseSticker findStickerAt(float x, float y) {
        int zView = stickerViews.size() - 1;
        BaseSticker selectedStick = null;
        for (;zView >= 0; --zView) {
            BaseSticker stick = stickerViews.get(zView);
            if (stick.contains(x, y)) {
                selectedStick = stick;
            }
        }
        return selectedStick;
    }

    /**
     * 判断当前模式下是否允许切换选中贴纸
     * @return 是否允许切换选中贴纸
     */
    public boolean isEditMode() {
        // True for every panel except subtitle; in the subtitle panel the selection stays on the
        // current sticker.
        return videoEditMode != VideoEditPanels.PanelIndex.SUBTITLE;
    }

    /**
     * 选中贴纸/文字
     * @param sticker 选中内容
     * @return 是否选中成功
     */
    public boolean selectStickerView(BaseSticker sticker) {
        // Fails for null, for a sticker not in the list, and outside edit mode for any sticker
        // other than the current one.
        if (sticker == null) {
            return false;
        }
        if (currentStickerView != sticker && !isEditMode()) {
            return false;
        }
        if (!stickerViews.contains(sticker)) {
            return false;
        }

        for (int i = 0; i < stickerViews.size(); ++i) {
            BaseSticker mBaseView = stickerViews.get(i);
            // Stickers in front of the chosen one move back a step, then remove(int) takes it out
            // by position, which relies on its zOrder equaling its index; e.g. selecting C in A,
            // B, C gives C, A, B.
            if (!sticker.equals(mBaseView) && sticker.zOrder > mBaseView.zOrder) {
                mBaseView.zOrder += 1;
            }
        }

        stickerViews.remove(sticker.zOrder);
        sticker.bringToFront();
        stickerViews.addFirst(sticker);
        currentStickerView = sticker;
        return true;
    }

    /**
     * 取消选中当前贴纸/文字
     * @return 是否取消选中成功
     */
    public boolean deselectCurrent() {
        // Returns false with nothing selected or when the current sticker is no longer in the
        // list; otherwise that sticker is deactivated and the selection cleared.
        if (currentStickerView == null) {
            return false;
        } else {
            if (!stickerViews.contains(currentStickerView)) {
                return false;
            }
        }
        currentStickerView.deactivate();
        currentStickerView = null;
        return true;
    }

    /**
     * 用于 UI 操作层面，新增并选中贴纸
     * @param sticker 选中的贴纸
     */
    public void addAndSelectSticker(BaseSticker sticker) {
        // Steps run in order: insert at the front, make current, refresh, mark selected, deselect
        // the rest and send the edit-mode flag.
        addStickerView(sticker);
        selectStickerView(sticker);
        invalidateCurrentSticker();
        currentStickerView.select();
        deactivateOtherStickers();
        dispatchEditMode(sticker);
    }

    /**
     *
     * @param event 事件
     * @param point 移动的距离
     * @return 是否已处理
     */
    protected boolean notifyStickerTouch(@NonNull MotionEvent event, float[] point) {
        // Reports the event to the parent with the current dragging flag but always returns false,
        // so callers keep handling it.
        if (currentStickerView == null) {
            return false;
        }
        notifyStickerEvent(dragging, event, currentStickerView.getView());
        return false;
    }


    @Override
    public boolean dispatchAction(int action, EventParams inputs, EventParams outputs) {
        switch (action) {
            case 1029:
                // The value is read as a Long. A sticker is hidden when its time is positive and
                // the value is before it, or when its lifetime is positive and the value is after
                // it; zero leaves that side open. E.g. with time 1000 and lifetime 5000, 500 and
                // 6000 hide it and 3000 shows it.
                long mills = (Long) inputs.get(EventKeys.KEY_DATA);
                for (int i = 0; i < stickerViews.size(); i++) {
                    BaseSticker stickerView = stickerViews.get(i);
                    long t = stickerView.getTime();
                    long lt = stickerView.getLifetime();
                    if ((t > 0 && mills < t) || (lt > 0 && mills > lt)) {
                        stickerView.setVisible(false);
                    } else {
                        stickerView.setVisible(true);
                    }
                }
                break;
            default:
                // nothing to do
                break;
        }
        // Every action, 1029 included, is reported as unhandled.
        return false;
    }

    @Override
    public boolean handleAction(int action, EventParams inputs, EventParams outputs) {
        // Without a parent listener every action is reported as unhandled.
        return parentListener != null && parentListener.handleAction(action, inputs, outputs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch so this panel's onTouchEvent handles all input instead of any child
        // view.
        return true;
    }
}
