/*
 * A doctor info card that inflates a fixed layout and offers setters for the head image, name,
 * skill, level and star rating, plus a click listener for the info area. Each setter writes
 * directly to one child view that initViews looked up once.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.util.ParseUtils;

import java.util.List;

/**
 * 医生信息卡片：头像、称呼、擅长、级别与评分星级
 */
public class DoctorInfoFiveStarView extends FrameLayout {

    private RelativeLayout infoLayout;
    private JKUrlImageView headImageView;
    private TextView nameTitleView;
    private TextView skillView;
    private TextView levelTextView;
    private RatingBar ratingBar;
    /**
     * Kept from construction for the colour lookup in setRating.
     */
    private Context context;

    public DoctorInfoFiveStarView(@NonNull Context context) {
        this(context, null);
    }

    public DoctorInfoFiveStarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs once per instance.
     */
    public DoctorInfoFiveStarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(getContext(), TemplateResources.Layout2.selvodor_doctor_info_layout, this);

        infoLayout = (RelativeLayout)findViewById(TemplateResources.ViewIds.selvodor_doctor_info_layout);

        headImageView = (JKUrlImageView)findViewById(TemplateResources.ViewIds.selvodor_head_img);
        nameTitleView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_name_title);
        skillView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_skill);
        levelTextView = (TextView)findViewById(TemplateResources.ViewIds.selvodor_level_text);
        ratingBar = (RatingBar)findViewById(TemplateResources.ViewIds.comment_score_star);
    }

    //设置头像
    public void setDoctorHead(String headUrl) {
        headImageView.setImageUrl(headUrl);
    }

    //设置医生称呼
    public void setNameTitle(String nameTitle) {
        nameTitleView.setText(nameTitle);
    }

    //设置医生擅长，只显示第一个标签
    public void setTag(List<String> tags) {
        // A null or empty list clears the text instead of keeping the previous value.
        if (tags == null || tags.size() == 0) {
            skillView.setText("");
        } else {
            skillView.setText(tags.get(0));
        }
    }

    //设置医生级别
    public void setLevelText(String levelStr) {
        levelTextView.setText(levelStr);
    }

    public void setRating(String score) {
        // The string is converted with ParseUtils.parseFloat and passed on to the float overload.
        setRating(ParseUtils.parseFloat(score).floatValue());
    }

    public void setRating(float score) {
    	// Any exception from setting the rating or tinting it is printed and swallowed, so a
    	// failure leaves the bar as it was instead of reaching the caller.
    	try{
    	ratingBar.setRating(score);
        // Below Lollipop, the progress drawable is tinted gray through DrawableCompat; on newer
        // versions this code leaves the drawable's colours untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Drawable progress = ratingBar.getProgressDrawable();
                if (progress != null) {
                    DrawableCompat.setTint(progress, ContextCompat.getColor(context, TemplateResources.Color2.aliuser_color_ccc));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }}catch (Exception e){
    		e.printStackTrace();
    	}
    }

    //设置医生信息区域点击事件
    public void setLayoutClickListener(View.OnClickListener listener) {
        // The listener goes on the inner info layout, not on this FrameLayout itself.
        infoLayout.setOnClickListener(listener);
    }

}
