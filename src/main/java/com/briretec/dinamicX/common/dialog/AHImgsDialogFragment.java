/*
 * Shows a list of images in a dialog, one row per ImgData, with a close button. The list arrives
 * as a serializable ArrayList under imgData, put there by AHDialogActivity.openImages. It is read
 * in onCreate and handed to ImgAdapter when the content view is built. Each row keeps the image's
 * width-to-height ratio when both values are positive.
 */
package com.briretec.dinamicX.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.briretec.client.view.layout.AHFrameLayout;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.client.view.recyclerview.layoutmanger.AHLinearLayoutManager;
import com.briretec.dinamicX.wrapper.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AHImgsDialogFragment extends AHBaseDialogFragment {
    /**
     * Filled by fastjson from the imgData JSON array. Width and height are used only as a ratio,
     * so their unit does not matter.
     */
    public static class ImgData implements Serializable {
        public String imgUrl;
        public int width;
        public int height;
    }

    private ArrayList<ImgData> imgList;

    public static AHImgsDialogFragment newInstance(@NonNull Bundle args) {
        AHImgsDialogFragment fragment = new AHImgsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            Object data = args.getSerializable("imgData");
            // Only an ArrayList is accepted, and the cast is unchecked, so element types are not
            // verified here. Any other value leaves imgList null.
            if (data instanceof ArrayList) {
                imgList = (ArrayList<ImgData>) data;
            }
        }
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ahdxw_dialog_fragment_imgs, container, false);
        AHFrameLayout rootLayout = rootView.findViewById(R.id.rootLayout);
        // For a dialog with "bottom" gravity, setHideRadiusSide(3) is applied to the root layout.
        if (TextUtils.equals(getDialogGravity(), "bottom")) {
            rootLayout.setHideRadiusSide(3);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        AHLinearLayoutManager linearLayoutManager = new AHLinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        ImgAdapter imgAdapter = new ImgAdapter(imgList);
        recyclerView.setAdapter(imgAdapter);
        ImageView closeView = rootView.findViewById(R.id.iv_close);
        // The close icon's click handler is given this fragment.
        closeView.setOnClickListener(new DismissClickListener(this));
        return rootView;
    }

    private static final class ImgAdapter extends AHBaseAdapter<ImgData> {

        public ImgAdapter(List<ImgData> itemList) {
            super(itemList);
        }

        @Override
        protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
            return new AHBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ahdxw_dialog_fragment_img_item, parent, false));
        }

        @Override
        protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull ImgData item) {
            // Width and height are set only when both are positive. The ratio "h,w:h" makes
            // ConstraintLayout derive the row's height from its width. For example, width 750 and
            // height 375 give "h,750:375", a row half as tall as it is wide.
            ConstraintLayout rootLayout = (ConstraintLayout) holder.getView(R.id.cl_root);
            JKUrlImageView imageView = (JKUrlImageView) holder.getView(R.id.iv_img);
            if (item.width > 0 && item.height > 0) {
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                set.setDimensionRatio(R.id.iv_img, "h," + item.width + ":" + item.height);
                set.applyTo(rootLayout);
            }
            imageView.setImageUrl(item.imgUrl);
            imageView.setSkipAutoSize(true);
        }
    }
}
