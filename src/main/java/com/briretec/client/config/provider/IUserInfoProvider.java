/*
 * Host-supplied source of the current user's nickname, looked up by UserInfoHelper.
 */
package com.briretec.client.config.provider;

public interface IUserInfoProvider {

    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getNickname();

}
