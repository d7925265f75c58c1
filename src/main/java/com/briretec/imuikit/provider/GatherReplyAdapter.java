/*
 * List adapter that shows up to three gathered reply rows of a red packet card, each with the
 * reply text and the names of the users who sent it. getView inflates a row or reuses one through
 * its ViewHolder tag, sets the content, then builds the name line from the row's messages through
 * getDisplayName. A name comes from the message's own user info first, then from a cached user
 * record keyed by the conversation cid and the reply user id.
 */
package com.briretec.imuikit.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.client.ui.R;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.im.model.MessageUserInfo;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CommonTextReplyRedPacketCardVO;

import java.util.List;

public class GatherReplyAdapter extends BaseAdapter {
    private List<CommonTextReplyRedPacketCardVO.GatherData> gatherList;
    private ChatContext session;

    public GatherReplyAdapter(ChatContext session, List<CommonTextReplyRedPacketCardVO.GatherData> gatherList) {
        this.session = session;
        this.gatherList = gatherList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and longer lists are cut to three, so a list of 5 shows rows
        // 0 to 2.
        return gatherList == null ? 0 : (gatherList.size() < 3 ? gatherList.size() : 3);
    }

    @Override
    public Object getItem(int position) {
        return gatherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so the findViewById lookups happen
        // only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ah_im_uikit_gather_reply_red_packet_message_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonTextReplyRedPacketCardVO.GatherData item = (CommonTextReplyRedPacketCardVO.GatherData) getItem(position);
        holder.contentView.setText(item.replyContent);

        StringBuilder replyUserBuilder = new StringBuilder();
        // Names are joined with two spaces and no trailing separator, so users A and B give "A
        // B".
        for (int index = 0; index < item.msgs.size(); index++) {
            CommonTextReplyRedPacketCardVO data = item.msgs.get(index);
            replyUserBuilder.append(getDisplayName(session, data.replyUserInfo, data.replyUserId));
            if (index != item.msgs.size() - 1) {
                replyUserBuilder.append("  ");
            }
        }
        holder.nameView.setText(replyUserBuilder.toString());
        return convertView;
    }

    private String getDisplayName(ChatContext session, MessageUserInfo userInfo, String replyUserId) {
        // A user info whose nickname is empty falls through to the cache lookup, the same as a
        // missing user info.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getRealNickName())) {
            return userInfo.getRealNickName();
        } else if (session.getConversationInfo() == null || replyUserId == null) {
            return "";
        } else {
            AHIMDBUserInfo info = AHIMDBUserInfoCache.getInstance().getCachedUserInfo(session.getConversationInfo().conversationId.cid, replyUserId);
            // A cache miss gives an empty name, and a hit gives the record's group nickname.
            return info == null ? "" : info.getRealGroupNickName();
        }
    }

    /**
     * Keeps the row's two text views so a reused row is filled without new lookups.
     */
    public class ViewHolder extends BaseProvider.ViewHolder {
        private View rootView;
        private TextView contentView;
        private TextView nameView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            contentView = rootView.findViewById(R.id.content);
            nameView = rootView.findViewById(R.id.name);
        }
    }
}
