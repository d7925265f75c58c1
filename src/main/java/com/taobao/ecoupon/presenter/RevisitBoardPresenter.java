/*
 * Fetches two kinds of data through RevisitBoardBusiness, a red-dot flag and the revisit board.
 * Each response goes to its own listener as a JSON string: code 57 to BoardListener and code 56 to
 * RevisitListener. Listeners are set and cleared independently, and a result is dropped when its
 * listener is null. destroy releases the business object.
 */
package com.taobao.ecoupon.presenter;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.ecoupon.business.RevisitBoardBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.uc.prefs.PreferenceHelper;

import java.util.Calendar;

import mtopsdk.mtop.domain.MtopResponse;

public class RevisitBoardPresenter implements RequestListener {

    private RevisitBoardBusiness boardBusiness;
    private RevisitListener revisitListener;
    private BoardListener boardListener;

    public RevisitBoardPresenter(){
        this.boardBusiness = new RevisitBoardBusiness();
        this.boardBusiness.setRemoteBusinessRequestListener(this);
    }

    /**
     * 获取看板小红点
     */
    public void loadBoardRedDot() {
        this.boardBusiness.getBoardRedDot();
    }

    public interface BoardListener{
        void onBoardResult(String boardResult);
    }

    public interface RevisitListener{
        void onRevisitResult(String revisitResult);
    }

    /**
     * 获取看板显示信息
     */
    public void loadRevisitBoard() {
        long date = Calendar.getInstance().getTime().getTime();
        // The board request is skipped for the rest of the day once the preference named
        // board_close plus today's formatted date is true. The next day forms a new key, so the
        // board is requested again.
        if (!PreferenceHelper.getBoolean("board_close" + TimeUtils.formatDay(date), false)){
            this.boardBusiness.getRevisitBoard();
        }
    }

    public void setBoardListener(BoardListener boardListener){
        this.boardListener = boardListener;
    }

    public void setRevisitListener(RevisitListener revisitListener){
        this.revisitListener = revisitListener;
    }

    public void clearBoardListener(){
        this.boardListener = null;
    }

    public void clearRevisitListener(){
        this.revisitListener = null;
    }

    public void destroy(){
        if (boardBusiness != null){
            boardBusiness.destroy();
        }
    }

    @Override
    public void onError(RemoteRequest request, Object callbackData, int apiCode, MtopResponse msg) {
        if (apiCode == 56){
            if (revisitListener != null){
                // On failure the revisit listener gets an empty string; board failures are not
                // reported to any listener.
                revisitListener.onRevisitResult("");
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object callbackData, int apiCode, Object out) {
        if (apiCode == 56){
            if (revisitListener != null){
                // fastjson serialises whatever object the business returned, so listeners receive
                // a JSON string rather than typed data.
                revisitListener.onRevisitResult(JSON.toJSONString(out));
            }
        }else if (apiCode == 57){
            if (boardListener != null){
                boardListener.onBoardResult(JSON.toJSONString(out));
            }
        }
    }
}
