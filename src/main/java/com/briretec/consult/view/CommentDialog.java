/*
 * Shows a bottom card dialog where a user rates a consultation visit with one to five stars,
 * impression labels and up to 100 characters of text, or views a saved rating read-only. In edit
 * mode the dialog first shows only the stars and a tip. Picking a star stores the score, clears
 * the chosen labels and switches to the detail area, whose impression text and labels come from
 * the score table parsed from the JSON field. Submitting checks the input and sends it through
 * CommentBusiness; in view mode the dialog fetches the saved comment and fills the same views.
 * Network results come back through the RequestListener callbacks, and dismiss reports a result
 * code to ConsultSdk.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.business.CommentBusiness;
import com.briretec.consult.business.in.CreateCommentInData;
import com.briretec.consult.business.out.CommentOutData;
import com.briretec.consult.data.CommentLabel;
import com.briretec.consult.data.CommentScore;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.view.JKGridView;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends BottomCardDialog implements TextWatcher, RequestListener {
    /**
     * When this static hook is non-null, each method that checks it passes its call on, with a
     * signature string and its arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Fixed at construction; it decides whether the stars and labels can be changed, whether the
     * text input is enabled and whether a submit button appears.
     */
    private boolean isEditMode = false; // 是编辑模式还是查看模式
    private View mContentView; // 页面内容
    private CommentBusiness mBusiness;
    /**
     * Sent with both the fetch of a saved comment and a new submission; if it is empty, initData
     * shows an error toast and dismisses with result code -1.
     */
    private String mVisitId; // 访问ID

    // small view
    private boolean isSmallMode = true;
    private StarView mStarView;
    private TextView mStarTipsView;

    // detail view
    private int mScore = 0;
    private View mDetailContainer;
    private EditText mContentInput;
    private JKGridView mScoreLabelsView;
    private TextView mScoreView;
    /**
     * Looked up by position in dataChange: score N reads element N-1, so the list must stay in
     * score order.
     */
    private List<CommentScore> mScoreList;
    /**
     * Stays null until dataChange sees a score from 1 to the list size; while it is null the label
     * grid reports zero items.
     */
    private CommentScore mCommentScore;
    /**
     * Holds label keys as strings; in view mode onSuccess replaces it with the list split from the
     * server's labels.
     */
    private List<String> mSelectedLabelKeys = new ArrayList<>();
    private ScoreLabelsAdapter mLabelsAdapter;

    // result
    private int resultCode = -2;

    /**
     * Five score entries in order 1 to 5, each with an impression text and labels made of key,
     * stars and text; entries 2 and 3 share one label set, and so do entries 4 and 5.
     */
    public String data = "[\n" +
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

    /**
     * initData must run first because it sets isSmallMode, which initDetailViews reads;
     * initSmallViews must run before initDetailViews because the latter sets the visibility of
     * mStarTipsView.
     */
    public CommentDialog(Context context, String visitId, boolean isEditMode) {
        super(context);
        this.mVisitId = visitId;
        this.isEditMode = isEditMode;
        initData();
        initCommonViews();
        initSmallViews();
        initDetailViews();
    }

    @Override
    public View getCardContentView() {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getCardContentView.()Landroid/view/View;", new Object[]{this});
        }
        // Inflated with no parent; the views found later in the init methods are looked up in this
        // root.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_comment_detail, null);
        // A tap on the empty content area hides the soft keyboard, so the user can close it
        // without leaving the dialog.
        mContentView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(View view) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    hideIMM();
                }
            }
        });
        return mContentView;
    }

    @Override
    public void viewCreated() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("viewCreated.()V", new Object[]{this});
        } else {
            setTitle("您对本次服务的整体满意度");
        }
    }

    // 数据初始化
    // 如果是查看模式，将数据显示出来
    // 如果是编辑模式，将默认数据显示出来
    private void initData() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // Edit mode starts with only the stars and the tip showing; view mode goes straight to the
        // detail area.
        isSmallMode = isEditMode;

        // 没有visitId，进入异常流程
        if (TextUtils.isEmpty(mVisitId)) {
            MessageUtils.showToast("哎呀，出错了");
            // dismiss sends this code to ConsultSdk in place of the initial -2.
            resultCode = -1;
            this.dismiss();
        }

        mScoreList = JSON.parseArray(data, CommentScore.class);
        mBusiness = new CommentBusiness();
        // Both the fetch and the submit report back to this dialog's onSuccess and onError.
        mBusiness.setRemoteBusinessRequestListener(this);
        // Only view mode fetches an existing comment; the loading state is cleared in onSuccess
        // when param is 2.
        if (!isEditMode) {
            mBusiness.getComment(mVisitId);
            showLoading();
        }
    }

    private void initCommonViews() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initCommonViews.()V", new Object[]{this});
            return;
        }
        mStarView = (StarView) mContentView.findViewById(R.id.ah_consult_comment_star);
        // The change listener is attached only in edit mode, so a read-only dialog never changes
        // the score or the labels.
        mStarView.setEditMode(isEditMode);
        if (isEditMode) {
            mStarView.setOnStarChangeListener(new StarView.OnStarChangeListener() {
                public static transient IpChange $ipChange;

                public void onStarChanged(int score) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onStarChange.(I)V", new Object[]{this, new Integer(score)});
                        return;
                    }
                    // For example, changing from 2 stars to 4 picks entry index 3, whose labels
                    // are a different set, so the keys chosen before no longer apply.
                    mScore = score;
                    mSelectedLabelKeys.clear(); // 切换评价后，之前选择的标签就作废了
                    // After the first star is picked the dialog never returns to small mode; later
                    // changes only refresh the detail area.
                    isSmallMode = false;
                    dataChange();
                }
            });
        }
    }

    private void initSmallViews() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initSmallViews.()V", new Object[]{this});
        } else {
            mStarTipsView = (TextView) mContentView.findViewById(R.id.ah_consult_comment_star_tips);
        }
    }

    private void initDetailViews() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initDetailViews.()V", new Object[]{this});
            return;
        }
        mDetailContainer = mContentView.findViewById(R.id.ah_consult_comment_detail_container);
        mScoreView = (TextView) mContentView.findViewById(R.id.ah_consult_comment_score_text);
        mContentInput = (EditText) mContentView.findViewById(R.id.ah_consult_comment_content);
        mScoreLabelsView = (JKGridView) mContentView.findViewById(R.id.ah_consult_comment_score_labels);
        mLabelsAdapter = new ScoreLabelsAdapter();
        mScoreLabelsView.setAdapter(mLabelsAdapter);
        if (isEditMode) {
            mContentInput.setEnabled(true);
            // The minimum height and the layout height are both set to 120dp, so the input keeps a
            // fixed editing area.
            mContentInput.setMinHeight(DensityUtils.dip2px(getContext(), 120));
            mContentInput.getLayoutParams().height = DensityUtils.dip2px(getContext(), 120);
            if (isSmallMode) {
                mStarTipsView.setVisibility(View.VISIBLE);
            } else {
                mStarTipsView.setVisibility(View.GONE);
            }
            // The dialog's own TextWatcher methods enforce the 100-character cap while typing.
            mContentInput.addTextChangedListener(this);
        } else {
            mContentInput.setHint("");
            mContentInput.setEnabled(false);
            // In view mode the comment field wraps its text rather than keeping a fixed height.
            mContentInput.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Called with null text and a null listener in view mode, where nothing can be
            // submitted.
            showButton(null, null);
        }
    }

    /**
     * Switches between the small and detail layouts from isSmallMode and, in the detail layout,
     * refreshes the impression text and the label grid for the current score.
     */
    private void dataChange() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dataChange.()V", new Object[]{this});
        } else if (isSmallMode) {
            mStarTipsView.setVisibility(View.VISIBLE);
            mDetailContainer.setVisibility(View.GONE);
        } else {
            mStarTipsView.setVisibility(View.GONE);
            mDetailContainer.setVisibility(View.VISIBLE);
            if (isEditMode) {
                // In edit mode the submit button is set again on each detail refresh; its listener
                // always calls commit.
                showButton("提交评价", new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    public void onClick(View view) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else {
                            commit();
                        }
                    }
                });
            }

            // A score of 0, meaning no star yet, or one above the list size leaves the previous
            // impression and labels unchanged; for example, score 4 selects mScoreList.get(3).
            if (mScore > 0 && mScore <= mScoreList.size()) {
                mCommentScore = mScoreList.get(mScore - 1);
                mScoreView.setText(mCommentScore.impression);
                // Makes the grid rebind from the labels of the newly chosen score entry.
                mLabelsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks the input before sending: at least one label must be selected, and the trimmed text
     * must be at most 100 characters; either failure shows a toast and sends nothing.
     */
    private void commit() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("commit.()V", new Object[]{this});
            return;
        }
        if (mSelectedLabelKeys == null || mSelectedLabelKeys.size() == 0) {
            MessageUtils.showToast("请选择对医生的印象");
            return;
        }

        // Trimmed before both the length check and the upload, so leading and trailing spaces do
        // not count.
        String comment = mContentInput.getText().toString().trim();
        if (comment.length() > 100) {
            MessageUtils.showToast("最多可输入100字");
            return;
        }
        CreateCommentInData inData = new CreateCommentInData();
        inData.score = mScore;
        inData.comment = comment;
        inData.labels = formatLabelKeys();
        inData.visitId = mVisitId;
        // The result comes back to onSuccess with param 1 or to onError; nothing else changes on
        // the dialog until then.
        mBusiness.createComment(inData);
    }

    /**
     * Joins the selected keys in the order they were chosen, for example ["4", "1"] gives "4,1";
     * an empty list gives an empty string.
     */
    private String formatLabelKeys() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("formatLabelKeys.()Ljava/lang/String;", new Object[]{this});
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mSelectedLabelKeys.size(); i ++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(mSelectedLabelKeys.get(i));
        }
        return sb.toString();
    }

    /**
     * Shows the server message for any failure; only param 2, the load of a saved comment, closes
     * the dialog, so a failed submit leaves the user's input in place to retry.
     */
    public void onError(RemoteRequest remoteBusiness, Object requestType, int param, MtopResponse mtopResponse) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, requestType, new Integer(param), mtopResponse});
            return;
        }
        MessageUtils.showToast(mtopResponse.getRetMsg());
        if (param == 2) { // 获取评价结果接口在失败时，整个对话框直接消失
            dismiss();
        }
    }

    /**
     * Param 1 is handled as a completed submission and param 2 as a loaded comment whose response
     * is a CommentOutData; any other param is ignored.
     */
    public void onSuccess(RemoteRequest remoteBusiness, Object requestType, int param, Object response) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, requestType, new Integer(param), response});
        } else if (param == 1) {
            // Other screens listening for RefreshConvInfoEvent get a chance to reload the
            // conversation before the dialog closes.
            EventBus.getDefault().post(new RefreshConvInfoEvent());
            MessageUtils.showToast("评价成功");
            // Setting 0 before dismiss makes dismiss include the star value in the callback.
            resultCode = 0;
            dismiss();
        } else if (param == 2) {
            hideLoading();
            CommentOutData data = (CommentOutData) response;
            mScore = data.score;
            mStarView.setStar(mScore);
            mContentInput.setText(data.comment);
            // An empty saved comment hides the text field entirely rather than showing an empty
            // disabled box.
            if (TextUtils.isEmpty(data.comment)) {
                mContentInput.setVisibility(View.GONE);
            } else {
                mContentInput.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(data.labels)) {
                // For example, labels "1,4" become ["1", "4"], which the adapter then shows as
                // checked; an empty labels string leaves the current list unchanged.
                String[] keys = data.labels.split(",");
                mSelectedLabelKeys = Arrays.asList(keys);
            }

            // isSmallMode is false in view mode, so this shows the detail area with the impression
            // and labels of the loaded score.
            dataChange();
        }
    }

    /**
     * Always closes the card first and then reports to ConsultSdk, whatever the reason for
     * closing.
     */
    @Override
    public void dismiss() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        super.dismiss();
        JSONObject data = null;
        // Only a successful submission attaches data, for example {"starValue": 4} after a 4-star
        // rating; the codes -2 and -1 are sent with null data.
        if (resultCode == 0) {
            try {
                data = new JSONObject();
                data.put("starValue", mScore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ConsultSdk.sendCustomMessage("comment_callback", resultCode, data);
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, text, new Integer(start), new Integer(count), new Integer(after)});
        }
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, text, new Integer(start), new Integer(before), new Integer(count)});
        }
    }

    /**
     * Cuts text longer than 100 characters back to the first 100 and moves the cursor to the end;
     * the setText call fires this method again, but at 100 characters it does nothing more.
     */
    public void afterTextChanged(Editable s) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, s});
            return;
        }
        if (s.length() > 100) {
            MessageUtils.showToast("最多可输入100字");
            CharSequence ss = s.subSequence(0, 100);
            mContentInput.setText(ss);
            mContentInput.setSelection(ss.length());
        }
    }

    // 热修复时用于调用父类方法
    public static Object ipc$super(CommentDialog dialog, String s, Object... args) {
        // Runs a superclass method by name from the hook; the single known hash calls
        // super$dismiss, and any other name throws InstantReloadException with the name and its
        // hash.
        switch (s.hashCode()) {
            case -1373052399:
                dialog.super$dismiss();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/briretec/consult/view/CommentDialog"));
        }
    }

    /**
     * Lets ipc$super reach Dialog.dismiss of the parent class without running this class's
     * overridden dismiss.
     */
    private void super$dismiss() {
        super.dismiss();
    }

    /**
     * Reads the outer dialog's mCommentScore for its items and mSelectedLabelKeys for the checked
     * state, so it holds no data of its own.
     */
    public class ScoreLabelsAdapter extends BaseAdapter {
        public static transient IpChange $ipChange;

        private ScoreLabelsAdapter() {
        }

        public int getCount() {
            if ($ipChange != null) {
                return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            // Gives an empty grid until a valid score has been chosen or loaded.
            if (mCommentScore == null || mCommentScore.labels == null) {
                return 0;
            }
            return mCommentScore.labels.size();
        }

        public CommentLabel getItem(int position) {
            if ($ipChange != null) {
                return (CommentLabel) $ipChange.ipc$dispatch("getItem.(I)Lcom/briretec/consult/data/CommentLabel;", new Object[]{this, new Integer(position)});
            }
            // Only called for positions below getCount, which is nonzero only when mCommentScore
            // and its labels are set.
            return mCommentScore.labels.get(position);
        }

        public long getItemId(int position) {
            if ($ipChange != null) {
                return ((Number) $ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
            }
            return (long) position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if ($ipChange != null) {
                return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
            }
            CheckBox labelView;
            if (convertView == null) {
                // New cells are checkboxes with no check mark, so the selector background and text
                // colour show the checked state; a recycled convertView keeps that styling.
                labelView = new CheckBox(getContext());
                labelView.setButtonDrawable(null);
                labelView.setBackgroundResource(R.drawable.ah_consult_border_btn_selector);
                // Unit 1 is density-independent pixels, gravity 17 centres the text, and -1 makes
                // each cell fill the column width at a height of 36dp.
                labelView.setTextSize(1, 14);
                labelView.setTextColor(getContext().getResources().getColorStateList(R.color.ah_consult_label_selector));
                labelView.setGravity(17);
                labelView.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtils.dip2px(getContext(), 36)));
            } else {
                labelView = (CheckBox) convertView;
            }
            bindView(labelView, getItem(position));

            return labelView;
        }

        private void bindView(CheckBox labelView, final CommentLabel item) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("bindView.(Landroid/widget/CheckBox;Lcom/briretec/consult/data/CommentLabel;)V", new Object[]{this, labelView, item});
                return;
            }
            labelView.setText(item.text);
            // The checked state is worked out from the selection list on every bind, so a recycled
            // cell never carries over the state of another label.
            labelView.setChecked(isSelected(item.key));

            if (isEditMode) {
                labelView.setEnabled(true);
                labelView.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    public void onClick(View v) {
                        if ($ipChange != null) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // Toggles membership by key; a key is added only when it is absent, so
                        // repeated clicks never store duplicates.
                        if (ScoreLabelsAdapter.this.isSelected(item.key)) {
                            mSelectedLabelKeys.remove(item.key);
                        } else {
                            mSelectedLabelKeys.add(item.key);
                        }

                        // Rebinding every cell makes each checkbox reflect the updated selection
                        // list.
                        mLabelsAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                labelView.setEnabled(false);
            }
        }

        /**
         * A linear search using string equality, so keys match only when their text is exactly the
         * same.
         */
        private boolean isSelected(String key) {
            if ($ipChange != null) {
                return ((Boolean) $ipChange.ipc$dispatch("isSelected.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
            }
            for (String k : mSelectedLabelKeys) {
                if (k.equals(key)) {
                    return true;
                }
            }
            return false;
        }
    }
}
