/*
 * Serializable user summary with id, nick name and picture URL strings.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class ConsultDetailUserInfoVO implements Serializable {
    public String userId;
    public String nickName;
    public String picUrl;
}
