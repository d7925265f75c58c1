/*
 * Shows a dialog-style screen for one product built from intent extras: its image, its title, and
 * an alert or confirmed icon chosen by the recall flag. The left and right buttons finish with
 * RESULT_SEARCH_MEDICINE or RESULT_SCAN_CODE so the caller can act on the choice. A tap outside
 * the dialog panel finishes without setting a result. Data is read before views are bound because
 * initViews uses the extracted fields.
 */
package com.taobao.selvodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.utils.Utils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 召回药品相关
 */
public class RecallDialogActivity extends Activity {

    public static final String TAG = RecallDialogActivity.class.getSimpleName();
    /**
     * Request code callers can use when starting this screen for a result; the two result codes
     * below tell them which button was pressed.
     */
    public static final int REQUEST_CODE_RECALL_DIALOG = 100;
    public static final int RESULT_SCAN_CODE = 101;
    public static final int RESULT_SEARCH_MEDICINE = 102;

    public static final String EXTRA_SPUID = "spuinfo";
    public static final String EXTRA_BARCODE = "barcode";
    public static final String EXTRA_IMAGEURL = "imageurl";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_RECALLFLAG = "recallflag";

    private String mSpuId;
    private String mBarcode;
    private String mImageUrl;
    private String mTitle;
    private boolean mIsRecall;

    private View mParent;
    private View mDialogPanel;
    private JKUrlImageView mImageView;
    private TextView mHighlightTextView;
    private ImageView mHighlightIcon;
    private TextView mLeftButton, mRightButton;

    private String RECALL_URL = "https://scancode.example/view/trace-code-drug-page/vaccine_recall/queryInfo";
    private String SCAN_PAGE = "https://scancode.example/view/trace-code-drug-page/drug_recall/scanCode";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recall_activity);
        initData();
        initViews();
        initListeners();
    }

    /**
     * All fields stay null or false when the intent or its extras are absent.
     */
    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                mSpuId             = bundle.getString(EXTRA_SPUID);
                mBarcode           = bundle.getString(EXTRA_BARCODE);
                mImageUrl          = bundle.getString(EXTRA_IMAGEURL);
                if(!TextUtils.isEmpty(mImageUrl) && !mImageUrl.startsWith("https://") && !mImageUrl.startsWith("http://")){
                    mImageUrl = "https://" + mImageUrl;
                }
                mTitle             = bundle.getString(EXTRA_TITLE);
                mIsRecall           = bundle.getBoolean(EXTRA_RECALLFLAG);
            }
        }
    }

    private void initViews() {
        mParent             = findViewById(R.id.parent);
        mDialogPanel        = findViewById(R.id.dialog_panel);
        mImageView          = (JKUrlImageView) findViewById(R.id.contentImage);
        mHighlightTextView  = (TextView) findViewById(R.id.highlight_text);
        mHighlightIcon      = (ImageView) findViewById(R.id.highlight_icon);
        mLeftButton         = (TextView) findViewById(R.id.left_button);
        mRightButton        = (TextView) findViewById(R.id.right_button);
        // Border and corner sizes are given in dp and converted to pixels for this display
        // density.
        mImageView.setBorderRoundCornerViewFeature(Utils.dip2px(this,1.0F),Utils.dip2px(this,1.0F),Utils.dip2px(this,5.0F));
        mImageView.setImageUrl(mImageUrl);
        mHighlightTextView.setText(mTitle);
        // The recall flag only picks the icon; the buttons and their results are the same either
        // way.
        if(mIsRecall){
            mHighlightIcon.setImageResource(R.drawable.alert);
        }else{
            mHighlightIcon.setImageResource(R.drawable.confirmed);
        }
        mLeftButton.setTextColor(Color.BLACK);
        mLeftButton.setText(R.string.box_search_medicine);
        mRightButton.setText(R.string.box_jump_to_scan_supervision);
    }

    private void initListeners() {
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_SEARCH_MEDICINE);
                finish();
            }
        });
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_SCAN_CODE);
                finish();
            }
        });
        // Tapping the full-screen parent outside the panel closes without setResult, so the caller
        // gets RESULT_CANCELED.
        mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Setting even a null listener makes the panel clickable, so taps on it are consumed and
        // never reach the parent's close handler.
        mDialogPanel.setOnClickListener(null);
    }

    @Override
    public void finish() {
        super.finish();
        // Fade animations are set after super.finish, so every exit, whether by button or outside
        // tap, uses them.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
