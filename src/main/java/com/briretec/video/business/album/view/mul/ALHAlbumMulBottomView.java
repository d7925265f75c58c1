/*
 * Builds the bottom tray of a multi-select album screen: a horizontal strip of the chosen items
 * that can be dragged to reorder, above a bar with total duration, a hint and a confirm button.
 * Callers feed the selection through setAlbumData or updateItem. Each change rewrites the adapter
 * list, and refreshSelectBar then recomputes the bar from that list. Action 1003 drops one item
 * and sends the shortened list out with action 1002 in submitResult. Any other action id is passed
 * on to the outer listener, which is also how the select bar's 1001 query gets answered.
 */
package com.briretec.video.business.album.view.mul;

import static com.briretec.video.framework.util.DrawableUtils2.dipToPxInt;
import static com.briretec.video.framework.util.DrawableUtils2.getColor2;
import static com.briretec.video.framework.util.DrawableUtils2.getDrawable2;
import static com.briretec.video.framework.util.DrawableUtils2.getString2;
import static com.briretec.video.framework.util.DrawableUtils2.tintedDrawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briretec.video.AppResources.ColorRes2;
import com.briretec.video.AppResources.DrawableIds;
import com.briretec.video.AppResources.LayoutIds;
import com.briretec.video.AppResources.StringRes;
import com.briretec.video.AppResources.ViewIds;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.business.album.view.select.CheckRadioButton;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.TimeUtils;
import com.briretec.video.framework.view.ALHDinBoldTextView;
import com.briretec.video.framework.view.ALHRoundedFrameLayout;
import com.briretec.video.framework.view.draglistview.ALHBoardView;
import com.briretec.video.framework.view.draglistview.ALHDragItemRecyclerView;
import com.briretec.video.framework.view.draglistview.BoardConfigFactory;
import com.briretec.video.framework.view.gesture.TouchAreaExpander;

import java.util.ArrayList;
import java.util.List;

public class ALHAlbumMulBottomView extends LinearLayout implements ActionHandler {

    /**
     * Outer handler that receives 1002 results and every action this view does not handle itself.
     * The select bar is built with this view as its listener, so its 1001 query reaches this
     * handler through handleAction's forwarding.
     */
    ActionHandler listener;
    private SelectBarView selectBar;
    private ALHDragItemRecyclerView recyclerView;
    private ALHMulBottomViewAdapter<ThumbnailItemView, ALHMediaAlbum> adapter;

    /**
     * Orientation is set first so the board and the select bar stack top to bottom. The background
     * is a rounded drawable built with 10dp radius values in dark_black, applied after the
     * children exist.
     */
    public ALHAlbumMulBottomView(@NonNull Context context, ActionHandler listener) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.listener = listener;
        initViews();
        this.setBackground(DrawableUtils2.buildRoundedDrawable(0, 0, dipToPxInt(10f), dipToPxInt(10f), 0, 0, getColor2(ColorRes2.dark_black)));
    }

    /**
     * Only the board view from the inflated layout is added to this view. Its recycler uses a
     * horizontal LinearLayoutManager, so thumbnails scroll sideways, and the adapter starts with
     * an empty list until setAlbumData or updateItem fills it.
     */
    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(LayoutIds.drage_view_board_layout, null, false);
        ALHBoardView boardView = root.findViewById(ViewIds.board_view);
        boardView.setColumnWidth(-1);
        boardView.setSnapToColumnsWhenScrolling(false);
        boardView.setSnapToColumnWhenDragging(true);
        boardView.setSnapDragItemToTouch(true);
        boardView.setSnapToColumnInLandscape(false);
        boardView.setColumnSnapPosition(ALHBoardView.ColumnSnapPosition.CENTER);
        boardView.setBoardListener(new BottomBoardListener(this));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the strip takes the full width and only
        // the height it needs.
        this.addView(boardView, new LayoutParams(-1, -2));

        // ThumbnailItemView.ID is handed to the adapter; it is the same id every thumbnail sets on
        // itself in its constructor.
        adapter = new BottomItemAdapter(this, getContext(), new ArrayList<>(), ThumbnailItemView.ID, true);
        recyclerView = boardView.createRecycler(BoardConfigFactory.BoardConfigBuilder.create(adapter)
                .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))
                .setNestedScroll(false)
                .setSpacing(0).setMargin(0).build()
        );
        // Only the top gets padding, so thumbnails start 22dp below the strip's top edge.
        recyclerView.setPadding(0,
                dipToPxInt(22f),
                0, 0);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));

        // The bar is added after the board, so in this vertical layout it sits below the strip:
        // 60dp high, with 30dp of space under it.
        selectBar = new SelectBarView(getContext(), this);
        LayoutParams params = new LayoutParams(-1, dipToPxInt(60f));
        params.bottomMargin = dipToPxInt(30f);
        addView(selectBar, params);
    }

    /**
     * Sends the adapter's current item list, in its current drag order, to the outer listener.
     */
    final void submitResult() {
        List<ALHMediaAlbum> list = adapter.getItems();
        EventParams params = EventParams.obtain();
        params.put(EventKeys.DATA, list);
        // 1002 hands the current selection to the listener
        listener.handleAction(1002, params, null);
        // The params are recycled right after the call, so the listener must read the data during
        // handleAction and must not keep the params object.
        params.recycle();
    }

    /**
     * Replaces the whole selection, then redraws the bar so the count and duration match the new
     * list.
     */
    public void setAlbumData(List<ALHMediaAlbum> albums) {
        adapter.setItems(albums);
        refreshSelectBar();
    }

    /**
     * Integer.MIN_VALUE means append: the album is bound at index size, the end of the list, and
     * the strip scrolls to the last item. Any other value removes the entry at position - 1; for
     * example, position 3 removes index 2. The sel argument is not read here.
     */
    public void updateItem(ALHMediaAlbum album, AlbumSelection sel, int position) {
        if (position == Integer.MIN_VALUE) {
            adapter.bindItem(adapter.getItems().size(), album);
            // getItemCount() - 1 is the last adapter position, so the newly appended thumbnail
            // comes into view.
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        } else {
            adapter.removeItem(position - 1);
        }
        refreshSelectBar();
    }

    public void refreshSelectBar() {
        selectBar.updateWithAlbums(adapter.getItems());
    }

    @Override
    public boolean handleAction(int actionId, EventParams params, EventParams retParam) {
        boolean handled = false;
        // 1003 removes the album carried in the params
        if (actionId == 1003) {
            ALHMediaAlbum album = EventParams.get(params, EventKeys.DATA, ALHMediaAlbum.class, null);
            if (album != null) {
                // indexOf matches by equals, so the album in the params has to equal an item
                // already in the adapter list.
                int idx = adapter.getItems().indexOf(album);
                adapter.removeItem(idx);
                submitResult();
            }
            handled = true;
        }

        if (!handled) {
            if (listener != null && listener.handleAction(actionId, params, retParam)) {
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * Horizontal bar, from left to right: time icon, total time, original-image check box and its
     * label, a hint that takes the free width, and the confirm button. updateWithAlbums is the
     * only method that sets its state. The constructor calls it with null, so the bar starts in
     * the empty state.
     */
    static class SelectBarView extends LinearLayout {
        ActionHandler listener;
        private ALHDinBoldTextView timeText;
        private View timeIcon;
        private CheckRadioButton checkBox;
        private TextView originalText;
        private TextView hintText;
        private LayoutParams hintParams;
        private TextView nextButton;

        /**
         * buildViews must run first because updateWithAlbums writes to every child view.
         */
        public SelectBarView(Context context, ActionHandler listener) {
            super(context);
            this.listener = listener;
            buildViews();
            updateWithAlbums(null);
        }

        private void buildViews() {
            timeIcon = new View(getContext());
            LayoutParams lp = new LayoutParams(dipToPxInt(18f), dipToPxInt(18f));
            lp.leftMargin = dipToPxInt(18f);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(timeIcon, lp);

            timeText = new ALHDinBoldTextView(getContext());
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            lp = new LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = DrawableUtils2.dipToPxInt(10f);
            addView(timeText, lp);

            checkBox = new CheckRadioButton(getContext());
            checkBox.setButtonDrawable(null);
            checkBox.setBackground(getDrawable2(DrawableIds.picture_bg_selector));
            checkBox.setVisibility(View.GONE);
            LayoutParams checkParams = new LayoutParams(40, 40);
            checkParams.gravity = Gravity.CENTER_VERTICAL;
            checkParams.leftMargin = dipToPxInt(32f);
            addView(checkBox, checkParams);
            // TouchAreaExpander enlarges the tap area around the small check box.
            TouchAreaExpander.expandTouchArea(checkBox, 100);
            // selectionState is assigned before the constructor's first updateWithAlbums call.
            // While it is null, that method skips the 1001 query and the check box and label stay
            // hidden.
            selectionState = MediaProcessor.getBooleanCallback();
            checkBox.setOnCheckedChangeListener(new BottomCheckedChangeListener(this));

            originalText = new TextView(getContext());
            originalText.setText("原图");
            originalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dipToPxInt(14f));
            originalText.setTextColor(Color.WHITE);
            originalText.setVisibility(View.GONE);
            lp = new LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = checkParams.leftMargin = dipToPxInt(6f);
            addView(originalText, lp);

            hintText = new TextView(getContext());
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dipToPxInt(12f));
            // Width 0 with weight 1 makes the hint take all the space left over, which pushes the
            // next button to the right edge.
            hintParams = new LayoutParams(0, -2, 1f);
            hintParams.gravity = Gravity.CENTER_VERTICAL;
            addView(hintText, hintParams);

            nextButton = new TextView(getContext());
            nextButton.setText(getString2(StringRes.next));
            nextButton.setTextColor(Color.WHITE);
            nextButton.setGravity(Gravity.CENTER);
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dipToPxInt(13));
            nextButton.setPadding(dipToPxInt(12f), dipToPxInt(9f), dipToPxInt(12f), dipToPxInt(9f));
            lp = new LayoutParams(-2, -2);
            lp.rightMargin = dipToPxInt(17f);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            addView(nextButton, lp);
        }

        /**
         * Both gradient stops use the same color, so the result is a flat fill: default_green when
         * enabled and default_green40 when disabled, with 4dp corners. A new drawable is built on
         * every call.
         */
        public GradientDrawable createButtonBackground(boolean enabled) {
            GradientDrawable gradientDrawable;
            if (enabled) {
                int[] colors = new int[]{
                        getColor2(ColorRes2.default_green),
                        getColor2(ColorRes2.default_green),
                };
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            } else {
                int[] colors = new int[]{
                        getColor2(ColorRes2.default_green40),
                        getColor2(ColorRes2.default_green40),
                };
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            }
            gradientDrawable.setCornerRadius(dipToPxInt(4f));
            return gradientDrawable;
        }

        /**
         * Only its null check is used in this class, as the gate for the 1001 query.
         */
        MediaProcessor.BooleanCallback selectionState;

        /**
         * Recomputes the whole bar from the list on each call. The toggle's visibility comes from
         * the listener's reply to 1001: 0 hides the check box and label, and 1 shows them. Any
         * other value, including the -1 default when no DATA comes back, leaves them as they were.
         */
        public void updateWithAlbums(List<ALHMediaAlbum> albums) {
            if (selectionState != null && listener != null) {
                EventParams outParam = EventParams.obtain();
                // 1001 asks the listener whether the original-image toggle is shown
                listener.handleAction(1001, null, outParam);
                int config = EventParams.get(outParam, EventKeys.DATA, Integer.class, -1);
                if (config == 0) {
                    checkBox.setVisibility(View.GONE);
                    originalText.setVisibility(View.GONE);
                } else if (config == 1) {
                    checkBox.setVisibility(View.VISIBLE);
                    originalText.setVisibility(View.VISIBLE);
                }
                outParam.recycle();
            }

            // A null list and an empty list share one state: no time shown, a hint that videos and
            // images cannot be selected together, an 18dp left margin, and a disabled button with
            // no count.
            if (albums == null || albums.size() == 0) {
                timeIcon.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                hintText.setTextColor(getColor2(ColorRes2.default_gray50));
                hintText.setText("暂不支持同时选中视频与图片");
                hintParams.leftMargin = dipToPxInt(18f);
                disableNext();
                nextButton.setText("选好了");
                return;
            }

            // Only the first item's isVideo picks the branch, so the whole list is treated either
            // as videos or as images.
            if (albums.get(0).isVideo) {
                updateForVideos(albums);
            } else {
                updateForImages(albums);
            }
            // The label carries the item count; for example, three items give 选好了(3).
            nextButton.setText("选好了(" + albums.size() + ")");
        }

        /**
         * Removing the click listener is what makes the button inert; the paler background only
         * signals that state.
         */
        private void disableNext() {
            nextButton.setBackground(createButtonBackground(false));
            nextButton.setOnClickListener(null);
        }

        /**
         * A new click listener is attached on each call and replaces the previous one.
         */
        private void enableNext() {
            nextButton.setBackground(createButtonBackground(true));
            nextButton.setOnClickListener(new BottomActionClickListener(this));
        }

        /**
         * Sums durationLong over all items and shows the total. Above 15 * 60 * 1000 = 900000, the
         * 15-minute limit in milliseconds, the icon, time and hint turn default_green40 and the
         * hint warns of the limit, but the button stays usable. Below 5000, that is 5 s, the
         * button is disabled. For example, clips of 2000 and 2500 give 4500 and disable it, while
         * 600000 plus 360000 gives 960000, which shows the warning yet still enables the button.
         */
        private void updateForVideos(List<ALHMediaAlbum> albums) {
            long duration = 0;
            for (ALHMediaAlbum album : albums) {
                duration += album.durationLong;
            }

            timeIcon.setBackgroundDrawable(getDrawable2(DrawableIds.ic_total_time));
            timeIcon.setVisibility(View.VISIBLE);
            timeText.setTextColor(getColor2(ColorRes2.default_white));
            timeText.setVisibility(View.VISIBLE);
            hintText.setTextColor(getColor2(ColorRes2.default_gray50));
            hintText.setText("长按拖动调整顺序");

            // The margin is 8dp here, against 18dp in the empty state, because the time icon and
            // text are visible to the left of the hint.
            hintParams.leftMargin = dipToPxInt(8f);
            timeText.setText(TimeUtils.formatDuration(duration));
            if (duration > 15 * 60 * 1000) {
                hintText.setText("所选视频最长支持15分钟");
                timeIcon.setBackgroundDrawable(tintedDrawable(DrawableIds.ic_total_time, getColor2(ColorRes2.default_green40)));
                timeText.setTextColor(getColor2(ColorRes2.default_green40));
                hintText.setTextColor(getColor2(ColorRes2.default_green40));
            }
            if (duration < 5000) {
                disableNext();
            } else {
                enableNext();
            }
        }

        /**
         * Images have no total time, so the icon and text are hidden. updateWithAlbums only calls
         * this with a non-empty list, so the button ends up enabled.
         */
        private void updateForImages(List<ALHMediaAlbum> albums) {
            timeIcon.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            hintText.setTextColor(getColor2(ColorRes2.default_gray50));
            hintText.setText("长按拖动调整顺序");
            hintParams.leftMargin = dipToPxInt(8f);
            if (albums.size() > 0) {
                enableNext();
            } else {
                disableNext();
            }
        }
    }

    /**
     * One cell of the strip: a 60dp center-cropped thumbnail, a duration label in the bottom-right
     * corner and a 20dp remove button in the top-right corner, with setRadius given 2dp.
     */
    static class ThumbnailItemView extends ALHRoundedFrameLayout {

        public static final int ID = 109265699;
        public ALHDinBoldTextView durationText;
        public ImageView thumbnail;
        ActionHandler listener;
        public View removeButton;

        public ThumbnailItemView(@NonNull Context context, ActionHandler listener) {
            super(context);
            setId(ID);
            this.listener = listener;
            buildViews();
            this.setRadius(dipToPxInt(2f));
        }

        private void buildViews() {
            thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dipToPxInt(60f), dipToPxInt(60f));
            addView(thumbnail, lp);

            durationText = new ALHDinBoldTextView(getContext());
            durationText.setTextColor(getColor2(ColorRes2.default_white));
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            lp = new FrameLayout.LayoutParams(-2, -2);
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp.bottomMargin = lp.rightMargin = dipToPxInt(5f);
            durationText.setShadowLayer(5f, 0f, dipToPxInt(2f), getColor2(ColorRes2.selectvideo_shadow_color));
            addView(durationText, lp);

            removeButton = new View(getContext());
            removeButton.setBackground(getDrawable2(DrawableIds.album_mul_close));
            lp = new FrameLayout.LayoutParams(dipToPxInt(20f), dipToPxInt(20f));
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            lp.topMargin = lp.rightMargin = dipToPxInt(5f);
            addView(removeButton, lp);
        }

        /**
         * A null album returns early and leaves the cell's earlier listeners and image in place.
         * Otherwise both listeners are rebuilt to capture this album, and position is not read.
         * The placeholder icons are plain color drawables in the load-default color. Videos load
         * from videoPath and images from imagePath.
         */
        public void bindAlbum(ALHMediaAlbum album, int position) {
            if (album == null) {
                return;
            }
            removeButton.setOnClickListener(new BottomItemSelectListener(this, album));
            setOnClickListener(new BottomItemPreviewListener(this, album));
            PluginIcons pluginIcons = new PluginIcons();
            pluginIcons.icon = new ColorDrawable(getColor2(ColorRes2.selectvideo_load_default_color));
            pluginIcons.iconSelected = new ColorDrawable(getColor2(ColorRes2.selectvideo_load_default_color));
            if (album.isVideo) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(album.duration);
                ImageLoader.getInstance().loadWithOptions(album.videoPath, thumbnail, pluginIcons);
            } else {
                durationText.setVisibility(View.GONE);
                ImageLoader.getInstance().loadWithOptions(album.imagePath, thumbnail, pluginIcons);
            }
        }
    }
}
