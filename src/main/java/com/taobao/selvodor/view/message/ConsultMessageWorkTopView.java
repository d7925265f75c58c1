/*
 * Lays out the chat work area: an input bar, plus a top region that shows either a pager of menu
 * items or a picture upload container, switched by setMode. Menu items exist only for features
 * whose enable flags were set before setup. setup also restores the draft text and uploaded images
 * saved in shared preferences under keys built from consultId or doctorId. The input bar's events
 * arrive through the InputListener methods, and text and image events re-evaluate whether sending
 * is allowed. Each text change and each upload success rewrites the cache, and sending passes the
 * text and cached image URLs to WorkTopCallback.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemRecordView;
import com.taobao.alijk.view.message.MenuChatItemView;
import com.taobao.alijk.view.message.PhotoAnswerListener;
import com.taobao.alijk.view.message.PictureListTypeToken;
import com.taobao.alijk.view.message.PrescribeListener;
import com.taobao.alijk.view.message.RecommendMedicineListener;
import com.taobao.alijk.view.message.RecordAnswerListener;
import com.taobao.alijk.view.message.WorkTopCompensateInfoListener;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.business.out.ConsultPrescribePrivilege;
import com.taobao.selvodor.business.out.MessageItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.helper.PrescribeDialogHelper;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JKUploadPictureContainerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultMessageWorkTopView extends
        LinearLayout implements JKUploadPictureContainerView.ContainerCallback,
        ConsultMessageWorkTopInputView.InputListener, MenuChatItemFastResponseView.MessageChangedListener {

    /**
     * onSendMessage receives the text and remote image URLs; onClear is called when the input
     * field is tapped.
     */
    public static interface WorkTopCallback {
        void onTextEntered(String text);

        void onSendMessage(String text, List<String> images);

        void onOpen();

        void onClose();

        void onClear();

        void onAnswerSelected(ConsultAnswerContent answer);
    }

    private Context context;
    public JKUploadPictureContainerView pictureContainer;
    /**
     * Pixel height of one menu row, converted from dp in setMenuLineHeight.
     */
    int menuLineHeight;
    /**
     * Last pixel height applied to topLayout by setLayoutHeight.
     */
    int lastHeight;
    private ConsultMessageWorkTopInputView inputView;
    private ConsultMessageWorkTopViewPage viewPage;
    public WorkTopCallback callback;
    private RelativeLayout topLayout;
    private RelativeLayout containerLayout;
    // 1: menu, 2: input, 3: picture
    public int mode = 2;
    private InputMethodManager inputMethodManager;
    private MenuChatItemRecordView recordView;
    private MenuChatItemPhotoView photoView;
    private MenuChatItemRecommendMedicineView recommendMedicineView;
    private MenuChatItemFurtherView furtherView;
    private MenuChatItemFastResponseView fastResponseView;
    private MenuChatItemPrescribeView prescribeView;
    private MenuChatItemPrescribeCompensateInfoView prescribeCompensateView;
    private String consultId;
    private String userId;
    private String doctorId;
    private String patientId;
    private String prescribeId;
    private String compensateId;
    private boolean recordEnabled = false;
    private boolean photoEnabled = false;
    private boolean recommendEnabled = false;
    private boolean prescribeEnabled = false;
    private boolean furtherEnabled = false;
    private boolean fastResponseEnabled = false;
    private boolean compensateEnabled = false;

    public ConsultMessageWorkTopView(Context context) {
        super(context);
        initViews(context);
    }

    public ConsultMessageWorkTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConsultMessageWorkTopView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Children are looked up and listeners wired before setMode(2), because setMode touches
     * viewPage, pictureContainer, containerLayout and topLayout. The view therefore starts in
     * input mode with the top region hidden.
     */
    private void initViews(Context c) {
        this.context = c;
        LayoutInflater layoutInflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_worktop, this);

        inputView = (ConsultMessageWorkTopInputView)
                this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_view);
        viewPage = (ConsultMessageWorkTopViewPage)
                this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_page);
        pictureContainer = (JKUploadPictureContainerView)
                this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_container_view);
        topLayout = (RelativeLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_relativelayout);
        containerLayout = (RelativeLayout) this.findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_container_relativelayout);
        inputView.setConsultMessageWorkTopInputListener(this);
        pictureContainer.setOnContainerCallbackListener(this);
        setMenuLineHeight(110);

        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        setMode(2);
    }

    /**
     * The ids must be stored first, because the cache keys used by restoreImages and restoreText
     * come from consultId and doctorId. Menu items are rebuilt on each call and added in a fixed
     * order: record, photo, recommend, prescribe, further, fast response, compensate. That is
     * their order in the pager.
     */
    public void setup(String consultId,String doctorId, String userId, String patientId,String prescribeId,String compensateId) {
        this.consultId = consultId;
        this.userId = userId;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.prescribeId = prescribeId;
        this.compensateId = compensateId;
        // clearMenus only empties the pager; releasing the previous items is done by resetMenus.
        clearMenus();

        if (recordEnabled) {
            recordView = new MenuChatItemRecordView(context);
            recordView.bindRecordItem();
            addMenuView(recordView);
            recordView.setOnConsultAnswerListener(new RecordAnswerListener(this));
        }

        if (photoEnabled) {
            photoView = new MenuChatItemPhotoView(context);
            photoView.setupView();
            photoView.setOnClickItem(new PhotoAnswerListener(this));
            addMenuView(photoView);
        }

        if (recommendEnabled) {
            recommendMedicineView = new MenuChatItemRecommendMedicineView(context);
            recommendMedicineView.start(this.consultId, this.doctorId, this.userId);
            addMenuView(recommendMedicineView);
            recommendMedicineView.setOnRecommendMedicineStatusUpdateListener(
                    new RecommendMedicineListener(this)
            );
        }

        if (prescribeEnabled) {
            prescribeView = new MenuChatItemPrescribeView(context);
            prescribeView.start(this.consultId,this.doctorId,this.userId,this.prescribeId);
            prescribeView.setPatientId(patientId);
            addMenuView(prescribeView);
            prescribeView.setOnPrescribeStatusUpdateListener(new PrescribeListener(this));
        }

        if (furtherEnabled) {
            furtherView = new MenuChatItemFurtherView(context);
            furtherView.start(this.doctorId,this.consultId,this.userId);
            addMenuView(furtherView);
        }

        if (fastResponseEnabled) {
            fastResponseView = new MenuChatItemFastResponseView(context);
            fastResponseView.start();
            fastResponseView.setMessageChangedListener(this);
            addMenuView(fastResponseView);
        }

        if(compensateEnabled){
            prescribeCompensateView = new MenuChatItemPrescribeCompensateInfoView(context);
            prescribeCompensateView.start(this.doctorId,this.userId,this.patientId,this.compensateId);
            addMenuView(prescribeCompensateView);
            prescribeCompensateView.setOnPrescribeCompensateInfoStatusUpdateListener(
                    new WorkTopCompensateInfoListener(this)
            );
        }


        restoreImages();
        // restoreText goes through setText, which fires the input's text watcher, so the send
        // state is recomputed and the draft is written back to the cache.
        restoreText();

    }

    /**
     * Releases the items that registered for events or hold resources; record and photo items have
     * nothing released here. The fields keep their references afterwards.
     */
    public void resetMenus() {
        if (recommendMedicineView != null) {
            recommendMedicineView.unregisterEvents();
        }
        if (furtherView != null) {
            furtherView.release();
        }
        if (fastResponseView != null) {
            fastResponseView.release();
        }
        if(prescribeView != null){
            prescribeView.unregisterEvents();
        }
        if(prescribeCompensateView != null){
            prescribeCompensateView.release();
        }
    }

    /**
     * categoryCode is passed as the input bar's pageType, so the new-tag badge is managed only
     * when it equals "advisory_paid". A null privilege leaves the input bar unchanged.
     */
    public void setPrescribePrivilege(ConsultPrescribePrivilege prescribePrivilege){
        if (prescribeView != null) {
            prescribeView.setPrescribePrivilege(prescribePrivilege);
        }
        if (inputView != null && prescribePrivilege != null) {
            inputView.setPatientId(patientId, prescribePrivilege.categoryCode);
        }
    }

    public void setOpenConsultPrescribeConfirmListener(PrescribeDialogHelper.ConfirmCallback confirmListener){
        if (prescribeView != null) {
            prescribeView.setOpenConsultPrescribeConfirmListener(confirmListener);
        }
    }

    public void setOnFurtherConsultStatusUpdateListener(MenuChatItemFurtherView.FurtherConsultStatusListener furtherConsultStateListener){
        if (furtherView != null) {
            furtherView.setOnFurtherConsultStatusUpdateListener(furtherConsultStateListener);
        }
    }

    public void setOnFurtherConsultSendListener(MenuChatItemFurtherView.FurtherConsultSendListener furtherConsultSendListener) {
        if (furtherView != null) {
            furtherView.setOnFurtherConsultSendListener(furtherConsultSendListener);
        }
    }

    /**
     * A chosen quick reply replaces the whole draft, and the cursor moves to the end.
     */
    @Override
    public void onMessageSelected(MessageItem message) {
        if (message != null) {
            inputView.setText(message.message);
        }
    }

    public void setMenuLineHeight(int height) {
        menuLineHeight = SystemUtils.dp2px(getContext(), height);
    }

    // four menu items per row
    private void setLayoutHeight(int rows) {
        // rows is a zero-based item index, not a row count: integer division puts indices 0-3 on
        // one line and 4-7 on two. Example: with menuLineHeight 330px and rows 5, height is (1 +
        // 1) × 330 = 660px.
        topLayout.getLayoutParams().height = (1 + rows / 4)
                * menuLineHeight;
        topLayout.setLayoutParams(topLayout.getLayoutParams());
        lastHeight = topLayout.getLayoutParams().height;
    }

    public String getText() {
        return inputView.getText();
    }

    public void setText(String text) {
        inputView.setText(text);
    }

    public void setImageFromCache(List<JKUploadPictureContainerView.ImageInfo> cache) {
        if(null == cache){
            return;
        }
        pictureContainer.setImages(cache);
    }

    /**
     * Image URLs come from the preferences cache, not the live container, so only images saved by
     * onUploadSuccess are sent; with no cache the list is empty. Nothing happens when no callback
     * is set.
     */
    @Override
    public void onSendText(String s) {
        if (callback != null) {
            List<JKUploadPictureContainerView.ImageInfo> images = getImageFromCache();
            List<String> clouds = new ArrayList<String>();
            if (images != null) {
                for(int i = 0; i < images.size(); ++i)  {
                    clouds.add(images.get(i).remoteUrl);
                }
            }
            callback.onSendMessage(s, clouds);
        }
    }

    /**
     * Runs once for each text change, after InputHandler delivers message 3, so the draft is saved
     * on every keystroke.
     */
    @Override
    public void onTextChanged2(CharSequence s) {
        updateSendState();
        saveTextCache();
    }

    public void setEnableSend() {
        if (inputView != null) {
            inputView.enableSendButton();
        }
    }

    public void setUnableSend() {
        if (inputView != null) {
            inputView.disableSendButton();
        }
    }

    /**
     * Pictures take priority over text. Once any picture is present, text is ignored and send is
     * allowed only when every upload has succeeded. With no pictures, text that is null or only
     * whitespace, such as "  ", disables send.
     */
    public void updateSendState() {

        if (pictureContainer.isEmpty()) {//picture is empty  ,handle text
            String text = inputView.getText();
            if ((text == null) || TextUtils.isEmpty(text.trim())) {
                setUnableSend();
            } else {
                setEnableSend();
            }
        } else {//handle picture, no text
            if (pictureContainer.isAllUploadSuccess()) {
                inputView.enableSendButton();
            } else {
                inputView.disableSendButton();
            }
        }
    }

    /**
     * The open icon toggles modes: input and picture both go to menu, and menu goes back to input.
     * Any other mode value is left as it is.
     */
    @Override
    public void onOpenRequested() {
        switch (mode) {
            case 2: //input
                setMode(1);
                break;
            case 1: //menu
                setMode(2);
                break;
            case 3: //picture
                setMode(1);
                break;
        }
    }

    /**
     * Tapping the field always switches to input mode and then asks the callback to clear.
     */
    @Override
    public void onInputClicked(View view) {
        //mode --> input
        setMode(2);
        if (callback != null) {
            callback.onClear();
        }
    }

    /**
     * Shows the image count on the photo menu item when at least one image exists; nothing happens
     * when the photo feature was not enabled.
     */
    private void updatePhotoCount() {
        int size = pictureContainer.getImageSize();
        if (photoView != null) {
            if (pictureContainer.getImageSize() > 0) {
                photoView.setCountVisible(VISIBLE);
                photoView.setCount("" + size);
            } else {
                photoView.setCountVisible(GONE);
            }
        }
    }

    /**
     * Hides the keyboard, shows the pager in the top region, turns the open icon gray and
     * refreshes the photo count.
     */
    private void showViewPage() {
        hideKeyboard();
        topLayout.setVisibility(VISIBLE);
        viewPage.setVisibility(VISIBLE);
        containerLayout.setVisibility(GONE);
        pictureContainer.setVisibility(GONE);
        inputView.tintOpenIconGray();
        updatePhotoCount();

        // Item count minus one is the index passed to setLayoutHeight: 4 items give one line and 5
        // give two. With no items the height is left unchanged.
        int rows = viewPage.getItemViewList().size();
        if (rows > 0)
            setLayoutHeight(--rows);
    }

    /**
     * The top region is hidden, yet its height is still reset to one menu line.
     */
    private void showInputMode() {
        viewPage.setVisibility(GONE);
        containerLayout.setVisibility(GONE);
        pictureContainer.setVisibility(GONE);
        topLayout.setVisibility(GONE);
        inputView.tintOpenIconMain();
        setLayoutHeight(0);
    }

    /**
     * Sizes the region from the container's current view count, with no extra slot added.
     */
    private void showPictureMode() {
        topLayout.setVisibility(VISIBLE);
        viewPage.setVisibility(GONE);
        containerLayout.setVisibility(VISIBLE);
        pictureContainer.setVisibility(VISIBLE);
        inputView.tintOpenIconMain();
        hideKeyboard();
        adjustHeight(pictureContainer.getViewList().size());//current View picture Count
    }

    /**
     * Views are switched before mode is stored; an unknown value changes no views but is still
     * stored. The postInvalidate calls queue redraws of the region and of this view.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 1:
                showViewPage();
                break;
            case 3:
                showPictureMode();
                break;
            case 2:
                showInputMode();
                break;
        }
        this.mode = mode;
        viewPage.postInvalidate();
        pictureContainer.postInvalidate();
        containerLayout.postInvalidate();
        topLayout.postInvalidate();
        postInvalidate();
    }

    public void addMenuView(MenuChatItemView view) {
        viewPage.addItemView(view);
    }

    public void clearMenus() {
        viewPage.clearItems();
    }

    public void setOnWorkTopCallBack(WorkTopCallback workTopCallBack) {
        this.callback = workTopCallBack;
    }

    /**
     * One is added to the list size before sizing. With a null list the height stays, but the send
     * state is still recomputed.
     */
    @Override
    public void onImagesChanged(List<JKUploadPictureContainerView.ImageInfo> list) {

            if (list != null) {
                adjustHeight(list.size()+1);
            }
            updateSendState();
    }

    /**
     * Only successful uploads reach the cache, which onSendText and setup read back.
     */
    @Override
    public void onUploadSuccess(List<JKUploadPictureContainerView.ImageInfo> list) {
        if (list != null) {
            saveImageCache(list);
        }
        updateSendState();
    }

    /**
     * Maps an image count to the index passed to setLayoutHeight: it subtracts one while the
     * container has room and two once it is full. Example: not full with 5 gives index 4, two
     * lines; full with 9 gives index 7, two lines. Counts below the threshold leave the height
     * unchanged.
     */
    private void adjustHeight(int sizeLimit) {
        if (!pictureContainer.isFull()) {
            if (sizeLimit > 0) {
                setLayoutHeight(sizeLimit - 1);
            }
        } else {
            if (sizeLimit >= 2) {
                setLayoutHeight(sizeLimit-2);
            }
        }
    }

    /**
     * Hides the soft keyboard for this view's window with no flags; hideSoftInput is the variant
     * that checks for a window and returns the result.
     */
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    /**
     * The key is "images" followed by consultId, or doctorId when consultId is empty; with neither
     * it is just "images". Example: consultId "42" gives "images42".
     */
    private String getImageCachePath() {
        String cache = "images";
        if (!TextUtils.isEmpty(consultId)) {
            cache += consultId;
        } else if (!TextUtils.isEmpty(doctorId)) {
            cache += doctorId;
        }
        return cache;
    }

    /**
     * Uses the same scheme with the prefix "text", for example "text42".
     */
    private String getTextCachePath() {
        String cache = "text";
        if (!TextUtils.isEmpty(consultId)) {
            cache += consultId;
        } else if (!TextUtils.isEmpty(doctorId)) {
            cache += doctorId;
        }
        return cache;
    }

    /**
     * The whole list is stored as one Gson JSON string, replacing any earlier value under the key.
     */
    private void saveImageCache(List<JKUploadPictureContainerView.ImageInfo> images) {
        Gson gson = new Gson();
        final String json = gson.toJson(images);
        final String path = getImageCachePath();
        if (getContext() != null) {
            com.taobao.mobile.dipei.util.SharedPrefsHelper.putPreference(getContext(), path, json);
        }
    }

    private void restoreImages() {
        List<JKUploadPictureContainerView.ImageInfo> images = getImageFromCache();
        setImageFromCache(images);
    }

    /**
     * An absent or empty entry yields null rather than an empty list, and callers check for null.
     * PictureListTypeToken supplies the generic list type Gson needs to rebuild the ImageInfo
     * elements.
     */
    private List<JKUploadPictureContainerView.ImageInfo> getImageFromCache() {
        final String path = getImageCachePath();
        String json = (String) com.taobao.mobile.dipei.util.SharedPrefsHelper.getPreference(getContext(), path, "");
        List<JKUploadPictureContainerView.ImageInfo> images = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type type = new PictureListTypeToken(this).getType();
            images = gson.fromJson(json, type);
        }
        return images;
    }

    private void saveTextCache() {
        String path = getTextCachePath();
        if (getContext() != null) {
            String text = getText();
            com.taobao.mobile.dipei.util.SharedPrefsHelper.putPreference(getContext(), path, text);
        }
    }

    /**
     * The stored text is trimmed before it is shown, so leading and trailing whitespace in the
     * draft is dropped; an absent entry restores an empty string.
     */
    private void restoreText() {
        String path = getTextCachePath();
        String text = (String) com.taobao.mobile.dipei.util.SharedPrefsHelper.getPreference(getContext(), path, "");
        text = text.trim();
        setText(text);
    }

    /**
     * Returns false when the view has no window token, such as when it is not attached; otherwise
     * it returns the InputMethodManager result for HIDE_NOT_ALWAYS.
     */
    public boolean hideSoftInput() {
        IBinder token = ConsultMessageWorkTopView.this.getWindowToken();
        if (token != null) {
            InputMethodManager inputmanger = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputmanger.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            return false;
        }
    }

    /**
     * Calls showInputMode directly rather than setMode, so the mode field keeps its previous
     * value.
     */
    public void showTextReply(String replyTo) {
        inputView.showPopupInput(replyTo);
        this.showInputMode();
    }

    public void hidePopupInput() {
        inputView.hidePopupInput();
    }

    /**
     * The enable flags are read only in setup, so they must be set before it; none of them can be
     * cleared here.
     */
    public void enableRecord() {
        this.recordEnabled = true;
    }

    public void enablePhoto() {
        this.photoEnabled = true;
    }

    public void enableRecommend() {
        this.recommendEnabled = true;
    }

    public void enablePrescribe() {
        this.prescribeEnabled = true;
    }

    public void enableFurther() {
        this.furtherEnabled = true;
    }

    public void enableFastResponse(){
        this.fastResponseEnabled = true;
    }

    public void enableCompensate(){
        this.compensateEnabled = true;
    }
}
