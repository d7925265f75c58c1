/*
 * Holds one delivery address or pickup-station record and derives display text and region checks
 * from it. The formatting methods feed into append, which joins the non-empty parts. The free-text
 * detail goes through getAddressDetail, which strips the town name, before it is shown, compared
 * or parcelled. writeToParcel and create write and read the fields in one fixed order. Every
 * method first checks the static $ipChange hook; when it is set, the method hands its call and
 * arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.tmall.wireless.address.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class AddressInfo implements Parcelable {

    /**
     * Shared by all instances; while it is null every method runs its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Free-text detail as stored; fullAddressWithDivider, equals and writeToParcel read it through
     * getAddressDetail, which removes the town name.
     */
    public String addressDetail;
    // 城市
    public String city;
    // 邮编
    public String post;
    // 收件人
    public String fullName;
    // 状态
    public String status;
    // 电话
    public String mobile;
    // 主键
    public long deliverId;
    // 地址编号
    public String divisionCode;
    // 区/县
    public String area;
    // 省
    public String province;
    // 镇
    public String town;
    public boolean noTown;
    // 街道 ID
    public String townDivisionCode;

    // Type: 0 - address, 1 - station
    public int addressType;

    /**
     * Values for addressType; setStation and isStation map between them and a boolean.
     */
    public static final int ADDRESS_TYPE_BUYER = 0;

    public static final int ADDRESS_TYPE_STATION = 1;

    /**
     * Six-digit province-level codes; of these only DIVISION_CODE_OT is used, and it is compared
     * whole in isOverseas.
     */
    public static final String DIVISION_CODE_HK = "810000";

    public static final String DIVISION_CODE_MC = "820000";

    public static final String DIVISION_CODE_TW = "710000";

    public static final String DIVISION_CODE_OT = "990000";

    /**
     * Three-digit prefixes that isMainland rejects with startsWith.
     */
    public static final String DIVISION_CODE_TW_PR = "710";
    public static final String DIVISION_CODE_HK_PR = "810";
    public static final String DIVISION_CODE_MC_PR = "820";
    public static final String DIVISION_CODE_OT_PR = "990";

    /**
     * Values stored in status; setDefault writes one of them and isDefault checks for
     * STATE_DEFAULT.
     */
    public static final String STATE_DEFAULT = "1";
    public static final String STATE_NON_DEFAULT = "0";

    /**
     * A station is never reported as default, even when status is STATE_DEFAULT.
     */
    public boolean isDefault() {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("isDefault.()Z", new Object[]{this});
        }
        return STATE_DEFAULT.equals(status) && !isStation();
    }

    public void setDefault(boolean state) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setDefault.(Z)V", new Object[]{this, state});
        } else {
            status = state ? STATE_DEFAULT : STATE_NON_DEFAULT;
        }
    }

    public void setStation(boolean isStation) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setStation.(Z)V", new Object[]{this, Boolean.valueOf(isStation)});
        } else {
            addressType = isStation ? ADDRESS_TYPE_STATION : ADDRESS_TYPE_BUYER;
        }
    }

    public boolean isStation() {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("isStation.()Z", new Object[]{this});
        }
        return ADDRESS_TYPE_STATION == addressType;
    }

    /**
     * Joins province, city, area, town and the town-stripped detail with no separator between
     * them.
     */
    public String fullAddress() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("fullAddress.()Ljava/lang/String;", new Object[]{this});
        }
        return fullAddressWithDivider("");
    }

    /**
     * Null or empty parts are skipped, so an address with no town gives province, city, area and
     * detail joined by the divider.
     */
    public String fullAddressWithDivider(String divider) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("fullAddressWithDivider.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, divider});
        }

        return append(divider, province, city, area, town, getAddressDetail());
    }

    /**
     * Returns addressDetail unchanged when it or town is empty; otherwise it removes every
     * occurrence of the town name together with the spaces around it.
     */
    public String getAddressDetail() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getAddressDetail.()Ljava/lang/String;", new Object[]{this});
        }
        if (TextUtils.isEmpty(addressDetail) || TextUtils.isEmpty(town)) {
            return addressDetail;
        }
        // 去掉详细地址中重复的街道名（及其前后空格）
        String regex = " *" + town + " *";
        // Example: town "Foo" and detail "Foo 12 Bar Rd" build the pattern " *Foo *" and give "12
        // Bar Rd".
        return this.addressDetail.replaceAll(regex, "");
    }

    /**
     * Appends the divider after each non-empty value whose index is not the last one; null and
     * empty values add nothing, not even a divider.
     */
    private String append(String divider, String... values) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("append.(Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, divider, values});
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
                if (i != values.length - 1) {
                    builder.append(divider);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Gives an empty string when divisionCode is null or empty, even if the names are set;
     * otherwise province, city and area run together with no separator.
     */
    public String districtName() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("districtName.()Ljava/lang/String;", new Object[]{this});
        }
        return TextUtils.isEmpty(divisionCode) ? "" : append("", province, city, area);
    }

    /**
     * True only for a non-null code longer than three characters that starts with none of the four
     * prefixes: "310000" passes, while "810000" and "110" fail.
     */
    public static boolean isMainland(String divisionCode) {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("isMainland.(Ljava/lang/String;)Z", new Object[]{divisionCode});
        }

        return divisionCode != null && !divisionCode.startsWith(DIVISION_CODE_TW_PR) && !divisionCode.startsWith(DIVISION_CODE_HK_PR) && !divisionCode
                              .startsWith(DIVISION_CODE_MC_PR)
                          && !divisionCode.startsWith(DIVISION_CODE_OT_PR) && divisionCode.length() > 3;
    }

    /**
     * Exact match only, so a code such as "990100" is not counted here, though isMainland still
     * rejects it by its prefix.
     */
    public static boolean isOverseas(String divisionCode) {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("isOverseas.(Ljava/lang/String;)Z", new Object[]{divisionCode});
        }
        return DIVISION_CODE_OT.equals(divisionCode);
    }

    @Override
    public int describeContents() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
        } else {
            dest.writeString(post);
            dest.writeString(area);
            dest.writeLong(deliverId);
            dest.writeString(status);
            dest.writeString(province);
            dest.writeString(divisionCode);
            dest.writeString(townDivisionCode);
            dest.writeString(fullName);
            dest.writeString(town);
            // The town-stripped detail is written, so a copy read back through create holds that
            // text as its addressDetail.
            dest.writeString(getAddressDetail());
            dest.writeString(mobile);
            dest.writeString(city);
            dest.writeInt(addressType);
        }
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        // The creator keeps its own hook, separate from the outer class's.
        public static transient IpChange $ipChange;

        @Override
        public AddressInfo createFromParcel(Parcel source) {
            if ($ipChange != null) {
                return (AddressInfo) $ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/tmall/wireless/address/bean/AddressInfo;",
                                               new Object[]{this, source});
            }
            return create(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            if ($ipChange != null) {
                return (AddressInfo[]) $ipChange.ipc$dispatch("newArray.(I)[Lcom/tmall/wireless/address/bean/AddressInfo;",
                                                 new Object[]{this, Integer.valueOf(size)});
            }
            return new AddressInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    private static AddressInfo create(Parcel source) {
        if ($ipChange != null) {
            return (AddressInfo) $ipChange.ipc$dispatch("create.(Landroid/os/Parcel;)Lcom/tmall/wireless/address/bean/AddressInfo;", new Object[]{source});
        }
        AddressInfo info = new AddressInfo();
        info.post = source.readString();
        info.area = source.readString();
        info.deliverId = source.readLong();
        info.status = source.readString();
        info.province = source.readString();
        info.divisionCode = source.readString();
        info.townDivisionCode = source.readString();
        info.fullName = source.readString();
        info.town = source.readString();
        info.addressDetail = source.readString();
        info.mobile = source.readString();
        info.city = source.readString();
        info.addressType = source.readInt();
        return info;
    }

    @Override
    public boolean equals(Object object) {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, object});
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof AddressInfo)) {
            return false;
        }

        AddressInfo info = (AddressInfo) object;
        return deliverId == info.deliverId && compare(divisionCode, info.divisionCode) && compare(post, info.post)
               && compare(status, info.status) && compare(fullName, info.fullName) && compare(getAddressDetail(), info.getAddressDetail()) && compare(mobile, info.mobile);
    }

    /**
     * Null-safe string equality: two nulls match, but a null and a non-null value do not.
     */
    public boolean compare(String src, String target) {
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("compare.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, src, target});
        }
        if (src == null) {
            return target == null;
        }
        return src.equals(target);
    }

    @Override
    public int hashCode() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        int result = 31;
        result = result + (int) (deliverId ^ (deliverId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("delivery id:").append(deliverId).append(", ");
        builder.append("receiver:").append(realValue(fullName)).append(", ");
        builder.append("mobile:").append(realValue(mobile)).append(", ");
        builder.append("post:").append(realValue(post)).append(", ");
        builder.append("detail address:").append(realValue(fullAddress())).append(", ");
        builder.append("division code:").append(realValue(divisionCode)).append(", ");
        builder.append("station:").append(isStation() ? "yes" : "no").append(", ");
        builder.append("default:").append(isDefault() ? "yes" : "no").append(", ");
        return builder.toString();
    }

    /**
     * Maps null to an empty string and returns any other value as it is.
     */
    private String realValue(String value) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("realValue.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, value});
        }
        return value == null ? "" : value;
    }
}
