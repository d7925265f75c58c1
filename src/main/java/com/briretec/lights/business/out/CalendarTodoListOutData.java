package com.briretec.lights.business.out;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CalendarTodoListOutData implements IMTOPDataObject {

    @JSONField(name = "data")
    public DataDTO data;
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "status")
    public Integer status;
    @JSONField(name = "trace")
    public String trace;

    public static class DataDTO implements IMTOPDataObject {
        @JSONField(name = "is_finish")
        public Boolean isFinish;
        @JSONField(name = "items")
        public List<ItemsDTO> items;
        /**
         * The total arrives as a string rather than a number.
         */
        @JSONField(name = "total")
        public String total;

        public static class ItemsDTO implements IMTOPDataObject {

            @JSONField(name = "id")
            public Integer id;
            @JSONField(name = "todo_info")
            public List<TodoInfoDTO> todoInfo;
            @JSONField(name = "todo_link")
            public String todoLink;
            @JSONField(name = "todo_type_icon")
            public String todoTypeIcon;
            @JSONField(name = "todo_type_name")
            public String todoTypeName;

            public String getTodoName() {
                for (TodoInfoDTO item : todoInfo) {
                    if (TextUtils.equals("name", item.type)) {
                        return item.desc;
                    }
                }
                return "";
            }

            /**
             * Uses the same scan keyed on "time", but returns that entry's distanceTime instead of
             * its desc. The result can still be null if distance_time was missing from the matched
             * entry.
             */
            public String getDistanceTime() {
                for (TodoInfoDTO item : todoInfo) {
                    if (TextUtils.equals("time", item.type)) {
                        return item.distanceTime;
                    }
                }
                return "";
            }

            public static class TodoInfoDTO implements IMTOPDataObject {
                @JSONField(name = "desc")
                public String desc;
                @JSONField(name = "distance_time")
                public String distanceTime;
                @JSONField(name = "icon")
                public String icon;
                @JSONField(name = "title")
                public String title;
                @JSONField(name = "type")
                public String type;
            }
        }
    }
}
