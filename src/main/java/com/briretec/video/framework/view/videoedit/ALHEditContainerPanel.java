/*
 * Hosts the sticker layer, a bottom trash zone and a text edit dialog, and sits between them and
 * an outer observer. Drag events from stickers show the trash, track whether the touch is over it
 * and shrink the sticker when a drag ends there. Text results from the dialog create a new text
 * sticker or update, or remove, the selected one. Every action that handleAction does not consume
 * is passed on to the observer. On export, the text stickers are flattened into one delimited
 * string with their positions remapped into the letterboxed export frame.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHStickerContainerPanel;
import com.briretec.video.framework.view.ALHTrashView;
import com.briretec.video.framework.view.BaseSticker;
import com.briretec.video.framework.view.TextSticker;

import java.text.DecimalFormat;
import java.util.List;

public class ALHEditContainerPanel extends RelativeLayout implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, ActionHandler, ActionReceiver {

    ALHStickerContainerPanel stickerPanel;
    private ImageTextDialog textEditDialog;

    private ALHTrashView trashView;
    /**
     * True once a drag position reaches the trash zone; it is used to vibrate only on entering and
     * to decide deletion when the drag ends.
     */
    private boolean overTrash;
    private Vibrator vibrator;
    /**
     * Held so that a new delete animation cancels one still running.
     */
    AnimatorSet deleteAnimator;

    private ActionHandler uiObserver;

    private ALHTextEditMode textEditMode;
    private View anchorStart, anchorEnd;
    /**
     * Values copied by saveRange and put back by restoreRange.
     */
    private long rangeStartMs, rangeEndMs;

    public ALHEditContainerPanel(Context context, ActionHandler uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        stickerPanel = new ALHStickerContainerPanel(context, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textEditDialog = new ImageTextDialog(context, this);
        textEditDialog.setOnShowListener(this);
        textEditDialog.setOnDismissListener(this);

        //删除区
        trashView = new ALHTrashView(getContext());
        int screenX = getResources().getDisplayMetrics().widthPixels;
        // The trash zone is 83 dp high, spans the screen width and is pinned to the bottom.
        int trashBGHeight = DrawableUtils2.dipToPxInt(83.0f);
        LayoutParams trashPosition = new LayoutParams(screenX, trashBGHeight);
        trashPosition.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(trashView, trashPosition);

        // Added after the trash view, so the sticker layer is drawn above it.
        addView(stickerPanel, params);

        trashView.setVisibility(View.INVISIBLE);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 保存当前贴纸的范围值
     */
    public void saveRange() {
        // With no selected sticker, the previously saved values stay.
        BaseSticker stickerView = stickerPanel.getCurrStickerView();
        if (stickerView != null) {
            rangeStartMs = stickerView.getTime();
            rangeEndMs = stickerView.getLifetime();
        }
    }

    /**
     * 还原保存的范围值
     */
    public void restoreRange() {

        // Applies the saved values to whichever sticker is selected now, which need not be the one
        // they came from.
        setVideoRangeTime(rangeStartMs, rangeEndMs);
    }

    public void setVideoRangeTime(long start, long end) {
        BaseSticker stickerView = stickerPanel.getCurrStickerView();
        if (stickerView != null) {
            // Start goes into the sticker's time and end into its lifetime; nothing happens
            // without a selection.
            stickerView.setTime(start);
            stickerView.setLifetime(end);
        }
    }

    /**
     * 隐藏view的动画
     *
     * @param view view
     */
    public void hideWithScale(View view) {
        // Shrinks both axes from 1 to 0 over 300 ms with an ease-out curve.
        if (deleteAnimator != null) {
            deleteAnimator.cancel();
        }

        deleteAnimator = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0);
        deleteAnimator.playTogether(scaleXAnim, scaleYAnim);
        deleteAnimator.setDuration(300);
        deleteAnimator.addListener(new ContainerAnimatorListener(this));
        deleteAnimator.setInterpolator(new EaseOutCubicInterpolator(this));
        deleteAnimator.start();
    }

    public void setVideoEditMode(int editMode) {
        stickerPanel.setVideoEditMode(editMode);
    }

    /**
     * @return 当前贴纸开始时间，如果没有返回0
     */
    public long getRangeStartMs() {
        BaseSticker stickerView = stickerPanel.getCurrStickerView();
        if (stickerView != null) {
            return stickerView.getTime();
        }
        // 0 with no selection, while getRangeEndMs returns -1 for the same case.
        return 0;
    }

    public long getRangeEndMs() {
        BaseSticker stickerView = stickerPanel.getCurrStickerView();
        if (stickerView != null) {
            return stickerView.getLifetime();
        }
        return -1;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public boolean dispatchAction(int action, EventParams input, EventParams output) {
        // Always returns false, whichever case runs.
        switch (action) {
            case 1029:
                stickerPanel.dispatchAction(action, input, output);
                break;
            case 1040:
                stickerPanel.removeAllStickers();
                break;
            case 1044:
                if (input != null) {
                    startTextEdit(input);
                }
                break;
            case 1041:
                // 返回贴纸数量
                if (output != null) {
                    List<?> stickers = stickerPanel.getStickerViewList();
                    // The list must be non-null here, or size() throws.
                    output.put(EventKeys.RESULT, stickers.size());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean handleAction(int action, EventParams input, EventParams output) {
        // Only case 1121 marks the action consumed; every other action, handled here or not, is
        // also offered to the observer, and the result is true only when it was consumed or the
        // observer returns true.
        boolean consumed = false;
        switch (action) {
            case 1114:
                // Needs a selected sticker and a non-null input; the sticker is hidden while its
                // text is being edited.
                stickerPanel.getCurrStickerView().setHidden(true);
                startTextEdit(input);
                break;
            case 1121: {
                if (input != null) {
                    // FIRST must hold a Boolean, since unboxing null throws.
                    boolean moving = (Boolean) input.get(EventKeys.FIRST);
                    MotionEvent event = null;
                    if (input.get(EventKeys.SECOND) != null) {
                        event = (MotionEvent) input.get(EventKeys.SECOND);
                    }
                    View stickerView = (View) input.get(EventKeys.THIRD);

                    // While FIRST is false and the sticker layer is in edit mode, the trash is
                    // shown and tracked. Otherwise the trash is hidden, and the sticker shrinks
                    // away if the last tracked position was over the trash.
                    if (stickerView != null && stickerPanel.isEditMode() && !moving && (stickerView == null || stickerView.getVisibility() == View.VISIBLE)) {
                        if (trashView.getVisibility() != View.VISIBLE) {
                            trashView.setVisibility(View.VISIBLE);
                        }

                        // The touch counts as over the trash once its y reaches the trash view's
                        // top edge; the 40 ms vibration fires only on the move that enters.
                        if (event != null && event.getY() >= trashView.getY()) {
                            if (!overTrash) {
                                vibrator.vibrate(40);
                            }
                            overTrash = true;

                        } else {
                            overTrash = false;
                        }
                        trashView.setTrashOpen(overTrash);
                        notifyDraggingState(!moving);

                    } else {
                        if (trashView.getVisibility() == View.VISIBLE) {
                            trashView.setVisibility(View.INVISIBLE);
                            if (overTrash && moving) {
                                hideWithScale(stickerView);
                            }
                        }
                        notifyDraggingState(false);
                    }
                }
                // Marked consumed even when input is null, so the action never reaches the
                // observer.
                consumed = true;
                break;
            }
            case 1116: {
                String text = (String) input.get(EventKeys.FIRST);
                String textColor = (String) input.get(EventKeys.SECOND);

                float defaultSize = DrawableUtils2.dipToPx(30);
                // FOURTH must be a Float to be used; anything else falls back to 30 dp.
                float textSize = input.get(EventKeys.FOURTH) instanceof Float ? (Float) input.get(EventKeys.FOURTH) : defaultSize;
                textEditMode = (ALHTextEditMode) input.get(EventKeys.THIRD);

                // An empty text in create mode adds nothing. Any other mode, including null, takes
                // the update path, where an empty text removes the selected sticker.
                if (textEditMode == ALHTextEditMode.CREATE) {
                    if (!TextUtils.isEmpty(text)) {
                        TextSticker textSticker = new TextSticker(getContext(), this, text, textColor, textSize);
                        applyStickerBounds(textSticker);
                        stickerPanel.addAndSelectSticker(textSticker);
                        // Case 1113 is not handled here, so this call only reaches the observer.
                        handleAction(1113, null, null);
                    }
                } else {
                    if (TextUtils.isEmpty(text)) {
                        stickerPanel.removeCurrentSticker();
                    } else {
                        // The cast assumes the selected sticker is a TextSticker.
                        TextSticker textSticker = (TextSticker) stickerPanel.getCurrStickerView();
                        textSticker.setHidden(false);
                        textSticker.updateText(text, textColor, textSize);
                        stickerPanel.invalidateCurrentSticker();
                    }
                }

                // Sent to the dialog after every text result, whichever branch ran.
                textEditDialog.handleAction(1123, null, null);
                break;
            }
            case 1117: {
                BaseSticker stickerView = stickerPanel.getCurrStickerView();
                if (stickerView != null) {
                    stickerView.setHidden(false);
                }
                break;
            }
            default:
                break;
        }

        if (!consumed) {
            if (uiObserver == null || !uiObserver.handleAction(action, input, output)) {
                return false;
            }
        }
        return true;
    }

    private void notifyDraggingState(boolean dragging) {
        EventParams input = EventParams.obtain();
        input.put(EventKeys.FIRST, dragging);
        // Assumes the observer is set, unlike handleAction, which checks for null; the pooled
        // params are recycled once the call returns.
        uiObserver.handleAction(1118, input, null);
        input.recycle();
    }

    private void startTextEdit(EventParams input) {
        // Reads the mode from SECOND, while text results in handleAction read it from THIRD.
        textEditMode = (ALHTextEditMode) input.get(EventKeys.SECOND);
        textEditDialog.handleAction(1123, null, null);
        textEditDialog.handleAction(1114, input, null);
    }

    private void applyStickerBounds(BaseSticker stickerView) {

        EventParams output = EventParams.obtain();
        // The size comes from the observer via the forwarded action 1109 and must be an int array
        // of width then height; only the array reference is kept after recycling.
        handleAction(1109, null, output);
        int[] textMaxSize = (int[]) output.get(EventKeys.RESULT);
        output.recycle();

        stickerView.setContentWidth(textMaxSize[0]);
        stickerView.setContentHeight(textMaxSize[1]);
        // The sticker's maximum size is this panel's size at the time of the call.
        stickerView.setMaxHeight(getHeight());
        stickerView.setMaxWidth(getWidth());
        if (anchorStart == null && anchorEnd != null) {
        }
    }

    public void exportTextStickers(VideoInfo2 videoInfo, int videoWidth, int videoHeight, int exportWidth, int exportHeight, float widthRatio) {
        List<?> stickers = stickerPanel.getStickerViewList();
        // With no list, the video's edit info is left unchanged.
        if (stickers == null) {
            return;
        }

        float scaleX = exportWidth / (float) videoWidth;
        float scaleY = exportHeight / (float) videoHeight;

        float offsetX = 0.f;
        float offsetY = 0.f;
        // Keeps the video's aspect ratio inside the export frame and bars the other axis. For a
        // 1000x500 video exported at 720x1280, scaleX 0.72 is less than scaleY 2.56, so h = 360,
        // offsetY = 460 / 2 / 1280 = 0.359375 and scaleY = 0.28125. A normalized y of 0.5 then
        // maps to 0.5 * 0.28125 + 0.359375 = 0.5.
        if (scaleX < scaleY) {
            // 填充画面 scaleX
            float h = videoHeight * scaleX;
            offsetY = (exportHeight - h) / 2 / exportHeight;
            scaleY = h / exportHeight;
            scaleX = 1.0f;
        } else {
            // 填充画面 scaleY
            float w = videoWidth * scaleY;
            offsetX = (exportWidth - w) / 2 / exportWidth;
            scaleX = w / exportWidth;
            scaleY = 1.0f;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Stickers are written in reverse list order and those with empty text are skipped. Fields
        // are joined by "0XET1" and entries by "0XET0". The fields are text, size times
        // widthRatio, "1.0", color without '#', rotation in degrees, x, y, start and end.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            BaseSticker info = (BaseSticker) stickers.get(i);
            if (info != null && !TextUtils.isEmpty(info.getText())) {
                stringBuilder.append("text");
                stringBuilder.append("0XET1" + info.getText());
                stringBuilder.append("0XET1" + info.getTextSize() * widthRatio);
                stringBuilder.append("0XET1" + "1.0");
                String color = info.getTextColor();
                if (!TextUtils.isEmpty(color)) {
                    // Removes every '#'; a null color is appended as the text null.
                    color = color.replace("#", "");
                }
                stringBuilder.append("0XET1" + color);
                stringBuilder.append("0XET1" + info.getRotationDegrees());
                // The pattern gives two decimals with the default locale's symbols, so the decimal
                // separator follows that locale.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");

                String xPos = decimalFormat.format(info.getNormalizedX() * scaleX + offsetX);
                stringBuilder.append("0XET1" + xPos);

                String yPos = decimalFormat.format(info.getNormalizedY() * scaleY + offsetY);
                stringBuilder.append("0XET1" + yPos);

                stringBuilder.append("0XET1" + info.getTime());
                stringBuilder.append("0XET1" + info.getLifetime());
                // No entry separator is added after the entry at index 0.
                if (i > 0) {
                    stringBuilder.append("0XET0");
                }
            }
        }
        // Replaces any earlier edit info and gives an empty string when no sticker has text.
        videoInfo.setVideoEditInfo(stringBuilder.toString());
    }
}
