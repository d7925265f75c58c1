/*
 * Shows a bottom dialog with three linked wheels for province, city and area, filled from an
 * AddressEditPresenter, and reports the chosen District to a listener. onCreateDialog inflates the
 * layout, and setUpView wires the wheels, registers provincePrepareListener with the presenter and
 * asks it to prepare data. The presenter answers through the onPrepare callbacks, which rebuild
 * wheel adapters and select a position. Turning a wheel passes the new index to the presenter at
 * once, then posts a delayed message that PickerHandler turns into a refresh of the next level one
 * second later. The presenter must be set before the dialog is created, because setUpView
 * dereferences it.
 */
package com.taobao.selvodor.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.view.BottomDialog;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.address.bean.District;
import com.tmall.wireless.address.core.AddressEditPresenter;
import com.tmall.wireless.address.db.Division;

import java.lang.ref.WeakReference;
import java.util.List;

import kankan.wheel.widget.AbstractWheelTextAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Acts as the click listener for the container, title and confirm views registered in setUpView.
 */
public class TMAreaSelectorFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "AreaSelectorDialog";
    private static final String PROVINCE_CODE = "990000";
    private AddressEditPresenter presenter;
    /**
     * When false, onPrepareProvince drops every division with code 990000 before filling the
     * province wheel; the flag is read when province data arrives, not when the view is built.
     */
    private boolean isSupportAbroad = true;
    /**
     * Message codes for PickerHandler: the province wheel posts 0 to refresh cities, the city
     * wheel 1 to refresh areas, the area wheel 2 to refresh towns.
     */
    public static final int MSG_UPDATE_PICKER_CITY = 0;
    public static final int MSG_UPDATE_PICKER_AREA = 1;
    public static final int MSG_UPDATE_PICKER_TOWN = 2;
    public static final int DELAY_UPDATE_PICKER = 1000;
    /**
     * Created on the first wheel change and then reused, so removeMessages in updatePicker can
     * cancel a message posted by an earlier turn.
     */
    private PickerHandler pickerHandler;
    private WheelView provincePicker;
    private WheelView cityPicker;
    private OnAreaSelectListener listener;
    private WheelView areaPicker;
    /**
     * Defaults for the confirm background, title text and wheel item text, replaced by setStyle.
     */
    private int confirmColor = -13844058;
    private int titleColor = -13844058;
    private int itemColor = -16316665;
    private String title;
    /**
     * Callbacks through which the presenter delivers a division list and the index to select; each
     * level clears the wheels below it, so their old names are not shown until their own lists
     * arrive.
     */
    private AddressEditPresenter.AreaDataPrepareListener provincePrepareListener = new AddressEditPresenter.AreaDataPrepareListener() {
        public transient static IpChange $ipChange;

        public void onPrepareProvince(List<Division> divisions, int position) {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("onPrepareProvince.(Ljava/util/List;I)V", new Object[]{this, divisions, Integer.valueOf(position)});
            } else {
                if(!TMAreaSelectorFragment.this.isSupportAbroad) {
                    // The list passed in is changed in place before it is shown.
                    TMAreaSelectorFragment.this.removeNotSupport(divisions, "990000");
                }

                TMAreaSelectorFragment.this.resetPicker(TMAreaSelectorFragment.this.provincePicker, divisions);
                // City and area wheels fall back to the single "-" placeholder until the presenter
                // sends their lists.
                TMAreaSelectorFragment.this.resetPicker(TMAreaSelectorFragment.this.cityPicker, null);
                TMAreaSelectorFragment.this.resetPicker(TMAreaSelectorFragment.this.areaPicker, null);
                TMAreaSelectorFragment.this.provincePicker.setCurrentItem(position);
            }
        }

        public void onPrepareCity(List<Division> divisions, int position) {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("onPrepareCity.(Ljava/util/List;I)V", new Object[]{this, divisions, Integer.valueOf(position)});
            } else {
                // A new city list invalidates only the area wheel; the province wheel keeps its
                // adapter and selection.
                TMAreaSelectorFragment.this.resetPicker(TMAreaSelectorFragment.this.cityPicker, divisions);
                TMAreaSelectorFragment.this.resetPicker(TMAreaSelectorFragment.this.areaPicker, null);
                TMAreaSelectorFragment.this.cityPicker.setCurrentItem(position);
            }
        }

        public void onPrepareArea(List<Division> divisions, int position) {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("onPrepareArea.(Ljava/util/List;I)V", new Object[]{this, divisions, Integer.valueOf(position)});
            } else {
                // The lowest level shown here, so nothing below it is cleared.
                TMAreaSelectorFragment.this.resetPicker(TMAreaSelectorFragment.this.areaPicker, divisions);
                TMAreaSelectorFragment.this.areaPicker.setCurrentItem(position);
            }
        }
    };
    /**
     * Static hook consulted at the start of each method: when non-null, the call and its arguments
     * go to ipc$dispatch and the body below is skipped; each nested class has its own hook field.
     */
    public transient static IpChange $ipChange;

    public TMAreaSelectorFragment() {
    }

    /**
     * Sets the presenter before returning, so onCreateDialog finds it in place.
     */
    public static TMAreaSelectorFragment newInstance(AddressEditPresenter presenter) {
        IpChange change = $ipChange;
        if(change != null) {
            return (TMAreaSelectorFragment)change.ipc$dispatch("newInstance.(Lcom/tmall/wireless/address/core/AddressEditPresenter;)Lcom/taobao/selvodor/address/TMAreaSelectorFragment;", new Object[]{presenter});
        } else {
            TMAreaSelectorFragment fragment = new TMAreaSelectorFragment();
            fragment.setPresenter(presenter);
            return fragment;
        }
    }

    public void setPresenter(AddressEditPresenter presenter) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setPresenter.(Lcom/tmall/wireless/address/core/AddressEditPresenter;)V", new Object[]{this, presenter});
        } else {
            this.presenter = presenter;
        }
    }

    /**
     * Takes effect on the next province list the presenter delivers.
     */
    public void supportAbroad(boolean isSupport) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("supportAbroad.(Z)V", new Object[]{this, Boolean.valueOf(isSupport)});
        } else {
            this.isSupportAbroad = isSupport;
        }
    }

    /**
     * The confirm and title colors are applied once in setUpView, while the item color is applied
     * to every adapter resetPicker builds, so a call after the dialog exists only changes the item
     * text of wheels reset afterwards.
     */
    public void setStyle(int confirmBgColor, int titleTextColor, int itemTextColor) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setStyle.(III)V", new Object[]{this, Integer.valueOf(confirmBgColor), Integer.valueOf(titleTextColor), Integer.valueOf(itemTextColor)});
        } else {
            this.confirmColor = confirmBgColor;
            this.titleColor = titleTextColor;
            this.itemColor = itemTextColor;
        }
    }

    /**
     * A null or empty title leaves the text that comes with the layout.
     */
    public void setTitle(String title) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    /**
     * Wheels get placeholder adapters and change listeners first, and the prepare listener is
     * registered just before prepareData, so the presenter's first callbacks land on wheels that
     * are fully set up.
     */
    private void setUpView(View view) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setUpView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            this.provincePicker = (WheelView)view.findViewById(R.id.province_wheel);
            this.cityPicker = (WheelView)view.findViewById(R.id.city_wheel);
            this.areaPicker = (WheelView)view.findViewById(R.id.area_wheel);
            this.initPicker(this.provincePicker);
            this.initPicker(this.cityPicker);
            this.initPicker(this.areaPicker);
            // Tapping the outer container dismisses without reporting a selection; the title is
            // given this listener too, but onClick takes no action for its id.
            view.findViewById(R.id.dialog_container).setOnClickListener(this);
            View confirm = view.findViewById(R.id.confirm);
            confirm.setBackgroundColor(this.confirmColor);
            confirm.setOnClickListener(this);
            TextView titleTv = (TextView)view.findViewById(R.id.title);
            titleTv.setTextColor(this.titleColor);
            titleTv.setOnClickListener(this);
            if(!TextUtils.isEmpty(this.title)) {
                titleTv.setText(this.title);
            }

            // Tells the presenter the new province index immediately, then schedules a city
            // refresh one second later.
            this.provincePicker.addChangingListener(new OnWheelChangedListener() {
                public transient static IpChange $ipChange;

                public void onChanged(WheelView picker, int oldVal, int newVal) {
                    IpChange change = $ipChange;
                    if(change != null) {
                        change.ipc$dispatch("onChanged.(Lkankan/wheel/widget/WheelView;II)V", new Object[]{this, picker, Integer.valueOf(oldVal), Integer.valueOf(newVal)});
                    } else {
                        TMAreaSelectorFragment.this.presenter.locateProvice(newVal);
                        TMAreaSelectorFragment.this.updatePicker(0);
                    }
                }
            });
            // Same pattern one level down: record the city index, then schedule an area refresh.
            this.cityPicker.addChangingListener(new OnWheelChangedListener() {
                public transient static IpChange $ipChange;

                public void onChanged(WheelView picker, int oldVal, int newVal) {
                    IpChange change = $ipChange;
                    if(change != null) {
                        change.ipc$dispatch("onChanged.(Lkankan/wheel/widget/WheelView;II)V", new Object[]{this, picker, Integer.valueOf(oldVal), Integer.valueOf(newVal)});
                    } else {
                        TMAreaSelectorFragment.this.presenter.locateCity(newVal);
                        TMAreaSelectorFragment.this.updatePicker(1);
                    }
                }
            });
            // Records the area index and schedules message 2, which PickerHandler turns into
            // updateTown.
            this.areaPicker.addChangingListener(new OnWheelChangedListener() {
                public transient static IpChange $ipChange;

                public void onChanged(WheelView picker, int oldVal, int newVal) {
                    IpChange change = $ipChange;
                    if(change != null) {
                        change.ipc$dispatch("onChanged.(Lkankan/wheel/widget/WheelView;II)V", new Object[]{this, picker, Integer.valueOf(oldVal), Integer.valueOf(newVal)});
                    } else {
                        TMAreaSelectorFragment.this.presenter.locateArea(newVal);
                        TMAreaSelectorFragment.this.updatePicker(2);
                    }
                }
            });
            // The listener must be registered before prepareData, or the data the presenter
            // prepares has nowhere to go.
            this.presenter.setAreaDataPrepareListener(this.provincePrepareListener);
            this.presenter.prepareData();
        }
    }

    /**
     * Builds a new adapter from the division names, or a one-item "-" adapter when the list is
     * null or empty, styles it and installs it; once the activity is gone or finishing, the call
     * does nothing, so callbacks that arrive after the screen closes are dropped.
     */
    private void resetPicker(WheelView picker, List<Division> divisions) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("resetPicker.(Lkankan/wheel/widget/WheelView;Ljava/util/List;)V", new Object[]{this, picker, divisions});
        } else {
            Activity context = this.getActivity();
            if(context != null && !context.isFinishing()) {
                TMAreaSelectorFragment.AreaWheelAdapter adapter;
                if(divisions != null && divisions.size() > 0) {
                    String[] arr = Division.toNameStringArray(divisions);
                    adapter = new TMAreaSelectorFragment.AreaWheelAdapter(context, arr);
                } else {
                    adapter = new TMAreaSelectorFragment.AreaWheelAdapter(context, new String[]{"-"});
                }

                this.initAdapter(adapter);
                picker.setViewAdapter(adapter);
            }

        }
    }

    private void initPicker(WheelView picker) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("initPicker.(Lkankan/wheel/widget/WheelView;)V", new Object[]{this, picker});
        } else {
            // Five visible rows, no wrap-around from last item to first.
            picker.setVisibleItems(5);
            picker.setShadowColor(-1, 1728053247, -1);
            picker.setCyclic(false);
            // getActivity() is used without a null check here, so this must run while the fragment
            // is attached.
            DisplayMetrics metrics = this.getActivity().getResources().getDisplayMetrics();
            // Converts 36 dp to pixels and truncates: at a density of 3.0 that is (int)(36.0 *
            // 3.0) = 108 px, at 1.5 it is 54 px.
            int itemHeight = (int)(36.0F * metrics.density);
            picker.setItemHeight(itemHeight);
            // Starts every wheel on the "-" placeholder so it has an adapter before any data
            // arrives.
            this.resetPicker(picker, null);
        }
    }

    /**
     * Applied to every adapter resetPicker creates, so all lists share the same text size and the
     * item color from setStyle.
     */
    private void initAdapter(TMAreaSelectorFragment.AreaWheelAdapter adapter) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("initAdapter.(Lcom/taobao/selvodor/address/TMAreaSelectorFragment$AreaWheelAdapter;)V", new Object[]{this, adapter});
        } else {
            adapter.setTextSize(14);
            adapter.setTextColor(this.itemColor);
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if(change != null) {
            return (Dialog)change.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        } else {
            // Inflated without a parent, because the view is handed to the dialog afterwards
            // rather than placed in a container.
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.selvodor_area_picker_dialog, null);
            this.setUpView(view);
            this.init();
            // The wired view is wrapped in a BottomDialog through initViewAutoHeight and returned
            // as this fragment's dialog.
            BottomDialog dialog = new BottomDialog(this.getActivity());
            dialog.initViewAutoHeight(view);
            return dialog;
        }
    }

    private void init() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("init.()V", new Object[]{this});
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and with null a confirm
     * tap just dismisses and logs.
     */
    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setOnAreaSelectListener.(Lcom/taobao/selvodor/address/TMAreaSelectorFragment$OnAreaSelectListener;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * Any other id, including the title, falls through with no action.
     */
    public void onClick(View v) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            int i = v.getId();
            if(i == R.id.dialog_container) {
                this.dismiss();
            } else if(i == R.id.confirm) {
                // The dialog is dismissed before the listener runs; the district comes from the
                // presenter, not from the wheels' adapters.
                this.dismiss();
                if(this.listener != null) {
                    this.listener.onAreaSelect(this.presenter.district());
                }

                this.printSelect();
            }

        }
    }

    /**
     * Debounces wheel turns per message code: three province turns within a second leave one
     * message 0 queued, delivered one second after the last turn, while a pending message with
     * another code is not touched.
     */
    private void updatePicker(int msg) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("updatePicker.(I)V", new Object[]{this, Integer.valueOf(msg)});
        } else {
            if(this.pickerHandler == null) {
                // The handler keeps only a weak reference to the presenter, so a queued message
                // does not keep the presenter alive.
                this.pickerHandler = new TMAreaSelectorFragment.PickerHandler(this.presenter);
            }

            this.pickerHandler.removeMessages(msg);
            this.pickerHandler.sendEmptyMessageDelayed(msg, 1000L);
        }
    }

    /**
     * Walks from the end so removing index i does not shift entries still to be checked: with
     * codes [A, 990000, 990000] both matches at i = 2 and i = 1 are removed; a null list is
     * ignored.
     */
    private void removeNotSupport(List<Division> divisions, String code) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("removeNotSupport.(Ljava/util/List;Ljava/lang/String;)V", new Object[]{this, divisions, code});
        } else if(divisions != null) {
            for(int i = divisions.size() - 1; i >= 0; --i) {
                String divisionCode = divisions.get(i).divisionCode;
                // Calling equals on the given code means a division with a null code is kept
                // rather than throwing.
                if(code.equals(divisionCode)) {
                    divisions.remove(i);
                }
            }

        }
    }

    /**
     * Logs province, city and area as [name:code], writing [null] for a missing level, for example
     * "onAreaSelect:[P:1][C:2][null]".
     */
    private void printSelect() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("printSelect.()V", new Object[]{this});
        } else {
            StringBuilder sb = new StringBuilder();
            Division[] divisions = new Division[]{this.presenter.district().province(), this.presenter.district().city(), this.presenter.district().area()};
            int length = divisions.length;

            for(int i = 0; i < length; ++i) {
                Division division = divisions[i];
                if(division != null) {
                    sb.append("[").append(division.divisionName).append(":");
                    sb.append(division.divisionCode).append("]");
                } else {
                    sb.append("[null]");
                }
            }

            TaoLog.Logi("AreaSelectorDialog", "onAreaSelect:" + sb.toString());
        }
    }

    /**
     * Returns -1 without adding when the fragment is already added; otherwise it returns what
     * DialogFragment.show returns for the transaction.
     */
    public int show(FragmentTransaction transaction, String tag) {
        IpChange change = $ipChange;
        return change != null?((Number)change.ipc$dispatch("show.(Landroid/support/v4/app/FragmentTransaction;Ljava/lang/String;)I", new Object[]{this, transaction, tag})).intValue():(this.isAdded()?-1:super.show(transaction, tag));
    }

    /**
     * Skips the call while the fragment is added, so repeated calls add it at most once.
     */
    public void show(FragmentManager manager, String tag) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("show.(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V", new Object[]{this, manager, tag});
        } else if(!this.isAdded()) {
            super.show(manager, tag);
        }

    }

    // Dispatches super calls for patched methods, matched by the hash of their signature
    public static Object ipc$super(TMAreaSelectorFragment fragment, String signature, Object... args) {
        try {
            switch(signature.hashCode()) {
                case -1062113567:
                    return Integer.valueOf(fragment.super$show((FragmentTransaction)args[0], (String)args[1]));
                case 1639966335:
                    fragment.super$show((FragmentManager)args[0], (String)args[1]);
                    return null;
                default:
                    // A signature with no matching case ends in InstantReloadException naming the
                    // signature, its hash and this class.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "com/taobao/selvodor/address/TMAreaSelectorFragment"));
            }
        } catch(Throwable thrown) {
            // rethrow$ passes the original throwable out unchanged, checked or not, without
            // wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked generic cast lets a checked throwable be thrown from a method that declares
     * none.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T)thrown;
    }

    /**
     * Gives the static ipc$super a way to reach DialogFragment.show for this instance.
     */
    private int super$show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    private void super$show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Receives the presenter's District when confirm is tapped.
     */
    public interface OnAreaSelectListener {
        void onAreaSelect(District district);
    }

    /**
     * Maps message codes to presenter refreshes (0 updateCity, 1 updateArea, 2 updateTown) and
     * drops the message if the presenter has been collected; being static, it holds no reference
     * to the fragment.
     */
    public static class PickerHandler extends Handler {
        private WeakReference<AddressEditPresenter> ref;
        public transient static IpChange $ipChange;

        public PickerHandler(AddressEditPresenter presenter) {
            this.ref = new WeakReference<>(presenter);
        }

        public void handleMessage(Message msg) {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
            } else if(this.ref != null) {
                AddressEditPresenter presenter = this.ref.get();
                if(presenter != null) {
                    // Codes outside 0 to 2 are ignored.
                    if(msg.what == 0) {
                        presenter.updateCity();
                    } else if(msg.what == 1) {
                        presenter.updateArea();
                    } else if(msg.what == 2) {
                        presenter.updateTown();
                    }
                }
            }

        }
    }

    /**
     * Fixed list of names for one wheel; minValue stays 0, so index i shows values[i].
     */
    public static class AreaWheelAdapter extends AbstractWheelTextAdapter {
        private int minValue = 0;
        private int maxValue;
        private String[] values;
        public transient static IpChange $ipChange;

        public AreaWheelAdapter(Context context, String[] values) {
            super(context);
            // For three names maxValue is 2, and getItemsCount returns 2 - 0 + 1 = 3.
            this.maxValue = values.length - 1;
            this.maxValue = this.maxValue >= 0?this.maxValue:0;
            this.values = values;
        }

        /**
         * An index outside 0 to getItemsCount() - 1 gives null instead of throwing.
         */
        public CharSequence getItemText(int index) {
            IpChange change = $ipChange;
            return change != null?(CharSequence)change.ipc$dispatch("getItemText.(I)Ljava/lang/CharSequence;", new Object[]{this, Integer.valueOf(index)}):(index >= 0 && index < this.getItemsCount()?this.values[index + this.minValue]:null);
        }

        /**
         * Each row may wrap to at most two lines.
         */
        public void configureTextView(TextView view) {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("configureTextView.(Landroid/widget/TextView;)V", new Object[]{this, view});
            } else {
                super.configureTextView(view);
                view.setMaxLines(2);
            }
        }

        public int getItemsCount() {
            IpChange change = $ipChange;
            return change != null?((Number)change.ipc$dispatch("getItemsCount.()I", new Object[]{this})).intValue():this.maxValue - this.minValue + 1;
        }

        // Dispatches super calls for patched methods, matched by the hash of their signature
        public static Object ipc$super(AreaWheelAdapter adapter, String signature, Object... args) {
            try {
                switch(signature.hashCode()) {
                    case -2040507355:
                        adapter.super$configureTextView((TextView)args[0]);
                        return null;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "com/taobao/selvodor/address/TMAreaSelectorFragment$AreaWheelAdapter"));
                }
            } catch(Throwable thrown) {
                throw rethrow$(thrown);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T)thrown;
        }

        /**
         * Gives the static ipc$super a way to reach the superclass configureTextView.
         */
        private void super$configureTextView(TextView view) {
            super.configureTextView(view);
        }
    }
}
