/*
 * Persists AHIMDBUserInfo rows in DCIMUser.db3 and answers queries asynchronously. saveUserInfo
 * first looks up the row by its key and lets UserInfoQueryCallback choose between inserting and
 * updating it. Every call passes a DBOperationTag whose type number tells dispatchResult which
 * callback interface to cast to. Database results are posted to MainThreadExecutor2 before
 * dispatch.
 */
package com.briretec.im.db;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.im.db.UserInfoCallbacks.BooleanCallback;
import com.briretec.im.db.UserInfoCallbacks.LongCallback;
import com.briretec.im.db.UserInfoCallbacks.UserInfoCallback;
import com.briretec.im.db.UserInfoCallbacks.UserListCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.db.AsyncDatabase;
import com.taobao.selvodor.db.DatabaseProxyFactory;
import com.taobao.selvodor.db.DbCallback;
import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.selvodor.db.sqlite.SqlHelper;

import java.util.ArrayList;
import java.util.List;

class AHIMUserInfoDBHelper implements UserInfoCallbacks, DbCallback<AHIMDBUserInfo> {

    public static AHIMUserInfoDBHelper getInstance() {
        return AHIMUserInfoDBHelper.InstanceHolder.INSTANCE;
    }

    private AsyncDatabase<AHIMDBUserInfo> dao;

    private Context context = GlobalConfig.getApplication();

    /**
     * Lazily initialized, thread-safe singleton holder.
     */
    private static class InstanceHolder {
        private static final AHIMUserInfoDBHelper INSTANCE = new AHIMUserInfoDBHelper();
    }

    /**
     * The database is opened once, when the singleton is first used.
     */
    private AHIMUserInfoDBHelper() {
        initDb();
    }

    private void initDb() {
        List<Class> table = new ArrayList<>();
        table.add(AHIMDBUserInfo.class);
        dao = DatabaseProxyFactory.create(new SqlHelper(context, "DCIMUser.db3", 1, table), table, this);
        dao.init();
    }


    /**
     * Rows missing any of uid, cid, keyId, nickName or avatar are not written. Otherwise the write
     * is a key lookup, followed by an insert or an update decided in UserInfoQueryCallback.
     */
    public void saveUserInfo(AHIMDBUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || TextUtils.isEmpty(userInfo.cid) ||
                TextUtils.isEmpty(userInfo.keyId) || TextUtils.isEmpty(userInfo.nickName) || TextUtils.isEmpty(userInfo.avatar)) {
            return;
        }

        queryUserInfo(userInfo.cid, userInfo.uid, new UserInfoQueryCallback(
                AHIMUserInfoDBHelper.this, userInfo));
    }

    /**
     * Uses replace with tag type 0, so the outcome is delivered to a LongCallback.
     */
    public void insertUserInfo(AHIMDBUserInfo userInfo, final LongCallback callback) {
        dao.replace(userInfo, new DBOperationTag(0, callback));
    }

    /**
     * Looks up by the keyId built from the two ids, so conversationId "c1" and userId "u9" match
     * keyId "c1-u9". The callback receives the first row, or null.
     */
    public void queryUserInfo(String conversationId, String userId, final UserInfoCallback callback) {
        SelectQuery<AHIMDBUserInfo> selectQuery = new SelectQuery<>(AHIMDBUserInfo.class);
        selectQuery.getWhere().andEqual(AHIMDBUserInfo.getPrimaryKeyName(),
                AHIMDBUserInfo.createPrimaryKeyValue(conversationId, userId));
        dao.queryWhere(selectQuery, new DBOperationTag(1, callback));
    }

    /**
     * Matches rows in conversation cid whose lightsUid, not uid, is one of ids. For cid c1 and ids
     * a and b the clause is cid = 'c1' AND (lightsUid = 'a' OR lightsUid = 'b'). ids must be
     * non-null. The raw list result goes to the callback unchanged.
     */
    public void queryUserList(List<String> ids, String cid, UserListCallback callback) {
        SelectQuery<AHIMDBUserInfo> selectQuery = new SelectQuery<>(AHIMDBUserInfo.class);
        StringBuilder sb = new StringBuilder();
        sb.append("cid = '");
        sb.append(escapeSqlLiteral(cid));
        sb.append("'");
        sb.append(" AND (");
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            if (i != 0) {
                sb.append(" OR ");
            }
            sb.append("lightsUid = '");
            sb.append(escapeSqlLiteral(id));
            sb.append("'");
        }
        sb.append(")");
        selectQuery.getWhere().addSql(sb.toString());
        dao.queryWhere(selectQuery, new DBOperationTag(3, callback));
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * saveTagged with tag type 2 reports its outcome through a BooleanCallback.
     */
    public void updateUserInfo(AHIMDBUserInfo model, final BooleanCallback callback) {
        dao.saveTagged(model, new DBOperationTag(2, callback));
    }

    private void dispatchUpdateResult(Object tag, Boolean result) {
        dispatchResult(tag, result);
    }

    @Override
    public void onUpdateDBListener(final Object tag, final Boolean result) {
        // Results are posted to MainThreadExecutor2 instead of being dispatched on the thread that
        // delivered them; the three listener methods differ only in result type.
        MainThreadExecutor2.getInstance().post(() -> dispatchUpdateResult(tag, result));
    }

    private void dispatchQueryResult(Object tag, List<AHIMDBUserInfo> result) {
        dispatchResult(tag, result);
    }

    @Override
    public void onQueryDBListener(final Object tag, final List<AHIMDBUserInfo> result) {
        MainThreadExecutor2.getInstance().post(() -> dispatchQueryResult(tag, result));
    }

    private void dispatchQueryOneResult(Object tag, Object result) {
        dispatchResult(tag, result);
    }

    @Override
    public void onQueryDBOneListener(Object tag, Object result) {
        MainThreadExecutor2.getInstance().post(() -> dispatchQueryOneResult(tag, result));
    }

    /**
     * Tag type 0 is an insert answered through LongCallback, 1 a single lookup answered through
     * UserInfoCallback, 2 an update answered through BooleanCallback, and 3 a list query answered
     * through UserListCallback. A type paired with the wrong callback throws ClassCastException. A
     * null tag, another tag class or an unknown type is ignored.
     */
    private void dispatchResult(Object tag, Object result) {

        if (tag == null) {
            return;
        }

        if (tag instanceof DBOperationTag) {
            DBOperationTag curTag = (DBOperationTag) tag;
            int type = curTag.type;
            Object target = curTag.target;
            switch (type) {
                case 0: {
                    ((LongCallback) target).onInserted((Long)result);
                    break;
                }

                case 1: {
                    List<AHIMDBUserInfo> userList = (List<AHIMDBUserInfo>)result;
                    // Only the first row is passed on; an empty or null list becomes null.
                    if(userList != null && userList.size() > 0) {
                        ((UserInfoCallback) target).onQueryUserInfo(userList.get(0));
                    } else {
                        ((UserInfoCallback) target).onQueryUserInfo(null);
                    }
                    break;
                }

                case 2: {
                    ((BooleanCallback)target).onUpdated((Boolean)result);
                    break;
                }

                case 3: {
                    // The list is passed through as it is, possibly null; AHIMDBUserInfoCache
                    // replaces null with an empty list.
                    List<AHIMDBUserInfo> userList = (List<AHIMDBUserInfo>) result;
                    ((UserListCallback) target).onQueryUserList(userList);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
