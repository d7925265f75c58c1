/*
 * Member picker for a conversation, built on BaseUserListActivity: it fetches pages of members
 * through the base class's business object, marks the first important and first normal member with
 * section headers, and can prepend an "everyone" entry. showNotLoginView must run before loadData,
 * since it creates the request body that loadData stamps with the current page;
 * UserListLoadMoreListener then advances pageIndex for later pages. Tapping the search bar opens
 * LightsSearchUserActivity with a shared-element transition, and a successful result for request
 * code 16 is passed straight back to this screen's caller.
 */
package com.briretec.lights.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.lights.business.in.RequestUserListBody;
import com.briretec.lights.business.out.GroupMembersItem;
import com.briretec.lights.business.out.GroupUser;

import java.lang.reflect.Field;
import java.util.List;

public class LightsSelectUserActivity extends BaseUserListActivity implements View.OnClickListener {

    /**
     * Position, within the page where it was found, of the first non-important member; -1 means no
     * normal-member header has been placed yet, and only page 1 resets it.
     */
    private int firstNormalIndex = -1;
    /**
     * Read from the showAitAll intent extra; when true, page 1 gets an extra everyone entry at the
     * top.
     */
    protected boolean showAitAll;
    /**
     * Built once in showNotLoginView and reused for every page; only its page field changes
     * between requests.
     */
    private RequestUserListBody requestBody;

    // view
    private View rootView;
    private ImageView closeButton;
    private View searchLayout;
    private View searchIcon;
    private View contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26, and before super.onCreate, initViews clears the orientation this
        // activity requested.
        if (Build.VERSION.SDK_INT == 26) {
            initViews();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int refreshLoginState() {
        // 设置XML布局
        return R.layout.ah_lights_select_user;
    }

    @Override
    public void showNotLoginView() {
        super.showNotLoginView();

        showAitAll = getIntent().getBooleanExtra("showAitAll", false);
        // Captures conversation type, id, page index and page size from base-class fields at this
        // moment; later pages only update the page field.
        requestBody = new RequestUserListBody(conversationType, conversationId, pageIndex, pageSize);

        // The loading state is shown before the first request is sent.
        stateView.showLoading();
        // 拉取用户列表
        loadData();
    }

    @Override
    public void initContent() {
        rootView = findViewById(R.id.rl_root);
        closeButton = findViewById(R.id.iv_close);
        searchLayout = findViewById(R.id.ll_search);
        searchIcon = findViewById(R.id.iv_search);
        contentText = findViewById(R.id.tv_content);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv_content);

        closeButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        // Pads the root view's top by the status bar height, so the list starts below it.
        rootView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 is handled: with RESULT_OK its data becomes this activity's own
        // result and the screen closes; any other code or result is ignored here.
        switch (requestCode) {
            case 16:
                if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
            default:
        }
    }

    /**
     * Left empty so this screen applies no enter animation of its own; the exit override below is
     * likewise empty.
     */
    @Override
    protected void applyEnterAnimation() {

    }

    @Override
    protected void applyExitAnimation() {

    }

    @Override
    public void loadData() {
        // The current pageIndex is copied in before each request, so a load-more that has already
        // incremented pageIndex asks for the next page; with no business object nothing is sent.
        requestBody.page = pageIndex;
        if (business != null) {
            business.requestUserList(requestBody);
        }
    }

    /**
     * Labels one fetched page in place and returns the same list, which must be mutable. Example
     * with roles [important, important, normal, normal] on page 1: item 0 gets the important
     * header, item 2 the normal header and firstNormalIndex becomes 2, so page 2 gets no headers.
     * If page 1 holds only important members the search carries on into page 2, where index 0 is
     * checked by role too.
     */
    @Override
    protected List<GroupMembersItem> buildMemberItems(List<GroupMembersItem> mGroupMembersItems, int pageIndex) {
        if (pageIndex == 1) {
            firstNormalIndex = -1;
        }
        if (mGroupMembersItems != null && !mGroupMembersItems.isEmpty() && firstNormalIndex == -1) {
            for (int index = 0; index < mGroupMembersItems.size(); index++) {
                // On page 1 the first item is given the important header without its role being
                // checked.
                if (index == 0 && pageIndex == 1) {
                    mGroupMembersItems.get(index).title = "重要成员";
                } else if (!mGroupMembersItems.get(index).isImportantRole()) {
                    firstNormalIndex = index;
                    mGroupMembersItems.get(index).title = "普通成员";
                    break;
                }
            }

            // The everyone entry sits inside the non-empty check, so an empty or null first page
            // gets none; it is inserted after titling, which pushes the important header to the
            // second row.
            if (showAitAll && pageIndex == 1) {
                GroupMembersItem item = new GroupMembersItem();
                GroupUser groupUser = new GroupUser();
                // The entry carries uid -1 and the isAitAll flag rather than a real member.
                groupUser.setUid("-1");
                groupUser.setImage("https://cdn.example/imgextra/i2/ait_all_avatar.png");
                item.setConvrNickname("所有人");
                item.setUser(groupUser);
                item.isAitAll = true;
                mGroupMembersItems.add(0, item);
            }
        }
        return mGroupMembersItems;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.ll_search) {
            // 以共享元素转场打开搜索页
            Pair<View, String> pair1 = Pair.create(view, "searchView");
            // Each pair names a transition; the search screen's views must use the same names
            // (searchView, searchButton, searchContent) for the elements to be matched.
            Pair<View, String> pair2 = Pair.create(searchIcon, "searchButton");
            Pair<View, String> pair3 = Pair.create(contentText, "searchContent");
            LightsSearchUserActivity.start(this,
                    conversationId,
                    pair1,
                    pair2,
                    pair3);
        }
    }

    @Override
    protected String getEmptyMessage() {
        return "没有结果";
    }

    @Override
    public void onDestroy() {
        // Destroys the business object, detaches its listener and nulls it, so any later loadData
        // call skips the request through its null check.
        if (business != null) {
            business.destroy();
            business.setRemoteBusinessRequestListener(null);
            business = null;

        }
        super.onDestroy();
    }

    /**
     * Reaches Activity's private mActivityInfo field by reflection and sets the requested
     * orientation to unspecified; returns true on success, or prints the exception and returns
     * false.
     */
    private boolean initViews() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
