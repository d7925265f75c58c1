/*
 * Joins field-name constants with underscores, so NAME and CARD_NUM give "name_cardnum"; calls go
 * to $ipChange.ipc$dispatch when that hook is set.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class PatientListUtil {

    public static transient IpChange $ipChange;

    public static final String DIVIDER = "_";

    // 如需新增拼接字段，请自行申明字段名如：AGE name，可直接用于拼接a_b_c

    public static final String NAME = "name";

    public static final String CARD_NUM = "cardnum";

    public static final String PHONE = "phone";

    /**
     * 根据字段名拼接信息：获取 name_cardnum等形式字符串
     */
    public static String buildRequireField(String... fields) {
        if (null != $ipChange) {

            return (String) $ipChange
                    .ipc$dispatch(
                            "buildRequireField.([Ljava/lang/String;)Ljava/lang/String;",
                            new Object[] { fields });

        } else

        {
            // A null or zero-length array returns null, and a single field comes back unchanged.
            // Each later field is preceded by DIVIDER, so ("name","cardnum","phone") gives
            // "name_cardnum_phone".
            if (fields != null && fields.length > 0) {
                StringBuilder sb = new StringBuilder(fields[0]);
                if (fields.length > 1) {
                    for (int i = 1; i < fields.length; i++) {
                        sb.append(DIVIDER).append(fields[i]);
                    }
                }

                return sb.toString();
            }
            return null;
        }
    }
}
