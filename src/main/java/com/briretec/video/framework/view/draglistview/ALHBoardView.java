/*
 * Builds a horizontal row of lists, one column per createRecycler call, in which the user
 * long-presses an item and drags it to a new place in its own column. Each column gets its own
 * ItemTouchHelper. Its DragCallback moves the item in that column's ALHDragItemAdapter one step at
 * a time. It also reports the start position, the last target and the drag state to the
 * BoardListener. Column width is read only when a column is added, so setColumnWidth must be
 * called first.
 */
package com.briretec.video.framework.view.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds columns of items that are put in a new order by a long press and drag. The
 * {@link BoardListener} hears when a drag starts or ends and where an item was dropped.
 */
public class ALHBoardView extends FrameLayout {

    public enum ColumnSnapPosition {
        LEFT, CENTER, RIGHT
    }

    public interface BoardListener {
        void onItemDrop(int fromPosition, int toPosition);

        void onDragStateChanged(int state, int x, int y, int position);
    }

    private final LinearLayout columnLayout;
    private BoardListener boardListener;
    /**
     * A new value affects only columns added after it, not existing ones. The default makes each
     * column as wide as the board.
     */
    private int columnWidth = LayoutParams.MATCH_PARENT;
    private boolean snapToColumnsWhenScrolling;
    private boolean snapToColumnWhenDragging;
    private boolean snapDragItemToTouch;
    private boolean snapToColumnInLandscape;
    private ColumnSnapPosition columnSnapPosition = ColumnSnapPosition.CENTER;

    public ALHBoardView(Context context) {
        this(context, null);
    }

    public ALHBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnLayout = new LinearLayout(context);
        columnLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(columnLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setColumnWidth(int width) {
        columnWidth = width;
    }

    public void setSnapToColumnsWhenScrolling(boolean snap) {
        snapToColumnsWhenScrolling = snap;
    }

    public void setSnapToColumnWhenDragging(boolean snap) {
        snapToColumnWhenDragging = snap;
    }

    public void setSnapDragItemToTouch(boolean snap) {
        snapDragItemToTouch = snap;
    }

    public void setSnapToColumnInLandscape(boolean snap) {
        snapToColumnInLandscape = snap;
    }

    public void setColumnSnapPosition(ColumnSnapPosition position) {
        columnSnapPosition = position;
    }

    public void setBoardListener(BoardListener listener) {
        boardListener = listener;
    }

    /**
     * Adds a column showing config's adapter and returns its list.
     */
    public ALHDragItemRecyclerView createRecycler(BoardConfigFactory.BoardConfig config) {
        ALHDragItemRecyclerView recyclerView = new ALHDragItemRecyclerView(getContext());
        // With no layout manager in config, this falls back to a LinearLayoutManager, which lays
        // items out vertically.
        recyclerView.setLayoutManager(config.layoutManager != null ? config.layoutManager
                : new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(config.nestedScroll);
        recyclerView.setAdapter(config.adapter);
        // Each column has its own helper and callback bound to its adapter, so a drag moves an
        // item only within that column.
        new ItemTouchHelper(new DragCallback(config.adapter)).attachToRecyclerView(recyclerView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
        // With margin 8 and spacing 4, a column gets 8 on the left and 12 on the right, so two
        // neighbouring columns sit 20 apart.
        params.leftMargin = config.margin;
        params.rightMargin = config.margin + config.spacing;
        columnLayout.addView(recyclerView, params);
        return recyclerView;
    }

    /**
     * dragFrom is where the current drag began and dragTo is the latest target. Both are
     * NO_POSITION while no drag is running.
     */
    private class DragCallback extends ItemTouchHelper.Callback {
        private final ALHDragItemAdapter adapter;
        private int dragFrom = RecyclerView.NO_POSITION;
        private int dragTo = RecyclerView.NO_POSITION;

        DragCallback(ALHDragItemAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        /**
         * Long press starts a drag and swiping is off, so onSwiped has nothing to do.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            // Holders of the adapter's own type stay still (flags 0) when dragOnLongPress is false
            // or canDrag fails. canDrag gets the whole item view, so it passes only when the
            // holder's handle is the item view itself. Other holders may move in all four
            // directions.
            if (holder instanceof ALHDragItemAdapter.ViewHolder) {
                ALHDragItemAdapter.ViewHolder dragHolder = (ALHDragItemAdapter.ViewHolder) holder;
                if (!dragHolder.dragOnLongPress || !dragHolder.canDrag(dragHolder.itemView)) {
                    return 0;
                }
            }
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            // This runs each time the dragged item passes over another. The adapter moves the item
            // at once, and dragTo is overwritten while dragFrom keeps the start. Returning true
            // tells the helper the move was done.
            adapter.changeItemPosition(from.getAdapterPosition(), to.getAdapterPosition());
            dragTo = to.getAdapterPosition();
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            // Only the start of a drag is handled here; the release comes with a null holder and
            // is left to clearView. dragTo starts equal to dragFrom, so a drop without any move
            // reports the same position twice.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                dragFrom = holder.getAdapterPosition();
                dragTo = dragFrom;
                if (boardListener != null) {
                    boardListener.onDragStateChanged(actionState, (int) holder.itemView.getX(),
                            (int) holder.itemView.getY(), dragFrom);
                }
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            // The NO_POSITION check stops a clearView with no recorded drag from reporting a drop.
            // The drop is reported before the idle state.
            if (boardListener != null && dragFrom != RecyclerView.NO_POSITION) {
                boardListener.onItemDrop(dragFrom, dragTo);
                boardListener.onDragStateChanged(ItemTouchHelper.ACTION_STATE_IDLE, (int) holder.itemView.getX(),
                        (int) holder.itemView.getY(), dragTo);
            }
            // Both positions are reset whether or not a listener is set, so the next drag starts
            // clean.
            dragFrom = RecyclerView.NO_POSITION;
            dragTo = RecyclerView.NO_POSITION;
        }
    }
}
