/*
 * Builds and rebinds list rows for commonly used medicines through data binding, reusing the
 * binding of a recycled row when one is passed in. Each row shows a title assembled from the
 * medicine's name fields, a swipe delete button and an add toggle. User actions are not handled
 * here: they are posted on the default EventBus, either as a delete event carrying the drug number
 * or as a selection event carrying the item and its icon view. The row's enabled state and click
 * behaviour depend on the item's selected and barCountMax flags, so the click listener is replaced
 * on every bind.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorPrescribeMedicineCommonlyUsedListItemBinding;
import com.taobao.selvodor.event.DeleteCommonlyUsedMedicineSuccessEvent;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.MessageUtils;

import de.greenrobot.event.EventBus;

public class PrescribeMedicineCommonlyUsedListProvider implements IViewProvider {

    public PrescribeMedicineCommonlyUsedListProvider() {
    }

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object originData,
        int position) {
        // Inflation uses no parent and attachToRoot false, so the list attaches the root itself;
        // the binding can still be found later through DataBindingUtil.getBinding on that root.
        if (convertView == null) {
            SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding = (SelvodorPrescribeMedicineCommonlyUsedListItemBinding) DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.selvodor_prescribe_medicine_commonly_used_list_item, null,
                    false);
            convertView = binding.getRoot();
            bindItemView(context, binding, originData, position);
            // executePendingBindings applies setData, setTitle and setIsShowPrice at once, so a
            // row does not briefly show stale values before the next frame.
            binding.executePendingBindings();
        } else {
            // Assumes convertView came from the branch above, so getBinding returns a binding of
            // this same generated type.
            SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding = (SelvodorPrescribeMedicineCommonlyUsedListItemBinding) DataBindingUtil
                .getBinding(convertView);
            bindItemView(context, binding, originData, position);
            binding.executePendingBindings();
        }
        return convertView;
    }

    /**
     * A null originData leaves the row exactly as it was.
     */
    private void bindItemView(Context context,
        final SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding, Object originData, int position) {
        if (originData != null) {
            final CommonlyUsedMedicineItem item = (CommonlyUsedMedicineItem)originData;
            binding.setData(item);
            binding.swipeMenuLayout.createDeleteButton();
            // The listener captures this bind's item, so a recycled row deletes its current
            // medicine. resetIfActive runs on the swipe menu before the event is posted, and
            // removing the row is left to subscribers of DeleteCommonlyUsedMedicineSuccessEvent.
            binding.swipeMenuLayout.setOnDeleteButtonClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UTHelper.ctrlClicked("Page_Add_Prescribe_Drug_Delete_Commonly_Used_Button");
                    binding.swipeMenuLayout.resetIfActive();
                    EventBus.getDefault().post(new DeleteCommonlyUsedMedicineSuccessEvent(item.drugNum));
                }
            });
            // The title joins each non-empty drugName, drugCommonName and packSpec, each followed
            // by a space. manufactures is added only when spuId is also non-empty. For example,
            // name "A", empty common name, spec "10 tabs", manufactures "M" and empty spuId give
            // "A 10 tabs ", with a trailing space.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.drugName)) {
                sb.append(item.drugName).append(" ");
            }
            if (!TextUtils.isEmpty(item.drugCommonName)) {
                sb.append(item.drugCommonName).append(" ");
            }
            if (!TextUtils.isEmpty(item.packSpec)) {
                sb.append(item.packSpec).append(" ");
            }
            if (!TextUtils.isEmpty(item.manufactures) && !TextUtils.isEmpty(item.spuId)) {
                sb.append(item.manufactures);
            }
            binding.setTitle(sb.toString());
            binding.setIsShowPrice(!TextUtils.isEmpty(item.showPrice));
            // A selected item gets a disabled layout, which receives no clicks, so it cannot be
            // toggled from this row. An unselected item gets an enabled layout and the "enable"
            // icon.
            if (!item.selected) {
                binding.selectedLayout.setEnabled(true);
                binding.selectedImage.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_enable);
            } else {
                binding.selectedLayout.setEnabled(false);
                binding.selectedImage.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_unable);
            }
            // With barCountMax set, a tap only shows a toast saying at most 5 medicines can be
            // added; the item is not changed and no event is posted.
            if (item.barCountMax) {
                binding.selectedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageUtils.showToast("最多添加5个药品!");
                    }
                });
            } else {
                binding.selectedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared item object is flipped in place before posting, so
                        // subscribers read the new value. The icon is not redrawn here;
                        // binding.selectedImage travels in the event for that.
                        item.selected = item.selected ? false : true;
                        MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, binding.selectedImage);
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }
    }
}
