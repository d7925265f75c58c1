/*
 * Shows a doctor's summary card: avatar, name, title line, hospital, hospital level and a
 * third-party service note. The constructor inflates the card layout into this frame, and
 * bindViews caches its child views. setData can then be called any number of times to refill them.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class DoctorCardView extends FrameLayout {

    private JKUrlImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private TextView levelView;
    private TextView hospitalView;
    private TextView serviceView;

    public DoctorCardView(Context context) {
        this(context, null);
    }

    public DoctorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DoctorCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ah_consult_doctor_card, this);
        bindViews();
    }

    private void bindViews() {
        avatarView = (JKUrlImageView) findViewById(R.id.ah_consult_doctor_card_avatar);
        // Passes 100dp, converted to pixels, to the avatar's round-corner feature.
        avatarView.setRoundCornerViewFeature(DensityUtils.dpToPx(getContext(), 100.0F));
        nameView = (TextView) findViewById(R.id.ah_consult_doctor_card_name);
        titleView = (TextView) findViewById(R.id.ah_consult_doctor_card_title);
        levelView = (TextView) findViewById(R.id.ah_consult_doctor_card_hospital_level);
        hospitalView = (TextView) findViewById(R.id.ah_consult_doctor_card_hospital);
        serviceView = (TextView) findViewById(R.id.ah_consult_doctor_card_3rd_party_service);
    }

    /**
     * The hospital level and service rows are hidden when their value is null or empty, and shown
     * again otherwise. A reused card therefore does not keep the previous doctor's rows.
     */
    public void setData(String headUrl, String name, String title, String secondTitle, String level,
                        String hospital, String service) {
        avatarView.setImageUrl(headUrl);
        nameView.setText(name);
        titleView.setText(joinTitle(title, secondTitle));
        hospitalView.setText(hospital);
        if (TextUtils.isEmpty(level)) {
            levelView.setVisibility(GONE);
        } else {
            levelView.setVisibility(VISIBLE);
            levelView.setText(level);
        }
        if (TextUtils.isEmpty(service)) {
            serviceView.setVisibility(GONE);
        } else {
            serviceView.setVisibility(VISIBLE);
            // The service name is not shown raw; it is formatted into the
            // ah_consult_third_party_service string resource.
            serviceView.setText(getContext().getString(R.string.ah_consult_third_party_service, service));
        }
    }

    /**
     * Joins the two titles with two spaces only when both are present. ("A", "B") gives "A  B",
     * ("A", "") gives "A", and two empty values give an empty string.
     */
    private String joinTitle(String title, String secondTitle) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(secondTitle)) {
            sb.append("  ");
        }
        if (!TextUtils.isEmpty(secondTitle)) {
            sb.append(secondTitle);
        }
        return sb.toString();
    }

}
