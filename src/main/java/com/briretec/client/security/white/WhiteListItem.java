/*
 * Holds one whitelisted host and the level key it came from.
 */
package com.briretec.client.security.white;

import com.briretec.client.base.BaseDO;

public class WhiteListItem implements BaseDO {

    /**
     * 白名单host层级
     */
    public String level;

    /**
     * 白名单host
     */
    public String host;
}
