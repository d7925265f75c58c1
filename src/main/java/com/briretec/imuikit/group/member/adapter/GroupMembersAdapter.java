/*
 * Binds group member view objects to list rows that show the avatar, nickname, role subtitle and
 * tags. When the viewer's role counts as important, a row also shows a management area with the
 * mute state and a more-options button. Tapping more-options opens a bottom dialog holding a pop
 * menu. Its items are listener objects in this package that dismiss the dialog and then call the
 * IM group member API. The groupCid, currentUserId, refreshListener, the IM client and the items
 * list are read directly by those listeners and by the async callbacks after each request
 * completes.
 */
package com.briretec.imuikit.group.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMGroupMuteGroupMembers;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imuikit.group.member.data.GroupMemberItemVO;
import com.briretec.imuikit.model.PopMenuItem;
import com.briretec.imuikit.model.UserTag;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.view.BottomCustomDialog;
import com.briretec.imuikit.view.PopMenuView;
import com.briretec.imuikit.view.UserTagView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersAdapter extends AHBaseTypeAdapter<GroupMemberItemVO> {

    protected Context context;
    protected AHIMCid groupCid;
    protected AHIMUserId currentUserId;
    /**
     * The viewer's role decides which management controls a row shows. setCurrentUserRole only
     * stores the new value and does not redraw, so rows that are already bound keep the old
     * controls until they are rebound.
     */
    protected String currentUserRole;

    /**
     * Cached IM client, filled lazily by getImClient and still null until a lookup succeeds.
     */
    protected AHIMServiceProvider imClient;

    /**
     * When null, rows get no item click listener and a successful role change triggers no reload.
     */
    protected RefreshListener refreshListener;

    public GroupMembersAdapter(Context context, List<GroupMemberItemVO> items, AHIMCid groupCid, AHIMUserId currentUserId,
                               String currentUserRole, RefreshListener refreshListener) {
        super(items);
        this.context = context;
        this.groupCid = groupCid;
        this.currentUserId = currentUserId;
        this.currentUserRole = currentUserRole;
        this.refreshListener = refreshListener;
    }

    public void setCurrentUserRole(String currentUserRole) {
        this.currentUserRole = currentUserRole;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With no context nothing can be inflated, so no holder is built.
        if (context == null) {
            return null;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.ah_uikit_group_member_item, parent, false);

        // 头像默认设置
        JKUrlImageView avatarIV = (JKUrlImageView) contentView.findViewById(R.id.ah_im_uikit_group_member_item_avatar);
        // The placeholder shows while the avatar loads and when the URL is empty; the 5dp corner
        // radius is converted to pixels for this screen.
        avatarIV.setPlaceHoldImageResId(R.drawable.ah_member_default);
        avatarIV.setRoundCornerViewFeature(DensityUtils.dpToPx(context, 5.0F));

        return new AHBaseViewHolder(contentView);
    }

    @Override
    protected int getItemType(int position) {
        // A single view type, so every row uses the same layout.
        return 0;
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull GroupMemberItemVO item) {

        // Holders are recycled, so each branch below sets visibility in both directions to clear
        // state left over from the previous member.
        final JKUrlImageView avatarIV = (JKUrlImageView) holder.getView(R.id.ah_im_uikit_group_member_item_avatar);
        TextView nickTV = (TextView) holder.getView(R.id.ah_im_uikit_group_member_item_nick);
        TextView subTitleTV = (TextView) holder.getView(R.id.ah_im_uikit_group_member_item_subtitle);
        LinearLayout tagsContainer = (LinearLayout) holder.getView(R.id.ah_im_uikit_group_member_item_tags_container);
        LinearLayout mgrLayout = (LinearLayout) holder.getView(R.id.ah_im_uikit_group_member_item_manager_layout);
        TextView muteStateTV = (TextView) holder.getView(R.id.ah_im_uikit_group_member_item_mute_state);
        final JKUrlImageView moreOptionsIV = (JKUrlImageView) holder.getView(R.id.ah_im_uikit_group_member_item_more_options);

        // 昵称
        nickTV.setText(TextUtils.isEmpty(item.nickname) ? "" : item.nickname);

        // 头像
        String avatar = "";
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            avatar = item.avatarUrl;
        }
        avatarIV.setImageUrl(avatar);

        // subtitle
        if (TextUtils.isEmpty(item.groupRoleText)) {
            subTitleTV.setVisibility(View.GONE);
        } else {
            subTitleTV.setVisibility(View.VISIBLE);
            subTitleTV.setText(item.groupRoleText);
        }

        // tags
        tagsContainer.removeAllViews();
        if (item.tagList != null) {
            for (UserTag tag : item.tagList) {
                tagsContainer.addView(new UserTagView(context, tag));
            }
            // Measuring with UNSPECIFIED gives the tags' natural width before layout, which the
            // nickname limit below needs.
            tagsContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        
        // 这个值根据屏幕宽度、tags view的宽度动态改变，来保证ui不会遮挡
        int maxNickTVWidth = DisplayUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 72.0F) - tagsContainer.getMeasuredWidth();
        // Example: a 1080px screen, with 72dp at density 3 giving 216px, and 200px of tags leaves
        // the nickname at most 664px.
        nickTV.setMaxWidth(maxNickTVWidth);

        // 点击事件
        if (refreshListener != null) {
            // The position is captured at bind time and reaches the click handler unchanged.
            setItemClickListener(holder, position, item);
        }

        // 管理入口
        if (GroupMemberItemVO.isImportantRole(currentUserRole) && !item.isSelf) {
            mgrLayout.setVisibility(View.VISIBLE);

            // 禁言
            if (item.isMute) {
                muteStateTV.setVisibility(View.VISIBLE);
                muteStateTV.setText("已禁言");
            } else {
                muteStateTV.setVisibility(View.GONE);
            }

            // 更多选项
            if ((GroupMemberItemVO.isOwner(currentUserRole) && !item.isSelf) // 群主，除了自己的所有人
                    || (GroupMemberItemVO.isImportantRole(currentUserRole) && !GroupMemberItemVO.isImportantRole(item.groupRole))) {
                moreOptionsIV.setVisibility(View.VISIBLE);
                // The item and the bind-time position captured here flow into the menu items and
                // then into the callbacks, which index the items list by that position.
                moreOptionsIV.setOnClickListener(v -> {
                    onMoreOptionsClick(moreOptionsIV, item, position, v);
                });
            } else {
                moreOptionsIV.setVisibility(View.GONE);
            }
        } else {
            mgrLayout.setVisibility(View.GONE);
        }
    }

    private void onItemClick(AHBaseViewHolder holder, int position, GroupMemberItemVO item, View view) {
    }

    private void setItemClickListener(AHBaseViewHolder holder, final int position, final GroupMemberItemVO item) {

        if (holder == null) {
            return;
        }

        holder.itemView.setOnClickListener(view -> onItemClick(holder, position, item, view));
    }

    private void onMoreOptionsClick(JKUrlImageView view, GroupMemberItemVO item, int position, View v) {
        // pop menu view
        showPopMenu(v, view, item, position);
    }

    protected void showPopMenu(View targetView, ImageView imageView, GroupMemberItemVO item, int position) {
        PopMenuView popMenuView = new PopMenuView(context);
        // The menu is filled before showIn, so its items exist when the dialog appears.
        BottomCustomDialog dialog = BottomCustomDialog.createIn(context, popMenuView);
        fillPopMenu(popMenuView, dialog, item, position);
        dialog.showIn(context);
    }

    /**
     * Menu order is mute and remove (left out for manager rows), then role change (owner only),
     * with cancel always last. Each item receives the dialog so it can dismiss it before acting.
     */
    protected void fillPopMenu(PopMenuView popMenuView, DialogFragment dialog, GroupMemberItemVO item, int position) {

        // 管理员不能被禁言、移出群聊
        if (!GroupMemberItemVO.isManager(item.groupRole)) {
            popMenuView.addMenuItem(createMuteItem(dialog, item, position));
            popMenuView.addMenuItem(createRemoveItem(dialog, item, position));
        }

        // 设为管理员，只有群主能操作
        if (GroupMemberItemVO.isOwner(currentUserRole)) {
            popMenuView.addMenuItem(createRoleItem(dialog, item, position));
        }

        popMenuView.addMenuItem(createCancelItem(dialog));
    }

    /**
     * If the lookup returns null, imClient stays null and the lookup is tried again on the next
     * call.
     */
    protected AHIMServiceProvider getImClient() {
        if (this.imClient == null) {
            IMManagerWrapper imClientWrapper = IMUserManager.getInstance().getImManagerByCid(this.currentUserId, groupCid);
            if (imClientWrapper != null) {
                this.imClient = imClientWrapper.getAhimManager();
            }
        }
        return this.imClient;
    }

    protected PopMenuItem createRoleItem(DialogFragment dialog, GroupMemberItemVO item, int position) {

        String roleClickTitle;
        String groupRole;
        // Toggles the role: a non-manager gets "2" with the set-as-admin title, and a manager gets
        // "3" with the set-as-member title. The title is reused in the success toast.
        if (!GroupMemberItemVO.isManager(item.groupRole)) {
            roleClickTitle = "设为管理员";
            groupRole = "2";
        } else {
            roleClickTitle = "设为群成员";
            groupRole = "3";
        }
        final String rcTitle = roleClickTitle;

        return new PopMenuItem(rcTitle, new MemberRoleClickListener(this, dialog, item,
                groupRole, rcTitle));
    }

    private PopMenuItem createCancelItem(DialogFragment dialog) {
        return new PopMenuItem("取消", new DismissClickListener(this, dialog));
    }

    protected PopMenuItem createRemoveItem(DialogFragment dialog, GroupMemberItemVO item, int position) {
        return new PopMenuItem("移出群聊", new RemoveMemberClickListener(this, dialog, item, position));
    }

    protected PopMenuItem createMuteItem(DialogFragment dialog, GroupMemberItemVO item, int position) {
        final String actionName;
        // The label describes the current state; muteMember sends the opposite one.
        if (item.isMute) {
            actionName = "解除禁言";
        } else {
            actionName = "禁言";
        }
        return new PopMenuItem(actionName, v -> muteMember(dialog, item, actionName, position, v));
    }

    private void muteMember(DialogFragment dialog, GroupMemberItemVO item, String actionName, int position, View v) {
        // Dismissing first closes the menu even when the request below is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }

        // No request is made without a group or a target user id.
        if (groupCid == null || item.userId == null) {
            return;
        }

        List<AHIMUserId> muteUsers = new ArrayList<>();
        muteUsers.add(item.userId);

        AHIMGroupMuteGroupMembers muteMembersParams = new AHIMGroupMuteGroupMembers();
        muteMembersParams.cid = groupCid;
        // Inverted, so a muted member gets an unmute request and vice versa.
        muteMembersParams.isMute = !item.isMute;
        muteMembersParams.userIds = muteUsers;
        muteMembersParams.reason = "";

        // MuteMemberCallback handles the result and flips the flag of the item at this position
        // locally.
        getImClient().getGroupMemberApi().muteGroupMembers(muteMembersParams,
                new MuteMemberCallback(this, actionName, position));
    }

    /**
     * Called after a successful role change so the host can reload members, since role changes are
     * not patched into the items locally.
     */
    public interface RefreshListener {
        void onSuccess();
    }
}
