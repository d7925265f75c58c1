/*
 * Carries the whole doctor home page payload: login state, enter-mode guidance, order counts,
 * notices, modules, live entries and articles. Most helpers read one nested object and fall back
 * to a default when that object is missing: getDoctorStatus, getDepartName, getPreviewWorkbenchUrl
 * and getEnterDesc give an empty string, getEnterPercent gives 0 and getEnterPathVOList gives a
 * new empty list. Nothing is cached, so each call reads the current fields.
 */
package com.taobao.ecoupon.business.out;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.business.out.NurseConfig;

import java.util.ArrayList;
import java.util.List;

public class HomePageOutData {
    public FdLoginOutData doctorIsExistDTO;

    public ActivityFW activityFW;
    public String nurseAtHomeUrl;
    /**
     * False when quickConsultServiceInfo is absent, so a missing block counts as switched off.
     */
    public boolean getQuickConsultSwitchState(){ //获取快速诊断开启状态
        return quickConsultServiceInfo != null && quickConsultServiceInfo.quickDiagnoseOnService;
    }
    /**
     * Returns "" only when there is no login result; a present result with no reviewStatus yields
     * null.
     */
    public String getDoctorStatus(){ //获取当前医生状态信息
        if(doctorIsExistDTO == null){
            return "";
        }
        return doctorIsExistDTO.reviewStatus;
    }
    public QuickConsultServiceInfo quickConsultServiceInfo;
    public HomeOrderCount orderCount;
    public int noticeUnreadNum;
    public JSONObject dxData; // dx信息预留
    public String luXiaoJiaURL;
    public String luXiaoJiaTitle;
    public String[] greetings; //工作台问候语内容
    public String role; //用户角色信息
    public String workbenchMode; //取值为：ENTER_MODE 则展示入驻引导模式
    /**
     * Boxed Integer, so it is null when the value is absent, and unboxing it without a null check
     * would throw.
     */
    public Integer disableLogin; //是否禁止登录入驻后台：0 不禁止；1 禁止
    public EnterModeDTO enterModeDTO; // 入驻引导模式信息

    /**
     * TextUtils.equals treats a null mode as not equal, so a missing workbenchMode means the
     * normal workbench.
     */
    public boolean isEnterMode(){
        return TextUtils.equals(workbenchMode, "ENTER_MODE");
    }

    public int getEnterPercent() {
        if (enterModeDTO == null) {
            return 0;
        }
        return enterModeDTO.enterPercent;
    }

    /**
     * Never returns null: a missing enterModeDTO or path list yields a fresh empty ArrayList, and
     * anything added to that list is not stored back.
     */
    @NonNull
    public List<EnterPathVO> getEnterPathVOList() {
        if (enterModeDTO == null || enterModeDTO.enterPathVOList == null) {
            return new ArrayList<>();
        }

        return enterModeDTO.enterPathVOList;
    }

    /**
     * Empty string only when enterModeDTO is missing; otherwise previewPicUrl is returned as is,
     * which may be null.
     */
    public String getPreviewWorkbenchUrl() {
        if (enterModeDTO == null) {
            return "";
        }
        return enterModeDTO.previewPicUrl;
    }

    public String getEnterDesc() {
        if (enterModeDTO == null) {
            return "";
        }

        return enterModeDTO.enterDesc;
    }

    public List<DataQuotaVo> dataQuotaVoList;
    public List<HomeDoctorModule> doctorModules;
    public List<LiveEntrance> liveEntrance;

    public static class ActivityFW {
        public long activityId;
        public String logo;//活动的logo地址
        public String jump;//活动的url或navto
    }

    public boolean isOnlyOpenRevisitPrescribe() {
        return doctorIsExistDTO != null && !doctorIsExistDTO.isOnlyOpenRevisitPrescribe();
    }
    /**
     * Returns "" only when the login result or doctor profile is missing; a present profile with
     * no department passes its null through.
     */
    public String getDepartName(){
        String departName = "";
        if(doctorIsExistDTO != null){
            if(doctorIsExistDTO.doctorDTO != null){
                departName = doctorIsExistDTO.doctorDTO.departName;
            }
        }
        return departName;
    }
    /**
     * Same fallback as getDepartName, applied to the second-level department name.
     */
    public String getSecondDepartName(){
        String secondDepartName = "";
        if(doctorIsExistDTO != null){
            if(doctorIsExistDTO.doctorDTO != null){
                secondDepartName = doctorIsExistDTO.doctorDTO.secondStDepartName;
            }
        }
        return secondDepartName;
    }

    public List<MdeerItem> mdeerList;
    public NurseConfig nurseConfig; //护士服务配置信息
    public HomeNoticeListOutData noticeMap;
}
