/*
 * Requests the quick encourage items as soon as it is constructed, with itself as the callback.
 * Each delivery of the list rebuilds the row from scratch. The click listener is read when a tap
 * happens, not when the icons are built, so setting it after the items arrive still works.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.briretec.imuikit.model.InteractionEmojiItem;
import com.briretec.imuikit.utils.UikitConfigHelper2;

import java.util.List;

/**
 * Quick encouragement under a message card: one emoticon per item of the
 * "quick_interactive_encourages" config; a tap hands the item to the listener.
 */
public class InteractionEmojiView extends LinearLayout implements UikitConfigHelper2.QuickEncourageCallback {

    public interface OnEmojiClickListener {
        void onEmojiClick(InteractionEmojiItem item);
    }

    private OnEmojiClickListener clickEmojiListener;

    public InteractionEmojiView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Runs inside the constructor, so the items may arrive before any listener is set.
        UikitConfigHelper2.getInstance().fetchQuickEncourages(this);
    }

    public void setClickEmojiListener(OnEmojiClickListener listener) {
        this.clickEmojiListener = listener;
    }

    /**
     * A null list (no config or a failed request) leaves the view empty.
     */
    @Override
    public void getLightsInteractionItems(List<InteractionEmojiItem> list) {
        // Clears earlier icons first, so a repeated callback replaces the row instead of adding to
        // it.
        removeAllViews();
        if (list == null) {
            return;
        }
        // 28dp converted to pixels for the current screen density; every icon gets this size.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        for (InteractionEmojiItem item : list) {
            DefaultEmoticonItemView itemView = new DefaultEmoticonItemView(getContext());
            itemView.setImageUrl(item.imageUrl);
            itemView.setSize(size);
            itemView.setContentDescription(item.title);
            // Each lambda captures its own item, so a tap reports the icon that was tapped.
            itemView.setOnClickListener(v -> {
                if (clickEmojiListener != null) {
                    clickEmojiListener.onEmojiClick(item);
                }
            });
            addView(itemView);
        }
    }
}
