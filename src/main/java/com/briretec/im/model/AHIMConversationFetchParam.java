/*
 * Options for fetching conversations: only fetchRemote is on by default, and every other extra
 * detail stays off until set.
 */
package com.briretec.im.model;

import mtopsdk.mtop.domain.a_2;

public class AHIMConversationFetchParam implements a_2 {

    public boolean fetchRemote = true;

    public boolean fetchUserIds = false;

    public boolean fetchUserCount = false;

    public boolean fetchAtInfo = false;

    public boolean fetchLatestReadMid = false;

    public boolean fetchRedPacketInfo = false;

    public boolean fetchMuteState = false;
}
