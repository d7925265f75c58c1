/*
 * Shared base for the like and favorite buttons: it inflates a Lottie image plus four text views
 * placed right, left, above and below it, shows only one of them, and tracks a selected state and
 * a count. Attributes read at construction feed refreshViews, which re-applies placement, image
 * size, text size, animation frame and count text. Subclasses supply the animation files, the
 * count formatting and the apply step, and toggle chooses between that step and undoAction based
 * on state. postUpdateEvent reports a change to JavaScript through the WindVane event center.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;

/**
 * @Description: 点赞收藏评论基本交互单元
 */
public abstract class BaseInteractiveView extends RelativeLayout {
    /**
     * Draws the icon, and its progress encodes state: frame 0 for off and frame 1 for on.
     */
    protected LottieAnimationView animationView;

    //文字右侧
    protected TextView rightText;
    protected LinearLayout.LayoutParams rightParams;

    //文字底部
    protected TextView bottomText;
    protected LinearLayout.LayoutParams bottomParams;

    //文字左侧
    protected TextView leftText;
    protected LinearLayout.LayoutParams leftParams;

    //文字顶部
    protected TextView topText;
    protected LinearLayout.LayoutParams topParams;

    //包裹图片和文字的容器
    protected LinearLayout contentLayout;
    protected LinearLayout.LayoutParams contentParams;

    protected LinearLayout.LayoutParams animationParams;

    protected Context context;

    //当前使用的文字组件
    protected TextView currentTextView = leftText;

    //标识点赞收藏行为
    protected int count = 0;
    /**
     * Selected flag; setState only moves the animation frame, while apply and undo also change
     * count.
     */
    protected boolean state = false;

    /**
     * When false, the subclasses' applyAction jumps straight to the last frame instead of playing.
     */
    protected boolean useAnimation = true;

    //属性设置
    //文字图标相对位置
    protected int textImageType;
    //图片宽度
    protected int imageWidth;
    //图片高度
    protected int imageHeight;
    //文字大小
    protected int textSize;
    //显示默认文案
    protected boolean showDefaultWord;

    //图片 文字 间距
    protected int textImageMargin;

    //图标的颜色
    protected EnumUtil.AHCommunityNormalImageMode normalImageMode;

    protected LayoutInflater inflater;

    public BaseInteractiveView(Context context) {
        this(context, null);
    }

    public BaseInteractiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseInteractiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //读取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.interactiveViewAttrs);

        // Code 0 shows the right text, 1 the left, 2 the bottom and 3 the top. Sizes are plain dp
        // numbers, and textImageMargin is not read here, so it starts at 0.
        textImageType = ta.getInt(R.styleable.interactiveViewAttrs_textImageType, 0);
        imageWidth = ta.getInt(R.styleable.interactiveViewAttrs_imageWidth, 32);
        imageHeight = ta.getInt(R.styleable.interactiveViewAttrs_imageHeight, 32);
        textSize = ta.getInt(R.styleable.interactiveViewAttrs_interTextSize, 14);
        showDefaultWord = ta.getBoolean(R.styleable.interactiveViewAttrs_isShowDefaultWord, true);

        // Must follow the attribute reads, because initView ends in refreshViews, which uses them.
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ah_base_interactive_view, this);

        //图片
        animationView = findViewById(R.id.lottie);
        // Loads the gray icon set by default; setNormalImageMode can swap it later.
        setGrayAnimation();
        animationParams = (LinearLayout.LayoutParams) animationView.getLayoutParams();
        animationView.setOnClickListener(new InteractiveClickListener(this));

        //各类文字
        rightText = findViewById(R.id.textViewRight);
        rightParams = (LinearLayout.LayoutParams) rightText.getLayoutParams();

        bottomText = findViewById(R.id.textViewBottom);
        bottomParams = (LinearLayout.LayoutParams) bottomText.getLayoutParams();

        leftText = findViewById(R.id.textViewLeft);
        leftParams = (LinearLayout.LayoutParams) leftText.getLayoutParams();

        topText = findViewById(R.id.textViewTop);
        topParams = (LinearLayout.LayoutParams) topText.getLayoutParams();

        contentLayout = findViewById(R.id.linear_layout2);
        contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

        // Runs only after every layout-params field is cached, because the update methods write to
        // them.
        refreshViews();
    }

    private void refreshViews() {
        // Runs first because it picks currentTextView, which updateTextSize and updateCountText
        // then write to.
        updateTextImageLayout();
        updateImageSize();
        updateTextSize();
        updateAnimationProgress();
        updateCountText();
    }

    protected void updateImageSize() {
        // Converts dp to pixels and truncates: 32 dp on a screen with density 3.0 gives 96 px.
        animationParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeight, getResources().getDisplayMetrics());
        animationParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageWidth, getResources().getDisplayMetrics());
        animationView.setLayoutParams(animationParams);
    }

    protected void updateTextSize() {
        // Only the active label gets the size, in dp, so the text ignores the system font scale.
        currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Any code outside 0 to 3 leaves visibility and currentTextView unchanged.
     */
    protected void updateTextImageLayout() {
        if (textImageType == 0) { // textImageLeft
            rightText.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
            currentTextView = rightText;
        } else if (textImageType == 1) { //textImageRight
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            topText.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
            currentTextView = leftText;
        } else if (textImageType == 2) { //textImageTop
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
            bottomText.setVisibility(View.VISIBLE);
            currentTextView = bottomText;
        } else if (textImageType == 3) { //textImageBottom
            rightText.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
            topText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
            currentTextView = topText;
        }
    }

    /**
     * Sets the frame without animation and leaves count alone.
     */
    public void setState(boolean state) {
        this.state = state;
        updateAnimationProgress();
    }

    public void setCount(int count) {
        this.count = count;
        updateCountText();
    }

    public void setIsShowDefaultWord(boolean isShowDefaultWord) {
        this.showDefaultWord = isShowDefaultWord;
        updateCountText();
    }

    public void setIsUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
    }

    /**
     * Flips the selection: a selected view runs undoAction, and an unselected one runs the
     * subclass apply step.
     */
    protected void toggle() {
        if (state) {
            undoAction();
        } else {
            applyAction();
        }

    }

    protected void updateAnimationProgress() {
        // Cancelling first keeps a running playAnimation from overwriting the frame set below.
        animationView.cancelAnimation();

        if (state) {
            animationView.setProgress(1.0f);
        } else {
            animationView.setProgress(0.0f);
        }
    }

    /**
     * One margin value goes on the side of each label that faces the image, and refreshViews then
     * lays the view out again.
     */
    protected void updateMargins() {
        leftParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textImageMargin, getResources().getDisplayMetrics());
        rightParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textImageMargin, getResources().getDisplayMetrics());
        topParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textImageMargin, getResources().getDisplayMetrics());
        bottomParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textImageMargin, getResources().getDisplayMetrics());

        refreshViews();
    }

    /**
     * Counterpart of applyAction: clears state, lowers count by one and snaps to frame 0 with no
     * reverse animation.
     */
    protected void undoAction() {
        state = false;
        count--;
        updateCountText();
        animationView.cancelAnimation();
        animationView.setProgress(0.0f);
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onReset() {

    }

    /**
     * A null or unknown mode keeps the current icon; refreshViews then restores the frame for the
     * current state on whichever file is loaded.
     */
    public void setNormalImageMode(EnumUtil.AHCommunityNormalImageMode imageMode) {
        this.normalImageMode = imageMode;

        if (imageMode == EnumUtil.AHCommunityNormalImageMode.AHNormalImageGray) {
            setGrayAnimation();
        } else if (imageMode == EnumUtil.AHCommunityNormalImageMode.AHNormalImageWhite) {
            setWhiteAnimation();
        }

        refreshViews();
    }

    protected abstract void setGrayAnimation();

    protected abstract void setWhiteAnimation();

    protected abstract void updateCountText();

    protected abstract void applyAction();

    /**
     * Maps the enum to the codes used by updateTextImageLayout: imageLeft 0, imageRight 1,
     * imageTop 2, imageBottom 3; null changes nothing.
     */
    public void setTextImageType(EnumUtil.AHCommunityTextImageType type) {
        if (type == EnumUtil.AHCommunityTextImageType.imageLeft) {
            textImageType = 0;
            refreshViews();
        } else if (type == EnumUtil.AHCommunityTextImageType.imageRight) {
            textImageType = 1;
            refreshViews();
        } else if (type == EnumUtil.AHCommunityTextImageType.imageTop) {
            textImageType = 2;
            refreshViews();
        } else if (type == EnumUtil.AHCommunityTextImageType.imageBottom) {
            textImageType = 3;
            refreshViews();
        }
    }

    public CharSequence getCurrentText() {
        // Returns an empty string when the label is hidden, for example a zero count with
        // showDefaultWord off.
        if (currentTextView == null || currentTextView.getVisibility() != View.VISIBLE) {
            return "";
        }
        return currentTextView.getText();
    }

    protected void postUpdateEvent(String action, String contentId) {
        JSONObject data = new JSONObject();
        data.put("action", action);
        data.put("contentId", contentId);
        // Sends the action and content id as a JSON string under a fixed event name to JavaScript
        // listeners.
        WVStandardEventCenter.postNotificationToJS("ah_community_personal_info_changed", data.toJSONString());
    }

}
