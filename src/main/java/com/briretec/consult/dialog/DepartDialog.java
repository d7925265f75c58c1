/*
 * Shows a two-level department picker in a CascadeMenu whose groups are FirstDepartVO items and
 * whose children are SecondDepartVO items, filled asynchronously from RecommendDepartManager while
 * a loading animation plays. In mode 1 a selection change from the menu is reported through
 * OnDepartSelectedListener and closes the dialog. In mode 2 a send button appears, and
 * DepartSendClickListener reports the menu's selected child instead. The nested adapter renders
 * both levels with view holders kept in view tags and restyles each row by its selected flag.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.RecommendDepartManager;
import com.briretec.consult.data.FirstDepartVO;
import com.briretec.consult.data.SecondDepartVO;
import com.briretec.consult.view.CascadeMenu;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.BaseDialog;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室选择弹窗
 */
public class DepartDialog extends BaseDialog {

    /**
     * Used to inflate the dialog and its rows and to read colors; it is set before any inflation
     * in the constructor.
     */
    private Context context;

    /**
     * Package-private so DepartSendClickListener can read the menu's selected child and call the
     * listener.
     */
    CascadeMenu menu;
    OnDepartSelectedListener listener;
    private LottieAnimationView loadingView;
    /**
     * 1 reports on selection and closes at once; 2 shows the send button and waits for it. Any
     * other value does neither, so selections are ignored and there is no send button.
     */
    private int mode;

    public DepartDialog(Context context) {
        this(context, 1);
    }

    public DepartDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.context = context;
        View root = LayoutInflater.from(this.context)
                .inflate(ConsultResources.Layout2.ah_consult_recommend_depart_dialog, null, false);
        setDialogView(root);
        // The window height is 0.65 of getScreenHeight, truncated to int: a 2000 px screen gives
        // 1300 px.
        getWindow().getAttributes().height = (int) (getScreenHeight(this.context) * 0.65);
        menu = root.findViewById(ConsultResources.Id.ah_consult_depart_menu);
        menu.setMenuAdapter(new DepartMenuAdapter());

        loadingView = (LottieAnimationView)root.findViewById(ConsultResources.Id.ah_consult_depart_loading);
        menu.getGroupView().setSmoothScrollbarEnabled(false);
        menu.getChildView().setSmoothScrollbarEnabled(false);

        menu.getGroupView().setBackgroundColor(context.getResources()
                .getColor(ConsultResources.ColorRes2.ah_color_area_background));

        menu.getChildView().setBackgroundColor(context.getResources()
                .getColor(ConsultResources.ColorRes2.ah_color_page_background));

        menu.setSelectedChangeListener((selectedObj, selectedView, index) -> {
            onSelectedChanged(selectedObj, selectedView, index);
        });

        root.findViewById(ConsultResources.Id.ah_consult_dialog_close)
                .setOnClickListener(v -> onCloseClick(v));

        // In mode 2 a selection alone does not close the dialog, because onSelectedChanged acts
        // only in mode 1; the send button does the reporting.
        if (mode == 2) {
            setupSendButton(root);
            menu.setSelectMode(1);
        }

        loadDepartments();
    }

    /**
     * Only mode 1 acts here. The selected object is cast to SecondDepartVO, so the menu must pass
     * a second-level item. With no listener set, for example after clearListener, the dialog still
     * dismisses.
     */
    private void onSelectedChanged(Object selectedObj, View selectedView, int index) {
        if (mode == 1) {
            if (listener != null) {
                listener.onDepartSelected((SecondDepartVO)selectedObj);
            }

            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void setupSendButton(View root) {
        root.findViewById(ConsultResources.Id.ah_consult_depart_dialog_send_layout).setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)menu.getLayoutParams();
        // The cast requires the menu's parent to be a FrameLayout. The 67 dp bottom margin leaves
        // room below the menu for the send layout made visible just above.
        layoutParams.bottomMargin = DensityUtils.dpToPx(root.getContext(), 67F);
        root.findViewById(ConsultResources.Id.ah_consult_depart_dialog_send)
                .setOnClickListener(new DepartSendClickListener(this));
    }

    private void loadDepartments() {
        RecommendDepartManager.getInstance().requestFirstDeparts(departs -> {
            onDepartmentsLoaded(departs);
        });
    }

    /**
     * A null list signals failure: the loading animation is hidden either way, then an error toast
     * is shown and the dialog closes. An empty list is not an error and just yields an empty menu.
     */
    private void onDepartmentsLoaded(List departs) {
        loadingView.setVisibility(View.GONE);
        if (departs == null) {
            DialogHelper.showToastOrNetworkError("哎呀，出错了，请重试");
            dismiss();
        } else {
            showFirstDeparts(departs);
        }
    }

    /**
     * Public, so callers can also supply data directly. Copying into a List of CascadeGroup relies
     * on FirstDepartVO being a CascadeGroup, and a null list leaves the current menu data
     * unchanged.
     */
    public void showFirstDeparts(List<FirstDepartVO> firstDeparts) {
        if (firstDeparts == null) {
            return;
        }

        List<CascadeMenu.CascadeGroup> dataList = new ArrayList<>();
        if (firstDeparts != null) {
            dataList.addAll(firstDeparts);
        }
        menu.setDataList(dataList);
    }

    public interface OnDepartSelectedListener {
        void onDepartSelected(SecondDepartVO secondDepart);
    }

    public void setOnDepartSelectedListener(OnDepartSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * After this, neither a menu selection nor the send button reaches the old listener, and a
     * visible dialog is closed.
     */
    public void clearListener() {
        listener = null;
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Binds FirstDepartVO groups and SecondDepartVO children for the menu and reuses convertView
     * when the menu passes one back.
     */
    private class DepartMenuAdapter implements CascadeMenu.MenuAdapter<FirstDepartVO, SecondDepartVO> {

        private class FirstDepartViewHolder {

            public JKUrlImageView icon;
            public TextView nameText;
            public View itemView;

            public FirstDepartViewHolder(View itemView) {
                this.icon = itemView.findViewById(ConsultResources.Id.first_depart_icon);
                this.nameText = itemView.findViewById(ConsultResources.Id.first_depart_name);
                this.itemView = itemView;

                icon.setTransparentPlaceHolder();
            }

            /**
             * Selected rows get text color 0xff00b386, a white background, the selected icon URL
             * and bold text. Unselected rows get black text, background 0 (fully transparent), the
             * unselected icon URL and normal weight. Both branches set every property, so a
             * recycled row keeps nothing from its previous item.
             */
            public void bind(FirstDepartVO firstDepart, boolean selected) {
                nameText.setText(firstDepart.departName);
                if (selected) {
                    nameText.setTextColor(0xff00b386);
                    this.itemView.setBackgroundColor(0xffffffff);
                    this.icon.setImageUrl(firstDepart.departIconSelected);
                    nameText.setTypeface(Typeface.DEFAULT_BOLD);

                } else {
                    nameText.setTextColor(0xff000000);
                    this.itemView.setBackgroundColor(0);
                    this.icon.setImageUrl(firstDepart.departIconUnselected);
                    nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }

        @Override
        public View renderGroup(FirstDepartVO firstDepartVO, View convertView, ViewGroup parent, boolean selected) {
            FirstDepartViewHolder holder = null;

            // A recycled view already carries its holder in its tag from its first inflation, so
            // the view lookups run once per view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(
                                ConsultResources.Layout2.ah_consult_recommend_first_depart_item,
                                parent,
                                false);
                holder = new FirstDepartViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FirstDepartViewHolder)convertView.getTag();
            }

            holder.bind(firstDepartVO, selected);

            return convertView;
        }

        @Override
        public View renderChild(SecondDepartVO secondDepartVO, View convertView, ViewGroup parent, boolean selected) {
            SecondDepartViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(
                                ConsultResources.Layout2.ah_consult_recommend_second_depart_item,
                                parent,
                                false);
                holder = new SecondDepartViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SecondDepartViewHolder)convertView.getTag();
            }

            holder.bind(secondDepartVO, selected);

            return convertView;
        }

        private class SecondDepartViewHolder {

            public TextView nameText;
            public TextView diseaseText;

            public SecondDepartViewHolder(View itemView) {
                this.nameText = itemView.findViewById(ConsultResources.Id.second_depart_name);
                this.diseaseText = itemView.findViewById(ConsultResources.Id.second_depart_disease);
            }

            public void bind(SecondDepartVO secondDepartVO, boolean selected) {
                nameText.setText(secondDepartVO.departName);

                // Each disease name is followed by a space, so ['a', 'b'] becomes 'a b ' with a
                // trailing space. A null list gives an empty string, which also clears text left
                // from a recycled row.
                StringBuffer buffer = new StringBuffer();
                if (secondDepartVO.diseaseNames != null) {
                    for (String diseaseName : secondDepartVO.diseaseNames) {
                        buffer.append(diseaseName);
                        buffer.append(" ");
                    }
                }
                diseaseText.setText(buffer.toString());

                if (selected) {
                    nameText.setTextColor(0xff00b386);
                    nameText.setTypeface(Typeface.DEFAULT_BOLD);
                    diseaseText.setTextColor(0xff00b386);
                } else {
                    nameText.setTextColor(0xff000000);
                    nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    diseaseText.setTextColor(0xffababab);
                }
            }
        }

    }
}
