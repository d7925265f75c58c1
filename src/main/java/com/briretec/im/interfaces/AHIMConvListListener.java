/*
 * Callback type with one method that receives the list of added conversations, plus a static
 * IpChange field named $ipChange.
 */
package com.briretec.im.interfaces;

import com.briretec.im.model.AHIMConversation;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public abstract class AHIMConvListListener {
	public static transient IpChange $ipChange;

	public abstract void OnAddedConversations(ArrayList<AHIMConversation> aAHMConversationList);
}
