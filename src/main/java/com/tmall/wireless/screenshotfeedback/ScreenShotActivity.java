/*
 * Lets the user draw on a captured screenshot and file it as a bug report. onCreate takes the
 * bitmap from ScreenshotHelper and wraps it in a HandWriteView. It styles and shows the title and
 * bug-kind spinners from the ScreenshotFeedback singleton's settings. A first tap on the send icon
 * saves a rendered copy and opens the commit form, or a CommitBugDialog in professional mode
 * outside web view pages. A second tap runs commitBug, which checks the employee id, starts the
 * image upload and fills bugReportBuilder. The upload and API callbacks report back by posting
 * messages to handler, and submitBug copies bugReportBuilder into an SsFdbkBugCreateRequest and
 * sends it through ScreenshotFeedback.mtop.
 */
package com.tmall.wireless.screenshotfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.tao.log.TLog;
import com.tmall.wireless.screenshotfeedback.dialog.CommitBugDialog;
import com.tmall.wireless.screenshotfeedback.network.FeedbackConfig;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequest;
import com.tmall.wireless.screenshotfeedback.storage.FeedbackPrefs;
import com.tmall.wireless.screenshotfeedback.view.HandWriteView;
import com.tmall.wireless.screenshotfeedback.view.IconFontTextView;
import com.tmall.wireless.screenshotfeedback.view.TuyaPainterView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;

/**
 * The activity also listens to touches on the drawing view, so it can hide the title and bottom
 * bars while the user draws.
 */
public class ScreenShotActivity extends Activity implements View.OnTouchListener {
    /**
     * onCreate overwrites this with the class name of the running component.
     */
    public static String activityClassName = "com.tmall.wireless.screenshotfeedback.ScreenShotActivity";
    /**
     * The what codes 0, 1 and 2 are put on the messages the callbacks post to handler, one for API
     * results, one for upload success and one for upload failure.
     */
    int errorWhat = 0;
    int successWhat = 1;
    int failWhat = 2;
    /**
     * Handed to every upload request built in uploadPic.
     */
    private String bizCode = "tmallfun";
    private final String employeeIdKey = "employeeId";
    /**
     * The preferences file and key under which the last employee id is kept between openings of
     * the commit form.
     */
    private final String prefsName = "commit_bug_info";

    LinearLayout handWriteContainer;
    IconFontTextView selectColorIcon;
    HandWriteView handWriteView = null;
    private LinearLayout bugKindContainer;
    private LinearLayout titleSpinnerContainer;

    private TextView titleBackIcon;
    private TextView titleView;
    private TextView titleSendIcon;
    Spinner titleSpinner;
    Spinner bugKindSpinner;
    private IconFontTextView textInputIcon;
    private IconFontTextView clearIcon;
    EditText employeeIdEdit;
    private EditText bugDetailEdit;


    private String employeeId = "";
    private String bugDetail = "";
    private RelativeLayout bottomContainer;
    private RelativeLayout titleContainer;
    @SuppressWarnings("Convert2Diamond")
    private ArrayList<Integer> colorList = new ArrayList<Integer>();
    private LinearLayout tuyaControlContainer;
    private LinearLayout commitDialogContainer;
    private View tipsView;
    private TextView projectNameView;
    private View employeeTipView;
    private View advanceHeadlineView;

    /**
     * Stored test project details. When set, they supply the project fields in submitBug and show
     * the project tips in the form. The clear button resets this to null.
     */
    private FeedbackPrefs.TestInfo keludeProject;

    private String logTag = "ScreenShotActivity";
    // default red
    Integer selectedColor = Color.RED;
    /**
     * 提交界面是否显示，true为显示
     */
    private boolean commitDialogShown = false;
    private SsFdbkBugCreateRequest bugCreateRequest;


    /**
     * Collects the report fields from onCreate, commitBug and UploadCallback.onFinish, and
     * submitBug later reads them all back.
     */
    private FeedbackConfig bugReportBuilder;

    /**
     * Receives the messages posted by ApiCallback and UploadCallback.
     */
    private Handler handler = new MessageHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // close the activity when no application is set
        if (ScreenshotFeedback.application == null) {
            // This check runs before any view setup.
            finish();
        }
        ScreenshotFeedback.trackClick("open");
        super.onCreate(savedInstanceState);
        activityClassName = getComponentName().getClassName();
        setContentView(ResourceIds.LayoutRes.screenshot_feedback_screenshot_activity);
        handWriteContainer = (LinearLayout) findViewById(ResourceIds.IdRes.screenshot_activity_handwriteview_container);
        titleSpinnerContainer = (LinearLayout) findViewById(ResourceIds.IdRes.screenshot_activity_title_spinner_container);
        // set bottom panel
        bottomContainer = (RelativeLayout) findViewById(ResourceIds.IdRes.screenshot_activity_bottom_container);
        titleContainer = (RelativeLayout) findViewById(ResourceIds.IdRes.screenshot_activity_title_container);
        tuyaControlContainer = (LinearLayout) findViewById(ResourceIds.IdRes.screenshot_activity_tuya_control_container);


        commitDialogContainer = (LinearLayout) findViewById(ResourceIds.IdRes.screenshot_activity_commit_dialog_container);
        titleBackIcon = (TextView) findViewById(ResourceIds.IdRes.screenshot_activity_title_backiconview);
        titleView = (TextView) findViewById(ResourceIds.IdRes.screenshot_activity_title_titleview);
        titleSpinner = (Spinner) findViewById(ResourceIds.IdRes.screenshot_activity_title_spinner);
        titleSendIcon = (TextView) findViewById(ResourceIds.IdRes.screenshot_activity_title_sendiconview);
        selectColorIcon = (IconFontTextView) findViewById(ResourceIds.IdRes.screenshot_activity_bottom_selectcolor);
        textInputIcon = (IconFontTextView) findViewById(ResourceIds.IdRes.screenshot_activity_bottom_wenzi);
        clearIcon = (IconFontTextView) findViewById(ResourceIds.IdRes.screenshot_activity_bottom_clear);



        employeeIdEdit = (EditText) findViewById(ResourceIds.IdRes.screenshot_activity_employeeId_edit);
        bugDetailEdit = (EditText) findViewById(ResourceIds.IdRes.screenshot_activity_bugDetail_edit);

        bugKindContainer = (LinearLayout) findViewById(ResourceIds.IdRes.screenshot_activity_bug_kind_container);
        bugKindSpinner = (Spinner) findViewById(ResourceIds.IdRes.screenshot_activity_bug_kind_spinner);

        tipsView = findViewById(ResourceIds.IdRes.ll_tips);
        projectNameView = (TextView) findViewById(ResourceIds.IdRes.tv_projectname);
        employeeTipView = findViewById(ResourceIds.IdRes.tv_employidtip);
        advanceHeadlineView = findViewById(ResourceIds.IdRes.v_advanceheadline);

        // textColor fills the bar backgrounds and spinnerIndex colors the icon text. The
        // select-color icon is recolored further down, once the default pen color is known.
        titleContainer.setBackgroundColor(ScreenshotFeedback.getInstance().textColor);
        titleView.setText(ScreenshotFeedback.getInstance().feedbackTitle);
        bottomContainer.setBackgroundColor(ScreenshotFeedback.getInstance().textColor);
        titleBackIcon.setTextColor(ScreenshotFeedback.getInstance().spinnerIndex);
        titleSendIcon.setTextColor(ScreenshotFeedback.getInstance().spinnerIndex);
        selectColorIcon.setTextColor(ScreenshotFeedback.getInstance().spinnerIndex);
        textInputIcon.setTextColor(ScreenshotFeedback.getInstance().spinnerIndex);
        clearIcon.setTextColor(ScreenshotFeedback.getInstance().spinnerIndex);

        // One listener serves every clickable view and tells them apart by view id in
        // ButtonClickListener.
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        titleBackIcon.setOnClickListener(buttonClickListener);
        titleSendIcon.setOnClickListener(buttonClickListener);
        selectColorIcon.setOnClickListener(buttonClickListener);
        textInputIcon.setOnClickListener(buttonClickListener);
        clearIcon.setOnClickListener(buttonClickListener);
        commitDialogContainer.setOnClickListener(buttonClickListener);
        bottomContainer.setOnClickListener(buttonClickListener);
        titleContainer.setOnClickListener(buttonClickListener);

        // The clear button's handler drops the saved test project info.
        findViewById(ResourceIds.IdRes.btn_clear).setOnClickListener(buttonClickListener);

        // This is loaded before the form is first shown, so refreshProjectInfo can decide whether
        // the project tips appear.
        keludeProject = FeedbackPrefs.loadTestInfo(this);

        // if title show spinner
        if (ScreenshotFeedback.getInstance().isSpinnerTitleEnabled()) {
            titleView.setVisibility(View.GONE);
            titleSpinnerContainer.setVisibility(View.VISIBLE);
            initTitleSpinner();
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleSpinnerContainer.setVisibility(View.GONE);
        }

        //if professional mode ，show bug kind spnner
        if (ScreenshotFeedback.getInstance().professionalMode) {
            bugKindContainer.setVisibility(View.VISIBLE);
            initBugKindSpinner();
        } else {
            bugKindContainer.setVisibility(View.GONE);
        }
        // init screenshot
        Bitmap bitmap = ScreenshotHelper.getScreenshot();
        // Without a usable bitmap there is nothing to draw on, so the activity closes before the
        // drawing view is built.
        if(bitmap == null || bitmap.isRecycled()) {
            this.finish();
            return;
        }
        handWriteView = new HandWriteView(this, bitmap);
        // onTouch returns false, so HandWriteView still receives every touch event for drawing.
        handWriteView.setOnTouchListener(this);
        handWriteContainer.addView(handWriteView);


        // This is the order of the pen palette built by showPenColors.
        colorList.add(this.getResources().getColor(ResourceIds.ColorRes.screenshot_color1));
        colorList.add(this.getResources().getColor(ResourceIds.ColorRes.screenshot_color2));
        colorList.add(this.getResources().getColor(ResourceIds.ColorRes.screenshot_color3));
        colorList.add(this.getResources().getColor(ResourceIds.ColorRes.screenshot_color4));
        colorList.add(this.getResources().getColor(ResourceIds.ColorRes.screenshot_color5));
        colorList.add(this.getResources().getColor(ResourceIds.ColorRes.screenshot_color6));
        //default color
        selectedColor = this.getResources().getColor(ResourceIds.ColorRes.screenshot_color1);
        selectColorIcon.setTextColor(selectedColor);

        //mtop请求
        bugReportBuilder = new FeedbackConfig();
        bugCreateRequest = new SsFdbkBugCreateRequest();
        //页面名在初始化时指定
        bugReportBuilder.setBizType(ScreenshotFeedback.getInstance().activityName);
    }

    /**
     * 展示画笔颜色选择
     */
    private void showPenColors() {
        @SuppressWarnings("Convert2Diamond")
        ArrayList<View> penList = new ArrayList<View>();
        // The palette is rebuilt from scratch on every call, so tapping the select-color icon
        // repeatedly does not stack duplicate views.
        tuyaControlContainer.removeAllViews();
        for (int i = 0; i < colorList.size(); i++) {
            // The container is made visible only when colorList has at least one entry.
            tuyaControlContainer.setVisibility(View.VISIBLE);
            TuyaPainterView view = new TuyaPainterView(this, colorList.get(i));
            //default color
            if (selectedColor.equals(colorList.get(i))) {
                view.setIsSelected(true);
            }
            tuyaControlContainer.addView(view);
            penList.add(view);
            view.setOnClickListener(new ColorPickListener(this, penList));
        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, so the result includes the
     * screenshot together with the strokes drawn on it. It returns null when the view has not been
     * measured yet (width or height is 0) or when drawing throws.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            //获取控件大小
            int w = view.getWidth();
            int h = view.getHeight();
            if (0 == w || 0 == h) {
                return null;
            }
            //创建Bitmap
            Bitmap created = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(created);
            //layout(l,t,r,b)： l 、 t 、 r 、 b 相对于当前View父View的四个位置, 分别对应左、上、右、底四个点的坐标
            view.layout(0, 0, w, h);
            view.draw(c);
            bitmap = created;
        } catch (Exception e) {
            //捕获截图时系统级的错误
            e.getStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the given file, creating parent directories as
     * needed. A null file is ignored. A missing directory that cannot be created shows a toast and
     * writes nothing.
     */
    private void saveBitmap(File file, Bitmap bitmap) {
        if (null == file) {
            return;
        }
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            Toast.makeText(this, "未找到存储卡", Toast.LENGTH_SHORT).show();
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally, so the file handle is released even
            // when compress throws.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While a finger is down, both bars are hidden so they do not cover the drawing. Lifting
        // the finger brings them back. Moving hides the pen palette but leaves the bars as they
        // are.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            //松开
            bottomContainer.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            //按下
            bottomContainer.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.INVISIBLE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            //移动
            tuyaControlContainer.setVisibility(View.INVISIBLE);
        }
        return false;
    }


    /**
     * Overwrites the file at ScreenshotHelper's path with the current rendering of the drawing
     * view. When no path is available, nothing is saved.
     */
    private void saveScreenshot() {
        //拿出截图路径，Bitmap对象，生成File对象，保存截图
        String path = ScreenshotHelper.getScreenshotPath();
        if(null != path){
            saveBitmap(new File(path), captureView(handWriteView));
        }
    }

    /**
     * 初始化缺陷类型下拉框
     */
    private void initBugKindSpinner() {
        // The bug kinds come from the singleton's titles list, and the same list is given to the
        // selection listener so it can look up the chosen entry by position.
        ArrayList<String> bugKinds = ScreenshotFeedback.getInstance().titles;
        KeludeSpinnerAdapter kelude_adapter = new KeludeSpinnerAdapter(this, this, android.R.layout.simple_spinner_item, bugKinds);
        bugKindSpinner.setAdapter(kelude_adapter);
        //设置Spinner的内容被点击后的响应事件
        bugKindSpinner.setOnItemSelectedListener(new CommitTitleSelectListener(this, bugKinds));
        // 设置默认值为第几项
        if (bugKindSpinner.getChildCount() > 0)
            bugKindSpinner.setSelection(0);
    }

    /**
     * Builds the two-entry simple/professional selector. Index 0 is simple and index 1 is
     * professional, and the default follows ScreenshotFeedback.isProfessional().
     */
    private void initTitleSpinner() {
        ArrayList<String> spinnerItems = new ArrayList<String>();
        spinnerItems.add("简单反馈");
        spinnerItems.add("专业反馈");
        //数据适配器
        TitleSpinnerAdapter kelude_adapter = new TitleSpinnerAdapter(this, this, ResourceIds.LayoutRes.screenshot_feedback_title_spinner_style, spinnerItems);
        titleSpinner.setAdapter(kelude_adapter);
        //设置Spinner的内容被点击后的响应事件
        titleSpinner.setOnItemSelectedListener(new FeedbackTypeSelectListener(this, spinnerItems));

        //根据默认配置来设置第几项为当前选中项
        if (ScreenshotFeedback.getInstance().isProfessional()) {
            // The size checks keep setSelection within range of the items list.
            if (spinnerItems.size() >= 2)
                titleSpinner.setSelection(1);
        } else {
            if (spinnerItems.size() > 0)
                titleSpinner.setSelection(0);
        }
    }

    /**
     * Saves the screenshot again so the file includes the latest strokes, then validates and
     * collects the form. With an empty employee id, it shows a toast and returns while the form
     * stays open and nothing is uploaded.
     */
    private void commitBug() {
        saveScreenshot();
        employeeId = employeeIdEdit.getText().toString();
        bugDetail = bugDetailEdit.getText().toString();
        if(employeeId.isEmpty()){
            Toast.makeText(this, "请填写正确的工号～～", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = ScreenshotHelper.getScreenshotPath();
        if(path != null) {
            // The upload uses the file written just above, and its callback adds the picture
            // reference to bugReportBuilder through setExtra.
            uploadPic(ScreenshotFeedback.getInstance().feedbackTitle, path);
        }

        // submitBug reads the employee id from this channel field.
        bugReportBuilder.setChannel(employeeId);
        // With an empty detail, the description and title in bugReportBuilder are left as they
        // were.
        if (!bugDetail.isEmpty()){
            bugReportBuilder.setDescription("描述：" + bugDetail);
            //  title 为 截图Info + 笔记信息(最多100字）
            bugReportBuilder.setTitle("【"+ ScreenshotFeedback.getInstance().getScreenshotTag() +"】"+bugDetail.substring(0,100>bugDetail.length()? bugDetail.length() : 100));

        }
        //清空历史内容
        bugDetail = "";
        hideCommitDialog();
    }

    @SuppressWarnings("SameParameterValue")
    public void submitBug(Boolean isSuccess){
        // The detail joins device info, the page name and the description with <br> separators.
        bugCreateRequest.setBugDetail("设备信息："+ ScreenshotFeedback.getInstance().buildReportInfo() + "<br>" +
                "\t页面："+bugReportBuilder.bizType+"<br>\t"+bugReportBuilder.description);
        bugCreateRequest.setBugTitle(bugReportBuilder.title);
        bugCreateRequest.setEmployeeId(bugReportBuilder.channel);
        bugCreateRequest.setPhoneNumber(bugReportBuilder.source);
        bugCreateRequest.setPageName(bugReportBuilder.bizType);
        bugCreateRequest.setUTDID(ScreenshotFeedback.getInstance().extraInfo);
        bugCreateRequest.setNickName(bugReportBuilder.remark);
        if(isSuccess){
            bugCreateRequest.setPicUrl(bugReportBuilder.extra);
        }
        // Saved test project info takes priority. Without it, each project field falls back to the
        // singleton's sourceTag, sourceUrl or sourceId, and is set only when that value is
        // non-empty.
        if (keludeProject != null) {
            bugCreateRequest.setKeludeProjectId(keludeProject.projectId);
            bugCreateRequest.setKeludeProjectVersion(keludeProject.versionId);
            bugCreateRequest.setKeludeMember(keludeProject.bugOwner);
        } else {
            ScreenshotFeedback instance = ScreenshotFeedback.getInstance();
            if (!TextUtils.isEmpty(instance.sourceTag)) {
                bugCreateRequest.setKeludeProjectId(instance.sourceTag);
            }
            if (!TextUtils.isEmpty(instance.sourceUrl)) {

                bugCreateRequest.setKeludeProjectVersion(instance.sourceUrl);
            }
            if (!TextUtils.isEmpty(instance.sourceId)) {
                bugCreateRequest.setKeludeMember(instance.sourceId);
            }
        }

        ScreenshotFeedback.mtop.build(bugCreateRequest, null).b(new ApiCallback()).c();
    }

    /**
     * Builds an upload request for the file at path with bizCode, and passes in an UploadCallback
     * that posts the outcome to handler.
     */
    private void uploadPic(String title,String path){
        mtopsdk.mtop.upload.e uploadService = mtopsdk.mtop.upload.e.a();

        UploadCallback uploadCallback = new UploadCallback(title, path);

        mtopsdk.mtop.upload.domain.b_2 req = new mtopsdk.mtop.upload.domain.b_2();
        req.a(path);
        req.b(bizCode);

        uploadService.a(req,uploadCallback);
    }

    /**
     * 隐藏显示提交表单
     */
    private void hideCommitDialog() {
        commitDialogShown = false;
        commitDialogContainer.setVisibility(View.INVISIBLE);
        // The animation moves the form from its place down by one full screen height.
        Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getWindowManager().getDefaultDisplay().getHeight());
        animation.setDuration(300);
        commitDialogContainer.setAnimation(animation);
        this.handWriteContainer.setFocusableInTouchMode(true);
        //隐藏输入法软键盘
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.bugDetailEdit.getWindowToken(), 0);
        employeeId = employeeIdEdit.getText().toString();
        bugDetail = bugDetailEdit.getText().toString();
        saveEmployeeId();
    }

    /**
     * 保存工号
     */
    private void saveEmployeeId() {
        //获取SharedPreferences对象
        @SuppressWarnings("ResourceType")
        Context ctx = this;
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, MODE_PRIVATE);
        //存入数据
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(employeeIdKey, employeeId);
        editor.apply();
    }

    /**
     * 显示提交表单
     */
    private void showCommitDialog() {
        // 专业模式
        if (ScreenshotFeedback.getInstance().isProfessional() && !ScreenshotFeedback.getInstance().isWebViewPage()) {
            CommitBugDialog dialog = CommitBugDialog.create(this, CommitBugDialog.SCREENSHOT_EVENT_TYPE);
            dialog.show();
            return;
        }

        commitDialogShown = true;

        // 简单反馈模式
        @SuppressWarnings("ResourceType")
        Context ctx = this;
        SharedPreferences sp = ctx.getSharedPreferences(prefsName, MODE_PRIVATE);
        // The field is prefilled with the last saved employee id, or left empty if none was ever
        // saved.
        employeeId = sp.getString(employeeIdKey, "");
        employeeIdEdit.setText(employeeId);
        bugDetailEdit.setText(bugDetail);

        refreshProjectInfo();


        // An alpha of 200 out of 255 keeps the screenshot partly visible behind the form.
        commitDialogContainer.getBackground().setAlpha(200);
        commitDialogContainer.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(0.0f, 0.0f, getWindowManager().getDefaultDisplay().getHeight(), 0.0f);
        animation.setDuration(300);
        commitDialogContainer.setAnimation(animation);
        // The drawing container stops taking touch focus while the form is open, so input goes to
        // the text fields. hideCommitDialog turns this back on.
        this.handWriteContainer.setFocusableInTouchMode(false);

        //输入框设置焦点使起获得焦点
        employeeIdEdit.setFocusable(true);
        //设置可以获取到焦点
        employeeIdEdit.setFocusableInTouchMode(true);
        //请求焦点
        employeeIdEdit.requestFocus();
        // The keyboard task is scheduled 250 ms after the focus request, on a separate Timer
        // thread.
        new Timer().schedule(new ShowKeyboardTask(ScreenShotActivity.this), 250);
    }

    /**
     * Shows the tips, the employee id hint and the advanced headline with the project name only
     * when test project info is stored, and hides all three otherwise.
     */
    private void refreshProjectInfo() {
        if (this.keludeProject != null) {
            tipsView.setVisibility(View.VISIBLE);
            employeeTipView.setVisibility(View.VISIBLE);
            advanceHeadlineView.setVisibility(View.VISIBLE);
            projectNameView.setText("项目名称:" + this.keludeProject.projectName);
        } else {
            employeeTipView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            advanceHeadlineView.setVisibility(View.GONE);
        }
    }


    /**
     * Turns the API result into a message for handler. On failure it carries the server's message,
     * and on success it carries the simple or professional success text, depending on the current
     * mode. It also logs the result and tracks sendSuccess or sendFail.
     */
    class ApiCallback implements mtopsdk.mtop.common.c_2.b_2{
        @Override
        public void onFinished(mtopsdk.mtop.common.e mtopResponse, Object o) {
            MtopResponse response = mtopResponse.a();
            // The message is taken from handler's pool, and only one of the two branches below
            // sends it.
            Message threadMsg = handler.obtainMessage();
            threadMsg.what = errorWhat;
            if(!response.isApiSuccess()){
                threadMsg.obj = response.getRetMsg();
                handler.sendMessage(threadMsg);
            }
            TLog.logd("screenshot_feedbackResponse", response.getRetMsg());
            if(response.isApiSuccess()) {
                if (!ScreenshotFeedback.getInstance().isProfessional()) {
                    threadMsg.obj = ScreenShotActivity.this.getResources().getString(ResourceIds.StringRes.feedback_success_toast_simple);
                } else {
                    threadMsg.obj = ScreenShotActivity.this.getResources().getString(ResourceIds.StringRes.feedback_success_toast_professional);
                }
                handler.sendMessage(threadMsg);
                if(response.getRetMsg() != null){
                    response.getRetMsg().replaceAll("[\\u4e00-\\u9fa5]","");
                }
                ScreenshotFeedback.getInstance().trackClick("sendSuccess");
            }else{
                ScreenshotFeedback.trackClick("sendFail");
                if (response.isSessionInvalid()) {
                    //会话失效
                } else if (response.isSystemError()) {
                    //系统错误
                } else if (response.isNetworkError()) {
                    //网络连接错误
                } else if (response.isExpiredRequest()) {
                    //请求已过期
                } else if (response.is41XResult()) {
                    //41X错误
                } else if (response.isApiLockedResult()) {
                    //api locked
                } else if (response.isMtopSdkError()) {
                    //mtop sdk error
                }
            }
        }
    }

    /**
     * Dispatches clicks by view id. The title and bottom bar containers have no branch of their
     * own, so clicks on them end here without reaching the views beneath.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.IdRes.screenshot_activity_title_backiconview) {
                ScreenShotActivity.this.finish();
                ScreenshotFeedback.trackClick("goBack");
            } else if (id == ResourceIds.IdRes.screenshot_activity_title_sendiconview) {
                // The send icon works as a toggle: the first tap saves the drawing and opens the
                // form, and a tap while the form is shown commits it.
                if (commitDialogShown) {
                    ScreenShotActivity.this.commitBug();
                    ScreenshotFeedback.trackClick("sendToCommitBugSimple");
                } else {
                    saveScreenshot();
                    ScreenShotActivity.this.showCommitDialog();
                    ScreenshotFeedback.trackClick("sendToOpenDialog");
                }
            } else if (id == ResourceIds.IdRes.screenshot_activity_bottom_selectcolor) {
                ScreenShotActivity.this.showPenColors();
                ScreenshotFeedback.trackClick("switchPen");
            } else if (id == ResourceIds.IdRes.screenshot_activity_bottom_wenzi) {
                ScreenShotActivity.this.showCommitDialog();
                ScreenshotFeedback.trackClick("textInputButton");
            } else if (id == ResourceIds.IdRes.screenshot_activity_bottom_clear) {
                // The clear icon calls switchToOverlay on the drawing view.
                handWriteView.switchToOverlay();
                ScreenshotFeedback.trackClick("deleteStrokes");
            } else if (id == ResourceIds.IdRes.screenshot_activity_commit_dialog_container) {
                ScreenShotActivity.this.hideCommitDialog();
            } else if (id == ResourceIds.IdRes.btn_clear) {
                // Clears the stored test project info and the in-memory copy together, so
                // submitBug falls back to the singleton's source fields.
                FeedbackPrefs.clearTestInfo(ScreenShotActivity.this);
                keludeProject = null;
                hideCommitDialog();
            }
        }
    }

    /**
     * Receives the result of the picture upload started in uploadPic and reports it to handler as
     * successWhat or failWhat.
     */
    private class UploadCallback implements mtopsdk.mtop.upload.c_2{
        String projectName = null;
        String filePath = null;
        public UploadCallback(String projectName,String filePath){
            this.projectName = projectName;
            this.filePath = filePath;
        }

        @Override
        public void onError(String s, String s1, String s2) {
            // The third string is what the failure message passes to handler.
            TLog.logd("screenshot_feedbackPic ", "error1  "+s+" "+s1+" "+s2+" ");
            Message threadMsg = handler.obtainMessage();
            threadMsg.what = failWhat;
            threadMsg.obj = s2;
            handler.sendMessage(threadMsg);
        }

        @Override
        public void onFinish(mtopsdk.mtop.upload.domain.b_2 uploadResponse, String s1) {
            JSONArray extra = null;
            extra = new JSONArray();
            extra.put(s1);
            String extraValue = "";
            try {
                // UTF-8 is a charset every Java platform must support, so extraValue only stays
                // empty if this throws anyway.
                extraValue =  URLEncoder.encode(extra.toString(),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            bugReportBuilder.setExtra(extraValue);
            Message threadMsg = handler.obtainMessage();
            threadMsg.what = successWhat;
            handler.sendMessage(threadMsg);
        }

        @Override
        public void onProgress(int i) { }

        @Override
        public void onFinish(String s) {
            TLog.logd(logTag, "upload file success in deprecated method :"+s);
        }

        @Override
        public void onStart() { }

        @Override
        public void onError(String s, String s1) {
            TLog.logd(logTag, "file upload has error in deprecated method!");
        }
    }
}
