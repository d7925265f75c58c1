/*
 * String names for tracking events on the IM dialog: page names, event names, and SPMC_ and SPMD_
 * segment values grouped under section comments. The first block starts from PAGE_IM, and the
 * PATIENT_ block starts from PATIENT_PAGE_IM with its own segments and click event names. Several
 * values repeat across constants, such as summay and photo, so a value alone does not show which
 * constant produced it.
 */
package com.briretec.consult.constants;

/**
 * ut相关
 *
 */
public class UTConstants {

    /**
     * Two naming styles follow: snake_case ids such as record_dialog_send_clk, and phrase-style
     * ids beginning with IM-, some containing spaces. Each must be kept exactly as written, spaces
     * and case included, to remain the same event name.
     */
    public static final String PAGE_IM = "IM-Dialog";
    public static final String EVENT_IM_RECORD_DIALOG_CANCEL_CLK = "record_dialog_cancel_clk";
    public static final String EVENT_IM_RECORD_DIALOG_RECORD_AGAIN_CLK = "record_dialog_record_again_clk";
    public static final String EVENT_IM_RECORD_DIALOG_PLAY_CLK = "record_dialog_play_clk";
    public static final String EVENT_IM_RECORD_DIALOG_SEND_CLK = "record_dialog_send_clk";
    public static final String EVENT_IM_INPUT_AUDIO_RECORD_CLK = "input_audio_record_clk";
    public static final String EVENT_IM_QUICKREPLY_CUSTOM_CLK = "quickreply_custom_clk";
    public static final String EVENT_IM_ACTION_PHOTOES="IM-Photoes";
    public static final String EVENT_IM_ACTION_MORE="IM-More";
    public static final String EVENT_IM_ACTION_QUICKLY_REPLY="IM-Quickly reply";
    public static final String EVENT_IM_ACTION_SUMMAY="IM-Consulation Summay";
    public static final String EVENT_IM_ACTION_PRESCRIPTION="IM-Consulation Prescription";
    public static final String EVENT_IM_CONSULT_END_SHOW="IM-Consulation Ending Layer";
    public static final String EVENT_IM_PATIENT_AVATAR = "IM-avatar";
    public static final String EVENT_IM_ACTION_DRAG_SUGGESTION="IM-suggestions on drags";
    public static final String EVENT_IM_SUMMAY_SELECT = "IM-Consulation Summay-from dialog";
    public static final String EVENT_IM_CONSULT_END_CLICK="IM-Consulation Ending Layer-Click";
    public static final String EVENT_IM_SUMMAY_SAVE="IM-Consulation Summay-Stage";
    public static final String EVENT_IM_SUMMAY_CLOSE="IM-Consulation Summay-Close";
    public static final String EVENT_IM_SUMMAY_INPUT_SUGGESTION="IM-Consulation Summay-input Suggestion";
    public static final String EVENT_IM_SUMMAY_INPUT_DIAGNOSIS = "IM-Consulation Summay-input diagnosis";
    public static final String EVENT_IM_ACTION_VIOCE_RECALL = "IM-vioce-recall";

    //左下角金刚位ut
    public static final String SPMC_QUICKLY = "im-quickly";
    public static final String SPMD_REPLY = "reply";

    //底部快捷键消息
    public static final String SPMC_PATIENT = "patientInfo";
    public static final String SPMD_AVATAR = "avatar";

    //底部咨询结束ut
    public static final String SPMC_CONSULATION_ENDING = "ConsulationEnding";
    public static final String SPMD_CLICK="click";
    public static final String SPMD_CLOSE = "close";

    //总结弹窗页面事件
    public static final String SPMC_SUMMAY = "summay";

    /**
     * Segment values for the summary pop-up; SPMD_STAGE lines up with EVENT_IM_SUMMAY_SAVE, whose
     * value ends in Stage.
     */
    public static final String SPMD_SELECT_FROM_DIALOG = "select-from-dialog";
    public static final String SPMD_DIAGNOSIS = "diagnosis";
    public static final String SPMD_SUGGESTION = "suggestion";
    public static final String SPMD_STAGE = "stage";

    //更多按钮事件
    public static final String SPMD_MORE = "more";
    public static final String SPMD_PHOTO = "photo";
    /**
     * Same value as SPMC_SUMMAY, so the C and D segments can both read summay.
     */
    public static final String SPMD_SUMMAY = "summay";
    public static final String SPMD_PRESCRIPTION = "prescription";
    /**
     * The value is recall, unlike EVENT_IM_ACTION_VIOCE_RECALL's IM-vioce-recall, so this segment
     * and that event name are different strings.
     */
    public static final String SPMD_VIOCE_RECALL = "recall";
    public static final String SPMD_DRAG_SUGGESTION="suggestions-drags";

    /**
     * The patient page name page_IM differs from PAGE_IM's IM-Dialog, so events from the two
     * blocks carry separate page names.
     */
    public static final String PATIENT_PAGE_IM = "page_IM";
    public static final String PATIENT_SPMC_MORE_INQUIRY = "more_inquiry";
    public static final String PATIENT_SPMD_INDEX = "index";
    public static final String PATIENT_SPMD_BUY = "buy";
    public static final String PATIENT_SPMC_SERVICE_ASSESS = "service_assess";
    public static final String PATIENT_SPMC_RECO_DRUGS = "reco_drugs";
    /**
     * Same value, photo, as SPMD_PHOTO, though this one is a C segment and that one a D segment.
     */
    public static final String PATIENT_SPMC_PHOTO = "photo";
    public static final String PATIENT_SPMC_RECOMMENDED_DRUGS = "recommended_drugs";

    /**
     * Patient click event ids all start with im_ and end with _clk; each is a full event name, not
     * a segment.
     */
    public static final String PATIENT_INQUIRY_AGAIN_CLICK = "im_more_inquiry_clk";
    public static final String PATIENT_SERVICE_COMMENT_CLICK = "im_service_assess_clk";
    public static final String PATIENT_SERVICE_COMMENT_SUBMIT_CLICK = "im_service_assess_submit_clk";
    public static final String PATIENT_RECOMMENDED_DRUGS_CLICK = "im_recommended_drugs_index_clk";
    public static final String PATIENT_IM_RECO_DRUGS_BUY_CLK_CLICK = "im_reco_drugs_buy_clk";
    public static final String PATIENT_PHOTO_CLK_CLICK = "im_photo_clk";
}
