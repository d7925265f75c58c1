/*
 * Lists calendar to-do items. Each row shows a type icon and name plus a variable number of
 * key-value lines. The holder keeps a pool of key-value views that starts at three and only grows,
 * reusing them across binds and hiding the unused ones. Every bind also reports an exposure event
 * with the item's type, id, name, deadline text and position.
 */
package com.briretec.lights.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.resources.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.lights.business.out.CalendarTodoListOutData;
import com.briretec.lights.view.CalendarEventKeyValueView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarEventListAdapter extends AHBaseAdapter<CalendarTodoListOutData.DataDTO.ItemsDTO> {

    public CalendarEventListAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup) {
        return new CalendarEventViewHolder(LayoutInflater
            .from(viewGroup.getContext())
            .inflate(R.layout.ah_lights_calendar_event_view, viewGroup, false));
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull CalendarTodoListOutData.DataDTO.ItemsDTO item) {
        ((CalendarEventViewHolder) viewHolder).bind(item, position);
        // Exposure tracking runs on every bind, including rebinds of recycled holders.
        trackEventExposure(viewHolder, item, position);
    }

    private void trackEventExposure(AHBaseViewHolder viewHolder, CalendarTodoListOutData.DataDTO.ItemsDTO item, int position){
        Map<String,String> properties = new HashMap<String,String>();
        properties.put("notetype",item.todoTypeName);
        // A null id becomes an empty string; otherwise it is turned into text, e.g. 42 gives "42".
        properties.put("noteid",item.id == null? "" : ("" + item.id));
        properties.put("notename",item.getTodoName());
        properties.put("timedeadline",item.getDistanceTime());
        // The adapter position is sent as a string, e.g. "0" for the first row.
        UserTrack.trackExposureWithPosition("alihospital_app.notelist.notelist.0",viewHolder.itemView,"appbasic","" + position,properties);
    }

    private final static class CalendarEventViewHolder extends AHBaseViewHolder {

        private LinearLayout container;
        private JKUrlImageView avatarView;
        private TextView titleView;
        /**
         * Key-value rows inside container; holds as many views as the largest info list this
         * holder has bound, with a minimum of three.
         */
        private List<CalendarEventKeyValueView> keyValueViews = new ArrayList<>();

        public CalendarEventViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            avatarView = itemView.findViewById(R.id.img_avatar);
            titleView = itemView.findViewById(R.id.tv_title);

            // Three rows are created up front; the first sits 18dp below the title, the other two
            // 12dp apart.
            for (int i = 0; i < 3; i++) {
                CalendarEventKeyValueView view = new CalendarEventKeyValueView(itemView.getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                if (i == 0) {
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = ScreenUtils.dpToPx(18);
                } else {
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = ScreenUtils.dpToPx(12);
                }
                keyValueViews.add(view);
                container.addView(view);
            }
        }

        public void bind(@NonNull CalendarTodoListOutData.DataDTO.ItemsDTO item, int position) {
            avatarView.setImageUrl(item.todoTypeIcon);
            titleView.setText(item.todoTypeName);
            bindTodoInfos(item.todoInfo);
        }

        private void bindTodoInfos(List<CalendarTodoListOutData.DataDTO.ItemsDTO.TodoInfoDTO> infos) {
            int size = infos == null ? 0 : infos.size();

            // Walks max(info count, pool size) slots: slots with a view and an info are bound,
            // surplus views are hidden, missing views are created. E.g. 5 infos with 3 views binds
            // 0 to 2 and creates 3 and 4; a later bind with 2 infos hides 2, 3 and 4.
            for (int index = 0; index < Math.max(size, keyValueViews.size()); index++) {
                if (index < keyValueViews.size() && index < size) {
                    bindTodoInfo(keyValueViews.get(index), infos.get(index));
                } else if (index < keyValueViews.size() && index >= size) {
                    keyValueViews.get(index).setVisibility(View.GONE);
                } else {
                    // Reached only when index equals the pool size and is below the info count, so
                    // the view added here is exactly keyValueViews.get(index); added rows use an
                    // 8dp margin.
                    CalendarEventKeyValueView view = new CalendarEventKeyValueView(itemView.getContext());
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = ScreenUtils.dpToPx(8);
                    keyValueViews.add(view);
                    container.addView(view);
                    bindTodoInfo(keyValueViews.get(index), infos.get(index));
                }
            }
        }

        private void bindTodoInfo(CalendarEventKeyValueView view, CalendarTodoListOutData.DataDTO.ItemsDTO.TodoInfoDTO todoInfo) {
            // Visibility is restored because an earlier bind with fewer infos may have hidden this
            // view.
            view.setVisibility(View.VISIBLE);
            view.getKeyView().setText(todoInfo.title);
            view.getValueView().setText(todoInfo.desc);

            // Both branches set visibility so a reused view never keeps the previous info's icon
            // state.
            if (TextUtils.isEmpty(todoInfo.icon)) {
                view.getImgTag().setVisibility(View.GONE);
            } else {
                view.getImgTag().setVisibility(View.VISIBLE);
                view.getImgTag().setImageUrl(todoInfo.icon);
            }
        }
    }
}
