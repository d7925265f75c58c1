/*
 * Keeps a per-doctor history of up to ten second-level departments in preferences, stored as a
 * JSON array with the newest entry first. Reads tolerate missing or malformed data by returning an
 * empty list.
 */
package com.briretec.consult;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.data.SecondDepartVO;
import com.taobao.selvodor.session.DoctorPrefs;
import com.uc.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存最近使用的拒单科室
 */
public class DepartHistoryStore {

    /**
     * Never returns null; parse errors are printed and swallowed.
     */
    public static List<SecondDepartVO> getRecentSecondDeparts() {
        List<SecondDepartVO> ret = null;
        try {
            String departHisStr = PreferenceHelper.getString(historyKey(), "");
            if (!TextUtils.isEmpty(departHisStr)) {
                ret = JSON.parseArray(departHisStr, SecondDepartVO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == null) {
            ret = new ArrayList<SecondDepartVO>();
        }
        return ret;
    }

    public static void saveRecentSecondDepart(SecondDepartVO secondDepartVO) {
        try {
            // Entries without an id or a name are ignored and never stored.
            if (secondDepartVO == null || TextUtils.isEmpty(secondDepartVO.departId)
                    || TextUtils.isEmpty(secondDepartVO.departName)) {
                return;
            }
            List<SecondDepartVO> departVOs = getRecentSecondDeparts();
            //保留10条历史
            List<SecondDepartVO> temp = new ArrayList<>();
            temp.add(secondDepartVO);
            // The count starts at 1 for the new entry, so at most nine old ones follow it. The new
            // entry plus nine older ones stops the loop at ten.
            int count = 1;
            for (SecondDepartVO departVO : departVOs) {
                // Matching uses SecondDepartVO.equals, so an earlier copy of the new entry is
                // skipped and the entry moves to the front.
                if (secondDepartVO.equals(departVO)) {
                    continue;
                }
                temp.add(departVO);
                if (++count >= 10) {
                    break;
                }
            }
            String usedDepartHis = JSON.toJSONString(temp);
            PreferenceHelper.putString(historyKey(), usedDepartHis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The key carries the doctor id, so each doctor on the device keeps a separate history.
     */
    private static String historyKey() {
        return "refuse_recommend_dep_his" + DoctorPrefs.getInstance().getDoctorId();
    }
}
