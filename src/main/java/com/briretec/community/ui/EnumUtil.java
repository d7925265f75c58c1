/*
 * Groups the enums the community views use for button layout, follow styling, icon color mode,
 * follow relationship and text placement.
 */
package com.briretec.community.ui;

/**
 * @Description: 一些枚举值
 */
public class EnumUtil {

    public enum AHLikeViewType {
        HorizontalMiddle, HorizontalMini, VerticalMini
    }

    public enum AHFollowViewType {
        AHFollowViewVideoType, AHFollowViewNormalType
    }

    public enum AHCommunityNormalImageMode {
        AHNormalImageGray, AHNormalImageWhite
    }

    public enum AHCommunityFollowState {
        userNeitherUnfollow,    // 无关注
        userSingleFollowed,     // 关注
        userReverseFollowed,    // 被关注
        userBothFollowed,       // 相互关注
        contentUnfollow,        // 未关注
        contentFollowed         // 已关注
    }

    /**
     * BaseInteractiveView maps these, in order, to its placement codes 0 to 3.
     */
    public enum AHCommunityTextImageType {
        imageLeft, imageRight, imageTop, imageBottom
    }

}
