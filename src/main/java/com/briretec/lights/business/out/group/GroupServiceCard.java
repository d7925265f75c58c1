/*
 * A service card from a group response, filled from JSON by fastjson and able to be written to,
 * and rebuilt from, an Android Parcel. writeToParcel and the Parcel constructor walk the fields in
 * the same order, store the two booleans as single bytes and the ints as ints, and CREATOR
 * connects the reading side to the framework. A new field must be added at the same position in
 * both methods.
 */
package com.briretec.lights.business.out.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class GroupServiceCard implements Parcelable {

    /**
     * Values for displayStrategy: 0 groups cards together and 1 shows each card on its own. A
     * missing display_strategy key leaves the field at 0, which equals this grouped value.
     */
    public static int DISPLAY_STRATEGY_BY_CARD_GROUP = 0;
    public static int DISPLAY_STRATEGY_BY_CARD = 1;

    // 服务卡id
    @JSONField(name = "service_id")
    public String id;
    // 服务卡名称
    @JSONField(name = "service_card_name")
    public String serviceCardName;
    // 服务卡副标题
    @JSONField(name = "service_card_desc")
    public String serviceCardDesc;
    // 服务卡icon地址
    @JSONField(name = "img_introduce_url")
    public String imgIntroduceUrl;
    // 服务卡按钮名称
    @JSONField(name = "button_name")
    public String buttonName;
    // 服务卡按钮事件
    @JSONField(name = "button_action")
    public String buttonAction;
    // 服务卡查看详情跳转url
    @JSONField(name = "jump_url")
    public String jumpUrl;
    // 服务卡详情页empty底部警告文案
    @JSONField(name = "toast_content")
    public String toastContent;
    // 服务卡绑定的插件ID
    @JSONField(name = "plugin_id")
    public String pluginId;
    // 服务卡是否在插件列表中展示角标
    @JSONField(name = "show_cross")
    public boolean showCross;
    // 服务卡的上下线状态，显示用
    @JSONField(name = "online_status")
    public String onlineStatus;
    // 服务卡的权重
    @JSONField(name = "weight_point")
    public int weightPoint;
    // 服务卡是否需要优先展示
    @JSONField(name = "priority_display")
    public boolean priorityDisplay;
    // 服务卡展示策略，0为按card聚合展示，1为按card展示
    @JSONField(name = "display_strategy")
    public int displayStrategy;

    /**
     * Empty constructor, so fastjson can create the card before setting its fields.
     */
    public GroupServiceCard() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A Parcel stores no field names, so any
     * mismatch would load each later value into the wrong field.
     */
    protected GroupServiceCard(Parcel in) {
        id = in.readString();
        serviceCardName = in.readString();
        serviceCardDesc = in.readString();
        imgIntroduceUrl = in.readString();
        buttonName = in.readString();
        buttonAction = in.readString();
        jumpUrl = in.readString();
        toastContent = in.readString();
        pluginId = in.readString();
        // A byte of 0 reads as false and any other byte as true, which matches the 1 or 0 written
        // by writeToParcel.
        showCross = in.readByte() != 0;
        onlineStatus = in.readString();
        weightPoint = in.readInt();
        priorityDisplay = in.readByte() != 0;
        displayStrategy = in.readInt();
    }

    public static final Creator<GroupServiceCard> CREATOR = new Creator<GroupServiceCard>() {
        @Override
        public GroupServiceCard createFromParcel(Parcel in) {
            return new GroupServiceCard(in);
        }

        @Override
        public GroupServiceCard[] newArray(int size) {
            return new GroupServiceCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(serviceCardName);
        dest.writeString(serviceCardDesc);
        dest.writeString(imgIntroduceUrl);
        dest.writeString(buttonName);
        dest.writeString(buttonAction);
        dest.writeString(jumpUrl);
        dest.writeString(toastContent);
        dest.writeString(pluginId);
        // Booleans go out as one byte each, 1 for true and 0 for false, and are read back with
        // readByte.
        dest.writeByte((byte) (showCross ? 1 : 0));
        dest.writeString(onlineStatus);
        dest.writeInt(weightPoint);
        dest.writeByte((byte) (priorityDisplay ? 1 : 0));
        // displayStrategy is the last value written here and the last one read in the constructor.
        dest.writeInt(displayStrategy);
    }
}
