/*
 * Lists group members, each with avatar, nickname, optional subtitle and a row of icon tags. Tags
 * come from three sources on the member: user type, tag strings and converted role. Each is mapped
 * through TagMapper to a drawable, and entries without a mapping are dropped. The tag row is
 * measured so the nickname's maximum width leaves room for it. Clicks reach UserItemListener
 * through UserRowClickListener when a listener is set at bind time.
 */
package com.briretec.lights.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.resources.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseTypeAdapter;
import com.briretec.imuikit.model.UserTag;
import com.briretec.imuikit.model.UserTagFetcher;
import com.briretec.imuikit.utils.DisplayUtils;
import com.briretec.imuikit.view.UserTagView;
import com.briretec.lights.business.out.GroupMembersItem;
import com.briretec.lights.reply.TagMapper;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群成员列表页
 */
public class UserListAdapter extends AHBaseTypeAdapter<GroupMembersItem> {
    public Context context;
    UserItemListener listener;
    /**
     * buildUserTags queries it with the source keys "1", "2" and "3".
     */
    public TagMapper tagMapper;

    public UserListAdapter(Context context, List<GroupMembersItem> items) {
        super(items);
        this.context = context;
        tagMapper = new TagMapper();
    }

    @Override
    protected int getItemType(int i) {
        return 0;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_group_user,
            viewGroup, false);
        JKUrlImageView imageView = view.findViewById(R.id.iv_avatar);
        // Avatar corners are rounded once per holder, at 5dp.
        imageView.setRoundCornerViewFeature(DensityUtils.dpToPx(context,5));
        return new AHBaseViewHolder(view);
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder holder, int i,
                              @NonNull GroupMembersItem entity) {
        JKUrlImageView headerImage = holder.getView(R.id.iv_avatar);
        TextView nameText = holder.getView(R.id.tv_nick);
        TextView subHeaderText = holder.getView(R.id.tv_subtitle);
        LinearLayout tagsContainer = holder.getView(R.id.ll_tags_container);
        nameText.setText(entity.getRealNickName());
        headerImage.setImageUrl(entity.getUser().getImage());
        if (TextUtils.isEmpty(entity.title)) {
            subHeaderText.setVisibility(View.GONE);
        } else {
            subHeaderText.setVisibility(View.VISIBLE);
            subHeaderText.setText(entity.title);
        }

        // Cleared first because a recycled holder still carries the previous member's tag views.
        tagsContainer.removeAllViews();
        List<UserTag> tagList = buildUserTags(entity);
        if (tagList != null) {
            for (UserTag tag : tagList) {
                UserTagView userTagView = new UserTagView(context, tag);
                tagsContainer.addView(userTagView);
            }
            // measure(0, 0) passes UNSPECIFIED specs, so the container reports its natural width,
            // which the next line subtracts.
            tagsContainer.measure(0,0);
        }
        // E.g. on a 1080px screen at density 3, 72dp is 216px; with tags 150px wide the name may
        // take up to 714px.
        nameText.setMaxWidth(DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 72.0F) - tagsContainer.getMeasuredWidth());
        bindClickListener(holder, i, entity);
    }

    private void bindClickListener(AHBaseViewHolder holder, int index,
                                   GroupMembersItem entity) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new UserRowClickListener(this, holder, index, entity));
        }
    }

    public void setListener(UserItemListener listener) {
        this.listener = listener;
    }

    public interface UserItemListener {
        void onItemClick(@NonNull AHBaseViewHolder holder, int position , GroupMembersItem entity);
    }

    /**
     * Returns an empty list for a null entity and null when no source gives a key; onBindItem
     * treats null as no tags.
     */
    private List<UserTag> buildUserTags(GroupMembersItem entity) {
        if (entity == null) {
            return new ArrayList<>();
        }

        List<UserTagFetcher> userTagFetchers = new ArrayList<>();
        //用户身份
        if (entity.getUser() != null && !TextUtils.isEmpty(entity.getUser().getType())) {
            // Source "1" is the user type, "2" each tag string, "3" the converted role; this order
            // is the order the tags appear.
            UserTagFetcher fetcher= new UserTagFetcher("1", entity.getUser().getType());
            userTagFetchers.add(fetcher);
        }
        //用户标签
        if (entity.getTags() != null) {
            for (String tag : entity.getTags()) {
                UserTagFetcher fetcher = new UserTagFetcher("2", tag);
                userTagFetchers.add(fetcher);
            }
        }
        //用户角色
        if (!TextUtils.isEmpty(entity.getConvertRole())) {
            UserTagFetcher fetcher = new UserTagFetcher("3", entity.getConvertRole());
            userTagFetchers.add(fetcher);
        }

        if (userTagFetchers.size() == 0) {
            return null;
        }

        List<UserTag> userTagList = new ArrayList<>();
        for (UserTagFetcher fetcher : userTagFetchers) {
            // The fetcher's source picks the map and its key picks the drawable; e.g. a tag string
            // with no entry in the "2" map adds nothing.
            Map<String,Integer> tagMap = tagMapper.getTagMap(fetcher.type);

            Integer resourceId = tagMap.get(fetcher.key);

            if (resourceId != null) {
                UserTag userTag = new UserTag();
                userTag.imageResource = resourceId;
                userTagList.add(userTag);
            }

        }


        // May be empty when fetchers exist but none maps to a drawable.
        return userTagList;
    }
}
