/*
 * A bottom dialog that shows or edits one visit's rating: a star score, impression labels picked
 * for that score, and an optional text of up to 100 characters. Each constructor sets visitId and
 * mode, binds views from the inflated content, and calls loadComment, which parses the embedded
 * score table and asks CommentBusiness for the saved comment (view mode) or the draft (edit mode).
 * Replies come back through onSuccess and onError. Star clicks go through StarChangeListener into
 * updateView, which picks the score entry that LabelAdapter lists, and label clicks toggle keys in
 * selectedLabels. Submitting goes through submitComment, and dismiss reports resultCode to
 * ConsultSdk.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briretec.client.track.UserTrack;
import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.CommentBusiness;
import com.briretec.consult.business.in.CreateCommentInData;
import com.briretec.consult.business.out.CommentOutData;
import com.briretec.consult.data.CommentLabel;
import com.briretec.consult.data.CommentScore;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.dialog.TipsDialog;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.util.ConsultDialogManager;
import com.briretec.consult.util.ConversationParams;
import com.taobao.alijk.view.JKGridView;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own TextWatcher for the input length cap and as the RequestListener for every
 * CommentBusiness call it starts.
 */
public class CommentView extends BottomDialog implements TextWatcher, RequestListener {

    // 评论信息栏
    View detailsBottomView;
    private StarView starView;
    private TextView starTipsText;
    private View detailContainer;
    private TextView scoreText;
    private EditText commentInput;

    private JKGridView labelsGrid;
    private LinearLayout orderInfoLayout;
    private TextView orderMoreText;
    private TextView complaintText;
    private TextView priceText;
    private TextView introductionText;
    private JKUrlImageView portraitView;

    private boolean editMode = false;
    String visitId;
    String title;

    private List<CommentScore> scores;
    private CommentScore selectedScore;
    LabelAdapter labelAdapter;

    private CommentBusiness business;
    boolean showStarTips = true;

    /**
     * Zero means no star chosen yet; values 1 to scores.size() select scores.get(score - 1) in
     * updateView.
     */
    int score = 0;
    /**
     * Holds label keys, not display texts; shared with LabelAdapter and LabelClickListener,
     * cleared on every star change and refilled from a loaded comment.
     */
    final List<String> selectedLabels = new ArrayList<String>();
    private View contentView2;
    // -2: canceled, -1: failed, 0: success
    private int resultCode = -2;
    /**
     * Blocks a second submit while a request is out; cleared by finishComment and by onError ids 1
     * and 3.
     */
    private boolean submitting = false;
    /**
     * Starts as an empty map and is replaced only by a non-empty map from the five-argument
     * constructor; its emptiness decides outside-touch dismissal, the success toast and whether
     * the bottom details stay visible.
     */
    private Map<String, String> orderInfo = new HashMap<String, String>();

    private ConversationInfoVO conversationInfo;
    /**
     * Set only by the Bundle constructor and read only for click tracking.
     */
    private Bundle arguments;

    /**
     * The extras must carry a non-null serializable "conversationInfo", since its
     * originData.visitId is read straight away; this is the only constructor that sets
     * conversationInfo, so only here can isDiagnosing be true.
     */
    public CommentView(Context context, Bundle extras, boolean editMode) {
        super(context);
        arguments = extras;
        conversationInfo = (ConversationInfoVO) extras.getSerializable("conversationInfo");
        initWith(conversationInfo.originData.visitId, editMode);
    }

    public CommentView(Context context, String visitId, boolean editMode) {
        super(context);

        this.visitId = visitId;
        this.editMode = editMode;
        submitting = false;
        // Edit mode starts by showing the star tips with the details hidden until a star is
        // picked.
        showStarTips = editMode;

        bindViews();
        setupInput();
        setupStars();

        loadComment();
    }

    public CommentView(Context context, String visitId, String title, Map<String, String> orderInfo, boolean editMode) {
        super(context);

        this.visitId = visitId;
        this.editMode = editMode;
        submitting = false;

        this.title = title;

        showStarTips = editMode;
        bindViews();
        setupInput();
        setupStars();

        // A null or empty map leaves the default empty orderInfo, so the order card stays hidden
        // and outside touches still dismiss.
        if (orderInfo != null && orderInfo.size() != 0) {
            this.orderInfo = orderInfo;
            bindOrderInfo();
        }
        loadComment();

        // Runs last so a supplied title replaces the default one set in onContentAdded.
        setTitleIfPresent();
    }

    /**
     * Unlike the other constructors, this tracks the entry click first and starts loading before
     * the views are bound.
     */
    private void initWith(String visitId, boolean editMode){
        this.visitId = visitId;
        this.editMode = editMode;
        submitting = false;
        trackActionClick();

        loadComment();

        showStarTips = editMode;
        bindViews();
        setupInput();
        setupStars();

        setTitleIfPresent();
    }

    /**
     * Sends a tracking event only when arguments, conversationInfo and both the
     * "spm_action_button" and "ev_ct" strings are present; the visit parameters come from
     * ConversationParams.buildVisitParams.
     */
    private void trackActionClick() {
        if (arguments == null){
            return;
        }
        if(conversationInfo == null) return;

        String actionSpm = arguments.getString("spm_action_button");
        String actionEvCt = arguments.getString("ev_ct");

        if (TextUtils.isEmpty(actionSpm) || TextUtils.isEmpty(actionEvCt)) {
            return;
        }
        UserTrack.trackEventWithProps(actionSpm, actionEvCt, ConversationParams.buildVisitParams(conversationInfo), false);
    }

    /**
     * Inflates the layout with no parent and keeps it in contentView2, which every lookup in
     * bindViews reads, so this must have run before bindViews.
     */
    @Override
    public View createContentView() {
        contentView2 = LayoutInflater.from(getContext())
                .inflate(R.layout.ah_consult_comment_detail, null);

        contentView2.setOnClickListener(new CommentClickListener(this));

        return contentView2;
    }

    @Override
    protected void onContentAdded() {
        super.setTitle("您对本次服务的整体满意度");
    }

    /**
     * With an order card shown, touching outside does not close the dialog.
     */
    @Override
    protected boolean isDismissOnTouchOutside() {
        return orderInfo == null || orderInfo.size() == 0;
    }

    private void setTitleIfPresent() {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        super.setTitle(title);
    }

    /**
     * The score table is parsed on every load; its five entries are ordered by score so that index
     * score - 1 finds the entry.
     */
    private void loadComment() {
        if (TextUtils.isEmpty(visitId)) {
            MessageUtils.showToast("哎呀，出错了");
            resultCode = -1;
            dismiss();
        }

        // An empty visitId still reaches this point after the error toast and dismiss, since the
        // check above does not return.
        scores = JSON.parseArray(scoresJson, CommentScore.class);

        business = new CommentBusiness();
        business.setRemoteBusinessRequestListener(this);
        if (!editMode) {
            business.getComment(visitId);
            showLoading();
        } else {
            loadDraftComment(visitId);
        }
    }

    private void loadDraftComment(String visitId) {

        if (!editMode){
            return;
        }
        //如果是重开处方单，就不用显示草稿数据
        if(conversationInfo!=null && "revisit_prescribe".equals(conversationInfo.getCategotyCode())){
            return;
        }

        business.getDraftComment(visitId);
        showLoading();
    }

    /**
     * Only edit mode gets a star listener; in view mode the stars change only through
     * fillComment's setStar.
     */
    private void setupStars() {
        starView.setEditMode(editMode);
        if (editMode) {
            starView.setOnStarChangeListener(
                    new StarChangeListener(this));
        }
    }

    /**
     * Every field comes from contentView2, so a missing id in the layout leaves the matching field
     * null.
     */
    private void bindViews() {
        starView = (StarView) contentView2.findViewById(R.id.ah_consult_comment_star);
        starTipsText = (TextView) contentView2.findViewById(R.id.ah_consult_comment_star_tips);
        detailContainer = contentView2.findViewById(R.id.ah_consult_comment_detail_container);
        scoreText = (TextView) contentView2.findViewById(R.id.ah_consult_comment_score_text);
        commentInput = (EditText) contentView2.findViewById(R.id.ah_consult_comment_content);
        labelsGrid = (JKGridView) contentView2.findViewById(R.id.ah_consult_comment_score_labels);
        orderInfoLayout = (LinearLayout)contentView2.findViewById(R.id.ah_consult_commnet_ll_orderinfo);
        orderMoreText = (TextView)contentView2.findViewById(R.id.ah_consult_commnet_orderinfo_more);
        complaintText = (TextView)contentView2.findViewById(R.id.ah_consult_commnet_orderinfo_complaint);
        priceText = (TextView)contentView2.findViewById(R.id.ah_consult_commnet_orderinfo_price);
        introductionText = (TextView)contentView2.findViewById(R.id.ah_consult_commnet_orderinfo_introduction);
        portraitView = (JKUrlImageView)contentView2.findViewById(R.id.ah_consult_commnet_orderinfo_portrait);
        detailsBottomView = contentView2.findViewById(R.id.ah_consult_comment_details_btmlesions);
    }

    /**
     * The adapter is attached before any score is chosen and lists nothing until updateView sets
     * selectedScore.
     */
    private void setupInput() {
        labelAdapter = new LabelAdapter();
        labelsGrid.setAdapter(labelAdapter);

        if (editMode) {
            commentInput.setEnabled(true);
            // Edit mode fixes the input at 100dp and registers this class as TextWatcher so
            // afterTextChanged can cap the length.
            commentInput.setMinHeight(DensityUtils.dip2px(getContext(), 100.0f));
            commentInput.getLayoutParams().height = DensityUtils.dip2px(getContext(), 100.0f);
            if(showStarTips){
                starTipsText.setVisibility(View.VISIBLE);
            }else{
                starTipsText.setVisibility(View.GONE);
            }
            commentInput.addTextChangedListener(this);
        } else {
            // View mode empties the hint, disables editing, lets the input wrap its content and
            // passes null text and listener to setButton.
            commentInput.setHint("");
            commentInput.setEnabled(false);
            commentInput.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setButton(null, null);
        }
    }

    /**
     * Reads the keys diseaseDescription, actualAmount, doctorBrief and doctorPicUrl; the price
     * gets a yen sign in front, so an actualAmount of "30" shows as "¥30".
     */
    private void bindOrderInfo(){
        orderInfoLayout.setVisibility(View.VISIBLE);
        complaintText.setText(orderInfo.get("diseaseDescription"));
        priceText.setText("¥" + orderInfo.get("actualAmount"));
        introductionText.setText(orderInfo.get("doctorBrief"));
        portraitView.setImageUrl(orderInfo.get("doctorPicUrl"));
        portraitView.setRoundCornerViewFeature(50.0f);

        orderInfoLayout.setOnClickListener(new OrderInfoClickListener(this));
    }

    /**
     * While showStarTips is set only the tips show; once a star has been picked the details,
     * submit button and score labels appear.
     */
    final void updateView() {
        if(showStarTips) {
            starTipsText.setVisibility(View.VISIBLE);
            detailContainer.setVisibility(View.GONE);
            return;
        }
        //清除焦点
        starView.setFocusable(true);
        starView.setFocusableInTouchMode(true);
        starView.requestFocus();

        starTipsText.setVisibility(View.GONE);
        detailContainer.setVisibility(View.VISIBLE);
        if (editMode) {
            // A new SubmitClickListener is set on each update, and only in edit mode.
            setButton(getContext().getString(R.string.ah_consult_submit_comment),new SubmitClickListener(this));
        }
        if(orderInfo==null || orderInfo.size()==0){
            detailsBottomView.setVisibility(View.GONE);
        }
        // For example score 4 gives index 3, whose impression is "好评" and whose six labels are
        // shared with score 5; a score outside 1 to scores.size() keeps the previous selection.
        if (score > 0 && score <= scores.size()) {
            selectedScore = scores.get(score - 1);
            scoreText.setText(selectedScore.impression);
            // Refreshing the grid makes getCount and getView read the newly selected score's
            // labels.
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks run in order (at least one label, trimmed text of 100 characters or fewer, no submit
     * in progress) and each failure only toasts and returns, leaving submitting unchanged.
     */
    final void submitComment() {
        if (selectedLabels == null || selectedLabels.size() == 0) {
            MessageUtils.showToast("请选择对医生的印象");
            return;
        }

        String content = commentInput.getText().toString().trim();
        if (content.length() > 100) {
            MessageUtils.showToast("最多可输入100字");
            return;
        }

        if (submitting) {
            MessageUtils.showToast("评价提交中");
            return;
        }

        // Set before the request so a second tap is rejected until onError or finishComment clears
        // it.
        submitting = true;
        CreateCommentInData inData = new CreateCommentInData();
        inData.score = score;
        inData.comment = content;
        // Labels go out as comma-joined keys, which fillComment later splits back on commas.
        inData.labels = joinSelectedLabels();
        inData.visitId = visitId;
        if(isDiagnosing()){
            //问诊评价入草稿箱
            business.saveDraftComment(inData);
        }else{
            business.createComment(inData);
        }

    }

    /**
     * False whenever there is no conversationInfo, so both String constructors always create the
     * comment rather than save a draft.
     */
    private boolean isDiagnosing() {
        return conversationInfo!=null && conversationInfo.isDiagnosing();
    }

    /**
     * Built from the dialog's context and shown after this dialog is dismissed.
     */
    private void showSuccessDialog() {
        Resources resource = getContext().getResources();
        new TipsDialog(getContext(), resource.getDrawable(R.drawable.ah_consult_comment_sucess_dialog_icon),
                resource.getString(R.string.ah_consult_comment_succeed),
                resource.getString(R.string.ah_consult_draft_allow_modify_before_end) ).show();

    }

    /**
     * Joins keys with commas and no spaces, e.g. ["1024", "4096"] gives "1024,4096"; an empty list
     * gives an empty string.
     */
    private String joinSelectedLabels() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(selectedLabels.get(i));
        }
        return builder.toString();
    }

    /**
     * The server message is always toasted; ids 1 and 3, whose success finishes the comment, clear
     * submitting so the user can retry, id 4 shows the content again, id 2 closes the dialog, and
     * other ids do nothing more.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int errorId, MtopResponse mtopResponse) {
        MessageUtils.showToast(mtopResponse.getRetMsg());
        switch (errorId) {
            case 4:
                showContent();
                break;
            case 2:
                dismiss();
                break;
            case 1:
            case 3:
                submitting = false;
                break;
        }
    }

    /**
     * Ids 1 and 3 finish the comment, with a toast for id 1 only when no order card is shown; ids
     * 2 and 4 carry a CommentOutData that fills the form.
     */
    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int successId, Object mtopResponse) {
        switch (successId){
            case 1:
                if (orderInfo == null || orderInfo.size() == 0) {
                    MessageUtils.showToast("评价成功");
                }
                finishComment();
                break;
            case 2:
            case 4:
                fillComment((CommentOutData) mtopResponse);
                break;
            case 3:
                // Falling through into default does nothing more.
                finishComment();
            default:
                break;
        }
    }

    /**
     * resultCode is set to 0 before dismiss so dismiss reports success with the star value; the
     * event asks listeners to refresh conversation info.
     */
    private void finishComment() {
        EventBus.getDefault().post(new RefreshConvInfoEvent());
        resultCode = 0;
        submitting = false;
        dismiss();
        if(isDiagnosing()){
            showSuccessDialog();
        }
    }

    /**
     * A result with score 0 and no label names counts as nothing saved, so the empty form stays
     * after the loading view is replaced.
     */
    private void fillComment(CommentOutData result) {
        showContent();
        if (result.score == 0 && TextUtils.isEmpty(result.labelNames)) {
            return;
        }

        score = result.score;
        starView.setStar(score);

        commentInput.setText(result.comment);
        // In view mode an empty comment hides the input instead of showing a disabled blank box.
        if(!editMode && TextUtils.isEmpty(result.comment)){
            commentInput.setVisibility(View.GONE);
        } else {
            commentInput.setVisibility(View.VISIBLE);
        }

        // Labels are replaced only when the result has some, so an empty value keeps the current
        // selection.
        if (!TextUtils.isEmpty(result.labels)) {
            String[] labels = result.labels.split(",");
            selectedLabels.clear();
            Collections.addAll(selectedLabels, labels);
        }

        updateView();
    }

    /**
     * Reports the outcome on every dismiss: -2 if canceled, -1 after a load error, 0 after
     * success, with a starValue payload only for 0; then removes this dialog from
     * ConsultDialogManager by visitId.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        JSONObject params = null;
        if (resultCode == 0) {
            try {
                params = new JSONObject();
                params.put("starValue", score);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ConsultSdk.sendCustomMessage(visitId, resultCode, params);
        ConsultDialogManager.getInstance().removeDialog(visitId);
    }

    /**
     * Cuts input over 100 characters back to the first 100 and puts the cursor at the end; the
     * setText call fires this method again, but at exactly 100 characters it does nothing, so it
     * cannot loop.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 100) {
            MessageUtils.showToast("最多可输入100字");
            CharSequence sequence = s.subSequence(0, 100);
            commentInput.setText(sequence);
            commentInput.setSelection(sequence.length());
        }
    }

    /**
     * Only afterTextChanged is used; this and onTextChanged exist to satisfy TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Lists the labels of selectedScore as checkboxes; owner gives LabelClickListener access to
     * the outer dialog's selectedLabels.
     */
    class LabelAdapter extends BaseAdapter {

        final CommentView owner = CommentView.this;

        private LabelAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public int getCount() {
            // Returns 0 until a score is selected, so the grid is empty before the first star
            // pick.
            return selectedScore == null || selectedScore.labels == null ? 0 : selectedScore.labels.size();
        }

        /**
         * Assumes selectedScore is set, which holds for positions below getCount.
         */
        public CommentLabel getLabel(int index) {
            return selectedScore.labels.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused as is, and a new view is built only the first time;
         * bindLabel then resets its text, checked state and listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                CheckBox labelButton = new CheckBox(getContext());
                // Without the button drawable, the selector background alone shows the checked
                // state.
                labelButton.setButtonDrawable(null);
                labelButton.setBackgroundResource(R.drawable.ah_consult_border_btn_selector);
                labelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                labelButton.setTextColor(getContext().getResources().getColorStateList(
                        R.color.ah_consult_label_selector));
                labelButton.setGravity(Gravity.CENTER);

                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DensityUtils.dip2px(getContext(), 36.0f));
                labelButton.setLayoutParams(lp);
                convertView = labelButton;
            }

            bindLabel((CheckBox) convertView, getLabel(position));
            return convertView;
        }

        /**
         * The checked state comes from selectedLabels on every bind, so a refresh after a click
         * redraws it; only edit mode attaches a click listener.
         */
        private void bindLabel(CheckBox convertView, final CommentLabel label) {
            CheckBox labelCheckBox = convertView;
            labelCheckBox.setText(label.text);
            labelCheckBox.setChecked(isSelected(label.key));

            if (editMode) {
                labelCheckBox.setEnabled(true);
                labelCheckBox.setOnClickListener(new LabelClickListener(this, label));
            } else {
                labelCheckBox.setEnabled(false);
            }
        }

        /**
         * Matches keys one by one with equals; the list holds at most a handful of keys.
         */
        boolean isSelected(String key) {
            for (String k : selectedLabels) {
                if (k.equals(key)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Five score entries in order 1 to 5; scores 2 and 3 share one label set and 4 and 5 share
     * another, and each label's key string is what gets stored in selectedLabels and submitted.
     */
    String scoresJson = "[\n" +
            "    {\n" +
            "        \"labels\":[\n" +
            "            {\n" +
            "                \"key\":\"1\",\n" +
            "                \"stars\":\"1\",\n" +
            "                \"text\":\"很长时间才回复\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"2\",\n" +
            "                \"stars\":\"1\",\n" +
            "                \"text\":\"没有任何建议\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"4\",\n" +
            "                \"stars\":\"1\",\n" +
            "                \"text\":\"态度不好\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"8\",\n" +
            "                \"stars\":\"1\",\n" +
            "                \"text\":\"答非所问\"\n" +
            "            }],\n" +
            "        \"impression\":\"很不满意\",\n" +
            "        \"score\":\"1\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"labels\":[\n" +
            "            {\n" +
            "                \"key\":\"1024\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"回复不够快\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"2048\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"问题没完全解决\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"4096\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"态度一般\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"8192\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"解释不够细致\"\n" +
            "            }],\n" +
            "        \"impression\":\"不满意\",\n" +
            "        \"score\":\"2\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"labels\":[\n" +
            "            {\n" +
            "                \"key\":\"1024\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"回复不够快\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"2048\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"问题没完全解决\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"4096\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"态度一般\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"8192\",\n" +
            "                \"stars\":\"2,3\",\n" +
            "                \"text\":\"解释不够细致\"\n" +
            "            }],\n" +
            "        \"impression\":\"一般\",\n" +
            "        \"score\":\"3\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"labels\":[\n" +
            "            {\n" +
            "                \"key\":\"1048576\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"回复很及时\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"2097152\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"解答很有帮助\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"4194304\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"给了治疗建议\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"8388608\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"给了用药指导\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"16777216\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"非常热心\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"33554432\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"解释很透彻\"\n" +
            "            }],\n" +
            "        \"impression\":\"好评\",\n" +
            "        \"score\":\"4\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"labels\":[\n" +
            "            {\n" +
            "                \"key\":\"1048576\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"回复很及时\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"2097152\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"解答很有帮助\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"4194304\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"给了治疗建议\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"8388608\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"给了用药指导\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"16777216\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"非常热心\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"key\":\"33554432\",\n" +
            "                \"stars\":\"4,5\",\n" +
            "                \"text\":\"解释很透彻\"\n" +
            "            }],\n" +
            "        \"impression\":\"非常好\",\n" +
            "        \"score\":\"5\"\n" +
            "    }]";
}
