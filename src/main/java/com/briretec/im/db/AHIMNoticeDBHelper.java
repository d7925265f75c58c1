/*
 * Stores push notice ids with their creation time and their arrival time on each of two channels.
 * On first use it uploads statistics for notices newer than the last one uploaded. Every database
 * call carries a NoticeOperationTag whose type number selects how the result is cast and which
 * callback receives it. Results arrive through the DbCallback methods, are posted to
 * MainThreadExecutor2 and are then routed by dispatchResult.
 */
package com.briretec.im.db;

import android.content.Context;

import com.briretec.router.core.util.MainThreadExecutor2;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.db.AsyncDatabase;
import com.taobao.selvodor.db.DatabaseProxyFactory;
import com.taobao.selvodor.db.DbCallback;
import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.selvodor.db.sqlite.SqlHelper;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AHIMNoticeDBHelper implements DbCallback<AHIMNoticeDTO> {

    static final String LOG_TAG = "com.briretec.im.db.a";

    private AsyncDatabase<AHIMNoticeDTO> noticeDao;

    /**
     * This may be null; queryNoticesForStat and NoticeStatUploader check it before touching
     * preferences.
     */
    Context context = GlobalConfig.getApplication();

    public static AHIMNoticeDBHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lazily initialized, thread-safe singleton holder.
     */
    private static class InstanceHolder {
        private static final AHIMNoticeDBHelper INSTANCE = new AHIMNoticeDBHelper();
    }

    /**
     * Because the constructor runs initDb, the first getInstance call also opens the database and
     * starts the statistics query.
     */
    private AHIMNoticeDBHelper() {
        initDb();
    }

    private void initDb() {
        LogFacade.warn(LOG_TAG, "AHIMNoticeDBHelper start initDB");

        List<Class> table = new ArrayList<>();
        table.add(AHIMNoticeDTO.class);
        noticeDao = DatabaseProxyFactory.create(new SqlHelper(context, "AHIMNotice.db3", 1, table), table, this);
        noticeDao.init();

        queryNoticesForStat();
    }

    /**
     * Selects notices whose createTime is above the last value saved after an upload, newest first
     * and limited by setPage(0, 50), and hands them to NoticeStatUploader. With a saved value of
     * 1000 and rows at 900, 1200 and 1500, only 1500 and 1200 come back, in that order.
     */
    private void queryNoticesForStat() {
        // With nothing saved yet the default is 0, so every stored notice with a positive
        // createTime qualifies.
        Long lastCreateTime = 0L;
        if (context != null) lastCreateTime = (Long) SharedPrefsHelper.getPreference(context,"Upload_Notice_Stat_Last_Create_Time", lastCreateTime);

        SelectQuery<AHIMNoticeDTO> selectQuery = new SelectQuery<>(AHIMNoticeDTO.class);
        selectQuery.getWhere().andLess("createTime", Long.MAX_VALUE);
        selectQuery.getWhere().andGreater("createTime", lastCreateTime);
        selectQuery.setPage(0, 50);
        selectQuery.orderDesc("createTime");

        LogFacade.info(LOG_TAG, "uploadStat queryNotice greaterThan: " + lastCreateTime);
        noticeDao.queryWhere(selectQuery, new NoticeOperationTag(1, new NoticeStatUploader(AHIMNoticeDBHelper.this)));
    }

    /**
     * Only the received-time field chosen by fromAgoo is filled; the other stays null on this
     * object. The outcome reaches callback.onInserted as a Long.
     */
    public void insertNotice(String noticeId, long noticeTime, long receivedTime, boolean fromAgoo, final LongCallback callback) {

        LogFacade.info(LOG_TAG, "insertNotice:" + noticeId + " createTime:" + noticeTime + " receivedTime:" + receivedTime + " fromAgoo:" + fromAgoo);


        AHIMNoticeDTO noticeDTO = new AHIMNoticeDTO();
        noticeDTO.noticeId = noticeId;
        noticeDTO.createTime = noticeTime;

        if(fromAgoo) noticeDTO.accsReceivedTime = receivedTime;
        else noticeDTO.imReceivedTime = receivedTime;

        noticeDao.replace(noticeDTO, new NoticeOperationTag(0, callback));
    }

    /**
     * The callback receives the matching rows, or null when none match.
     */
    public void queryNotice(String noticeId, final NoticeListCallback callback) {

        SelectQuery<AHIMNoticeDTO> selectQuery = new SelectQuery<>(AHIMNoticeDTO.class);
        selectQuery.getWhere().andEqual("noticeId", noticeId);
        noticeDao.queryWhere(selectQuery, new NoticeOperationTag(1, callback));
    }


    /**
     * The update object carries only the received time for the channel picked by fromAgoo. It is
     * applied to rows whose noticeId matches, and the outcome reaches callback.onUpdated.
     */
    public void updateNoticeTime(String noticeId, long receivedTime, boolean fromAgoo, final BooleanCallback callback) {

        AHIMNoticeDTO noticeDTO = new AHIMNoticeDTO();
        if(fromAgoo) noticeDTO.accsReceivedTime = receivedTime;
        else noticeDTO.imReceivedTime = receivedTime;

        SelectQuery<AHIMNoticeDTO> selectQuery = new SelectQuery<>(AHIMNoticeDTO.class);
        selectQuery.getWhere().andEqual("noticeId", noticeId);
        noticeDao.updateTagged(noticeDTO, selectQuery, new NoticeOperationTag(2, callback));
    }

    private void dispatchUpdateResult(Object parameter, Boolean result) {
        dispatchResult(parameter, result);
    }


    @Override
    public void onUpdateDBListener(final Object tag, final Boolean result) {
        MainThreadExecutor2.getInstance().post(() -> dispatchUpdateResult(tag, result));
    }

    private void dispatchQueryResult(Object tag, List<AHIMNoticeDTO> result) {

        dispatchResult(tag, result);
    }

    @Override
    public void onQueryDBListener(final Object tag, final List<AHIMNoticeDTO> result) {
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
     * Tag type 0 is an insert answered through LongCallback, 1 a list query answered through
     * NoticeListCallback, and 2 an update answered through BooleanCallback. A type paired with the
     * wrong callback throws ClassCastException. A null tag, another tag class or another type
     * number is ignored.
     */
    private void dispatchResult(Object tag, Object result) {

        if (tag == null) {
            return;
        }

        if (tag instanceof NoticeOperationTag) {
            int type = ((NoticeOperationTag) tag).type;
            Object target = ((NoticeOperationTag) tag).target;

            switch (type) {
                case 0: {
                    ((LongCallback) target).onInserted((Long)result);
                    break;
                }
                case 1: {
                    List<AHIMNoticeDTO> noticeDTOList = (List<AHIMNoticeDTO>)result;
                    // An empty list is turned into null, so callbacks see null whenever nothing
                    // matched.
                    if(noticeDTOList != null && noticeDTOList.size() > 0) {
                        ((NoticeListCallback) target).onQueried(noticeDTOList);
                    } else {
                        ((NoticeListCallback) target).onQueried(null);
                    }
                    break;
                }
                case 2: {
                    ((BooleanCallback)target).onUpdated((Boolean)result);
                    break;
                }
                default:
                    break;
            }
        }
    }


    public interface LongCallback {
        void onInserted(Long result);
    }

    public interface BooleanCallback {
        void onUpdated(Boolean result);
    }

    public interface NoticeListCallback {
        void onQueried(List<AHIMNoticeDTO> result);
    }

}
