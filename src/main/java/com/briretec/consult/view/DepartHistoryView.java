/*
 * Keeps a horizontally scrolling row of recently used second-level departments as tags. show loads
 * the recent list from DepartHistoryStore once and selects the default department from
 * DoctorPrefs. selectDepart rebuilds the list around the chosen department. refreshTags then
 * redraws the tags from that list and re-marks the selection. departs and selectedDepart are the
 * shared state, and tag positions follow the order of departs.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.layout.taglayout.TagLinearLayout;
import com.briretec.consult.DepartHistoryStore;
import com.briretec.consult.data.SecondDepartVO;
import com.taobao.selvodor.dr.consult.R;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.ArrayList;
import java.util.List;

public class DepartHistoryView extends HorizontalScrollView {

    /**
     * Null until show first runs. After that it is replaced as a whole, not edited in place, by
     * each accepted selectDepart.
     */
    List<SecondDepartVO> departs;
    SecondDepartVO selectedDepart;
    private TagLinearLayout tagLayout;

    DepartSelectedListener selectedListener;

    public DepartHistoryView(Context context) {
        this(context, null);
    }

    public DepartHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DepartHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The tag row is the single child of the scroll view and wraps its content, so it scrolls
        // when the tags are wider than the view.
        tagLayout = new TagLinearLayout(context);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        tagLayout.setSelectMax(1);
        addView(tagLayout, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Registers a DepartSelectListener that holds this view.
        tagLayout.setOnSelectListener(new DepartSelectListener(this));
    }

    public void show(boolean needSelect) {
        setVisibility(View.VISIBLE);
        // The history is loaded only on the first show; later calls just make the view visible
        // again.
        if (departs == null) {
            departs = DepartHistoryStore.getRecentSecondDeparts();
            // May be null when no department id is stored. In that case selectDepart returns at
            // once and no tags are drawn yet.
            SecondDepartVO vo = createDefaultDepart();
            selectDepart(vo, needSelect);
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void refreshTags() {
        List<View> views = createTagViews(departs);
        tagLayout.setChildViews(views);
        // Re-marks the selected tag by its index in the new list, since setChildViews replaces all
        // tag views.
        if (getSelectedPosition() >= 0) {
            tagLayout.selectPosition(getSelectedPosition());
        }
    }

    public SecondDepartVO getSelectedDepart() {
        return selectedDepart;
    }

    /**
     * Returns the index of selectedDepart in departs by equals. Returns -1 when nothing is
     * selected, the list is not loaded, or the selected item is not in the list.
     */
    private int getSelectedPosition() {
        if (selectedDepart != null && departs != null) {
            for (int i = 0; i < departs.size(); i++) {
                SecondDepartVO vo2 = departs.get(i);
                if (selectedDepart.equals(vo2)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void selectDepart(SecondDepartVO target, boolean needSelect) {
        // A department is only added when both its id and its name are non-empty.
        if (target == null || TextUtils.isEmpty(target.departId)
                || TextUtils.isEmpty(target.departName)) {
            return;
        }
        // Choosing the current selection again leaves the list and the tags untouched.
        if (selectedDepart != null && selectedDepart.equals(target)) {
            return;
        }
        // Only a copy holding name and id is stored, so later changes to the caller's object do
        // not reach the list.
        SecondDepartVO targetVO = new SecondDepartVO();
        targetVO.departName = target.departName;
        targetVO.departId = target.departId;

        // Keeps at most 10 entries; a selected depart is moved to the front
        List<SecondDepartVO> tempVOs = new ArrayList<>();
        boolean processed = false;
        int position = 0;
        // When needSelect is true, the copy becomes the selection and is placed first. Its old
        // entry is skipped in the loop below, so it is moved, not duplicated.
        if (needSelect) {
            selectedDepart = targetVO;
            tempVOs.add(0, targetVO);
            processed = true;
            position++;
        }
        for (SecondDepartVO vo : departs) {
            if (targetVO.equals(vo)) {
                processed = true;
                if (!needSelect) {
                    tempVOs.add(vo);
                    position++;
                }
            } else {
                tempVOs.add(vo);
                position++;
            }
            if (position >= 10) {
                break;
            }
        }
        // A target that is not selected and not already present is appended last, after the tenth
        // entry is dropped to make room. With A to J and K, the result is A..I, K.
        if (!processed) {
            if (tempVOs.size() >= 10) {
                tempVOs.remove(9);
            }
            tempVOs.add(targetVO);
        }
        departs = tempVOs;
        refreshTags();
    }

    public void setSelectedChange(DepartSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private SecondDepartVO createDefaultDepart() {
        String departId = DoctorPrefs.getInstance().getSecondStDepartId();
        String departName = DoctorPrefs.getInstance().getSecondStDepartName();
        if (!TextUtils.isEmpty(departId)) {
            SecondDepartVO tmp = new SecondDepartVO();
            tmp.departId = departId;
            tmp.departName = departName;
            return tmp;
        }
        return null;
    }

    /**
     * Makes one tag per department, in list order, labelled with the department name; a null list
     * gives no tags.
     */
    private List<View> createTagViews(List<SecondDepartVO> departs) {
        List<View> list = new ArrayList<>();
        if (departs != null) {
            for (SecondDepartVO vo : departs) {
                list.add(createTagView(vo.departName));
            }
        }
        return list;
    }

    private TextView createTagView(String name) {
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_refuse_reason_item, null);
        tagView.setText(name);
        // Each tag is 33dp tall with 15dp right and bottom margins.
        LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getContext(), 33.0F));
        lpItem.rightMargin = DensityUtils.dpToPx(getContext(), 15.0F);
        lpItem.bottomMargin = lpItem.rightMargin;
        tagView.setLayoutParams(lpItem);
        return tagView;
    }

    public interface DepartSelectedListener {
        void onSelectedChange(SecondDepartVO selected);
    }

}
