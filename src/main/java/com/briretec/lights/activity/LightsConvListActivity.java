/*
 * Lists the user's conversations in a vertical RecyclerView. onCreate wires a linear layout
 * manager and a ConvAdapter, then showNotLoginView asks an IM engine session for the current user
 * to sync conversations, passing a ConvListCallback that holds this activity. The adapter reads
 * the shared conversations list both for its item count and for each row. Each row's view holder
 * sets rounded backgrounds built by roundRectDrawable.
 */
package com.briretec.lights.activity;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.v.R;
import com.briretec.im.AHIMEngine;
import com.briretec.im.model.AHIMConversation;

import java.util.List;

public class LightsConvListActivity extends AHBaseActivity {

    /**
     * Shared with the adapter. getItemCount reports 0 while it is null, and bindHolder indexes it
     * by adapter position, so it must hold at least as many items as were last reported to
     * RecyclerView.
     */
    List<AHIMConversation> conversations;

    ConvAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lights_conv_list);

        recyclerView = (RecyclerView)findViewById(R.id.lights_conv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ConvAdapter();
        recyclerView.setAdapter(adapter);

        showNotLoginView();
    }

    private void showNotLoginView() {
        // Runs the whole chain on each call: it refreshes the engine, opens the session for
        // LightsUserIMManager's user id, and starts a sync with -1 and 100; results reach the
        // callback, not a return value.
        AHIMEngine.refreshEngine(AHIMEngine.EngineType.AHIMEngineTypeDingTalk)
                .getSession(LightsUserIMManager.getInstance().getUserId())
                .getConversationApi()
                .syncConversations(-1, 100, new ConvListCallback(LightsConvListActivity.this));
    }

    class ConvAdapter extends RecyclerView.Adapter {
        final LightsConvListActivity activity = LightsConvListActivity.this;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConvViewHolder convViewHolder = (ConvViewHolder)holder;
            bindHolder(convViewHolder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ConvViewHolder convViewHolder = inflateHolder(parent, viewType);
            return convViewHolder;
        }

        public ConvViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LightsConvListActivity.this).inflate(R.layout.ah_lights_conv_item, parent, false);
            return new ConvViewHolder(view);
        }

        public void bindHolder(ConvViewHolder holder, int position) {
            // position comes from RecyclerView and stays below getItemCount, so get() is in range
            // as long as the list does not shrink without the adapter being told.
            AHIMConversation conv = conversations.get(position);
            holder.title.setText("title=" + conv.title);
            holder.cid.setText("cid=" + conv.cid);
            // Recycled holders keep their old text, so the empty-string branch clears a previous
            // row's last message when this conversation has none.
            if (conv.lastMsg != null) {
                holder.lastMsg.setText(conv.lastMsg.content);
            }
            else {
                holder.lastMsg.setText("");
            }

            holder.redPoint.setText(String.valueOf(conv.redPoint));

            // A fresh listener is set on every bind so that a recycled row's click refers to the
            // conversation now shown in it, not the one it showed before.
            holder.root.setOnClickListener(new ConversationClickListener(ConvAdapter.this, conv));
        }

        @Override
        public int getItemCount() {
            if (conversations == null) return 0;

            return conversations.size();
        }
    }

    private class ConvViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView title;
        TextView cid;
        TextView lastMsg;
        TextView redPoint;

        public ConvViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(R.id.lights_conv_item_title);
            cid = itemView.findViewById(R.id.lights_conv_item_cid);
            lastMsg = itemView.findViewById(R.id.lights_conv_item_last_msg);
            redPoint = itemView.findViewById(R.id.lights_conv_item_red_point);

            // Backgrounds are set once per holder rather than per bind: the row gets 2dp corners
            // in white and the counter badge 16dp corners, both converted to pixels by
            // DensityUtils.
            itemView.setBackgroundDrawable(roundRectDrawable(DensityUtils.dip2px(LightsConvListActivity.this, 2.0F), Color.WHITE));
            redPoint.setBackgroundDrawable(roundRectDrawable(DensityUtils.dip2px(LightsConvListActivity.this, 16.0F), 0xFFF3304B));
        }
    }

    private ShapeDrawable roundRectDrawable(int size, int color) {
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so one
        // size rounds every corner equally; the null inset and inner radii make it a filled shape.
        float[] outerR = new float[] {size, size, size, size, size, size, size, size};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }
}
