/*
 * Searches the group's members by nickname. start opens the page so that its result comes back to
 * the caller, with the given views as shared transition elements. initContent binds the search
 * box, the list views and the cancel button, and schedules the keyboard runnable. loadData then
 * sends one page request built from the trimmed nickname and the inherited paging and conversation
 * fields. The returned records become the page's items unchanged.
 */
package com.briretec.lights.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.briretec.client.res.R;
import com.briretec.lights.business.in.RequestUserListBody;
import com.briretec.lights.business.out.GroupMembersItem;

import java.util.List;

/**
 * 群成员搜索页：按昵称搜索群成员；选中的成员作为结果交回选人页（请求码 16）
 */
public class LightsSearchUserActivity extends BaseUserListActivity {

    EditText searchEditText;

    /** Opens the page for the group with the select page's search box, icon and hint as shared elements. */
    @SafeVarargs
    public static void start(Activity activity, String conversationId, Pair<View, String>... sharedElements) {
        // The caller receives the answer in onActivityResult under request code 16; the
        // conversation id travels in the extra named conversationId.
        Intent intent = new Intent(activity, LightsSearchUserActivity.class);
        intent.putExtra("conversationId", conversationId);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements);
        activity.startActivityForResult(intent, 16, options.toBundle());
    }

    @Override
    protected int refreshLoginState() {
        // Supplies the layout resource of this page through the inherited hook, under the name it
        // has.
        return R.layout.ah_lights_search_user;
    }

    @Override
    protected void initContent() {
        // Every view is bound before any listener is set on it; refreshLayout and recyclerView are
        // fields inherited from the base list activity.
        searchEditText = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv_content);
        // The keyboard's action key is handled by SearchEditorActionListener, which gets this
        // activity to work on.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        // SearchShowKeyboardRunnable runs 300 ms after content setup, through the edit text's
        // message queue, not at once.
        searchEditText.postDelayed(new SearchShowKeyboardRunnable(this), 300);
    }

    /** Nothing is asked for before a nickname is typed. */
    @Override
    protected void loadData() {
        String nickName = searchEditText.getText().toString().trim();
        // Blank input sends nothing: for example "  " trims to "". A missing business object also
        // sends nothing. Either way the refresh is still finished, so the layout does not stay
        // refreshing.
        if (TextUtils.isEmpty(nickName) || business == null) {
            refreshLayout.finishRefresh();
            return;
        }
        business.requestUserList(new RequestUserListBody(conversationType, conversationId, pageIndex, pageSize, nickName));
    }

    @Override
    protected String getEmptyMessage() {
        return "没有结果";
    }

    @Override
    protected List<GroupMembersItem> buildMemberItems(List<GroupMembersItem> records, int pageIndex) {
        // Results are used exactly as returned; pageIndex is ignored here.
        return records;
    }
}
