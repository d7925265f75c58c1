/*
 * Builds and shows a dialog that collects an employee id and a description, then files a bug
 * through mtop requests, either for a screenshot event (the screenshot is uploaded first) or for a
 * crash event. create() loads the saved employee id and wires up the request objects, and show()
 * must follow it: it inflates the layout, sets up the project, module and member spinners for
 * professional users and queries the project list. The network callbacks do not change views
 * themselves; they fill the shared lists and post MSG_* codes to a CommitHandler, which refills
 * spinners, shows toasts or calls submitBug. On dismiss, the employee id and project id are
 * written to a private SharedPreferences file.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.taobao.tao.log.TLog;
import com.tmall.wireless.screenshotfeedback.ScreenshotFeedback;
import com.tmall.wireless.screenshotfeedback.ScreenshotHelper;
import com.tmall.wireless.screenshotfeedback.network.FeedbackConfig;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetMemberListRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetModuleListRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetProjectRequest;
import com.tmall.wireless.screenshotfeedback.ResourceIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitBugDialog{
    
    /**
     * commitType is compared with these two values in onClick; with any other type, the OK button
     * sends nothing and only dismisses the dialog.
     */
    public static String CRASH_EVENT_TYPE = "crash_event";
    public static String SCREENSHOT_EVENT_TYPE = "screenshot_feedback";
    
    private LinearLayout professionalContainer;
    private View nonProfessionalDivider;
    private View professionalDivider;
    
    Dialog dialog;
    Context context;

    EditText employeeIdEdit;
    EditText descEdit;
    Spinner projectSpinner;
    Spinner moduleSpinner;
    Spinner memberSpinner;

    /**
     * CommitHandler tests msg.what against these fields of its owner, so each code must stay
     * distinct from the others.
     */
    int MSG_ERROR = 0;
    int MSG_UPLOAD_OK = 1;
    int MSG_UPLOAD_FAILED = 2;
    int MSG_MEMBERS_LOADED = 3;
    int MSG_MODULES_LOADED = 4;
    int MSG_PROJECTS_LOADED = 5;
    int MSG_TOAST = 6;
    
    private String logTag = "CommitBugDialogMgr";
    /**
     * Passed to the upload file object in uploadPic; this is separate from the uploader's bizType,
     * which holds the page name.
     */
    private String bizType = "tmallfun";
    private String commitType;

    /**
     * Loaded from preferences in create(), read again from the edit box on OK and on dismiss, and
     * written back by saveState().
     */
    String employeeId = "";
    String description = "";
    /**
     * projectId is persisted by saveState and read back in fillProjectSpinner to preselect a
     * project; versionId feeds submitBug, loadModules and loadMembers.
     */
    int projectId;
    int versionId;
    
    /**
     * Caps the description part of the screenshot title: a 30-character description is used whole,
     * while a 150-character one is cut to its first 100 characters.
     */
    private int maxDescLength = 100;
    
    /**
     * Set by the spinner selection listeners and sent by submitBug only in the professional,
     * non-web-view case; the member value becomes "" when the selection has no matching
     * MemberInfo.
     */
    String keludeModule = "";
    String keludeMember = "";

    /**
     * Filled by QueryCallback and read by the fill*Spinner methods, so a spinner position equals
     * the index into the matching list when the list is non-empty.
     */
    ArrayList<ProjectInfo> projects = new ArrayList<ProjectInfo>();
    ArrayList<ModuleInfo> modules = new ArrayList<ModuleInfo>();
    ArrayList<MemberInfo> members = new ArrayList<MemberInfo>();
    
    private static String PREFS_NAME = "commit_bug_info";
    private static String EMPLOYEE_ID_KEY = "employeeId";

    private FeedbackConfig uploader;
    private SsFdbkBugCreateRequest bugCreateRequest;
    private SsFdbkGetProjectRequest projectRequest;
    private SsFdbkGetModuleListRequest moduleRequest;
    private SsFdbkGetMemberListRequest memberRequest;
    
    /**
     * CommitHandler uses Handler's no-argument constructor, so it binds to the looper of the
     * thread that runs create(); that thread must have a Looper, normally the main thread.
     */
    private Handler handler = new CommitHandler(this);
    /**
     * An optional extra listener that DismissListener calls after the state has been saved; null
     * means nothing is forwarded.
     */
    DialogInterface.OnDismissListener dismissListener;
    
    /**
     * Cleared when the project query starts and set once its response is parsed; while it is
     * false, submitBug leaves out all project, module and member fields.
     */
    private boolean projectsLoaded = false;
    
    /**
     * Factory that fills in context, type, the uploader and the four request objects; show(),
     * onClick and submitBug dereference these fields, so an instance made with the bare
     * constructor fails there.
     */
    public static CommitBugDialog create(Context context, String type){
        new CommitBugDialog();
        CommitBugDialog commitBugDialog =  new CommitBugDialog();
        commitBugDialog.context = context;
        commitBugDialog.commitType = type;
        commitBugDialog.uploader = new FeedbackConfig();
        commitBugDialog.bugCreateRequest = new SsFdbkBugCreateRequest();
        commitBugDialog.projectRequest = new SsFdbkGetProjectRequest();
        commitBugDialog.moduleRequest = new SsFdbkGetModuleListRequest();
        commitBugDialog.memberRequest = new SsFdbkGetMemberListRequest();
        
        // The page name is kept as the uploader's bizType, which submitBug later writes into the
        // bug detail and sends as the page name.
        commitBugDialog.uploader.setBizType(ScreenshotFeedback.getInstance().activityName);

        TLog.logd("screenshotfeedback_CommitDialog","context change getInstance");
        
        // Prefills the employee id with the last saved value, or an empty string if none was
        // saved.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        commitBugDialog.employeeId = prefs.getString(EMPLOYEE_ID_KEY,"");

        return commitBugDialog;
    }
    
    /**
     * A new Dialog is built on every call. The views are looked up before updateLayout because it
     * changes their visibility and padding, and at this point the lists are usually still empty,
     * so the spinners first show placeholder entries.
     */
    public void show(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Window window = dialog.getWindow();
        window.setContentView(ResourceIds.LayoutRes.screenshot_feedback_commit_dialog);

        employeeIdEdit = (EditText)window.findViewById(ResourceIds.IdRes.commit_dialog_employeeId_edit);
        descEdit = (EditText)window.findViewById(ResourceIds.IdRes.commit_dialog_disc_edit);
        professionalContainer = (LinearLayout) window.findViewById(ResourceIds.IdRes.commit_dialog_professional_container);
        nonProfessionalDivider = window.findViewById(ResourceIds.IdRes.commit_dialog_non_professinal_divider);

        projectSpinner = (Spinner) window.findViewById(ResourceIds.IdRes.commit_dialog_project_zone_spinner);
        moduleSpinner = (Spinner) window.findViewById(ResourceIds.IdRes.commit_dialog_module_spinner);
        memberSpinner = (Spinner) window.findViewById(ResourceIds.IdRes.commit_dialog_developer_spinner);
        professionalDivider = (View) window.findViewById(ResourceIds.IdRes.commit_dialog_professional_divider);

        updateLayout();
        employeeIdEdit.setText(employeeId);
        descEdit.setText(description);

        Button okBtn = (Button) window.findViewById(ResourceIds.IdRes.commit_dialog_ok_button);
        okBtn.setOnClickListener(new CommitClickListener());
        dialog.setOnDismissListener(new DismissListener(this));
        // The reply is handled in QueryCallback, which posts MSG_PROJECTS_LOADED, so the project
        // spinner is refilled when the handler processes that message.
        loadProjects();
        dialog.show();
    }
    
    /**
     * Persists the employee id and the current projectId; apply() writes asynchronously, so the
     * values may not yet be on disk when this returns.
     */
    final void saveState(){
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        prefs.putString(EMPLOYEE_ID_KEY,employeeId);
        prefs.putInt("projectId",projectId);
        prefs.apply();
    }

    private class CommitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
           if (v.getId() == ResourceIds.IdRes.commit_dialog_ok_button) {
               employeeId = employeeIdEdit.getText().toString();
               description = descEdit.getText().toString();
               // For screenshots, the uploader fields set here are read later by submitBug, which
               // CommitHandler calls once the upload callback reports success or failure.
               if (commitType.equals(SCREENSHOT_EVENT_TYPE)){
                   String screenshotFile = ScreenshotHelper.getScreenshotPath();
                   if (null != screenshotFile) {
                       uploadPic(ScreenshotFeedback.getInstance().feedbackTitle, screenshotFile);
                   }
                   uploader.setChannel(employeeId);
                   // With an empty description, the uploader's title and description are not set
                   // here. Otherwise the title is the tag in brackets plus at most maxDescLength
                   // characters: a 250-character description keeps characters 0 to 99.
                   if (!description.isEmpty()){
                       uploader.setDescription("描述：" + description);
                       uploader.setTitle("【"
                               + ScreenshotFeedback.getInstance().getScreenshotTag()
                               + "】"
                               + description.substring(0,maxDescLength > description.length()
                               ? description.length()
                               : maxDescLength));
                   }
                   TLog.logd("screenshotfeedback_Upload", employeeId + description);
                   ScreenshotFeedback.trackClick("sendToCommitBugProfessional");
               }else if(commitType.equals(CRASH_EVENT_TYPE)){
                   uploader.setChannel(employeeId);
                   uploader.setTitle("【" + ScreenshotFeedback.getInstance().getCrashTag() + "】" + ScreenshotFeedback.getInstance().activityName + "发生了crash ！！" + System.currentTimeMillis());
                   uploader.setDescription("描述：" + description + "<br>\t" + ScreenshotFeedback.getInstance().activityName.replace("\n", "<br>\t"));
                   submitBug(false);
                   ScreenshotFeedback.trackClick("crashSendToCommitBug");
               }
               description = "";
               dialog.dismiss();
           }
        }
    }

    /**
     * Hands the file path and bizType to the upload classes; the result arrives only through
     * UploadCallback.
     */
    private void uploadPic(String title, String filePath) {
        mtopsdk.mtop.upload.e uploadInstance = mtopsdk.mtop.upload.e.a();//获取上传示例
        UploadCallback uploadCallback = new UploadCallback(title,filePath);//上传回调

        mtopsdk.mtop.upload.domain.b_2 fileObj = new mtopsdk.mtop.upload.domain.b_2();//定义上传文件实例
        fileObj.a(filePath); //上传文件路径
        fileObj.b(bizType); //定义上传biz type

        //发起上传
        uploadInstance.a(fileObj, uploadCallback);
    }

    /**
     * Only the three-argument onError and the two-argument onFinish post to the handler; the other
     * callbacks just log or do nothing.
     */
    private class UploadCallback implements mtopsdk.mtop.upload.c_2 {
        String filePath;
        String fileName;

        public UploadCallback (String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }

        @Override
        public void onFinish (String filePath) {
            TLog.logd(logTag, "upload file success in deprecated method :" + filePath);
        }

        @Override
        public void onError (String errorCode, String errorMsg) {
            TLog.logd(logTag, "file upload has error in deprecated method!");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress (int position) {

        }

        /**
         * Posts MSG_UPLOAD_FAILED with the error text; CommitHandler shows it and still submits
         * the bug without a picture.
         */
        @Override
        public void onError (String key, String errorCode, String errorMsg) {
            TLog.logd("screenshotfeedback_Pic ","error1  " + key + " " + errorCode + " " + errorMsg + " ");
            Message msg = handler.obtainMessage();
            msg.what = MSG_UPLOAD_FAILED;
            msg.obj = errorMsg;
            handler.sendMessage(msg);
        }

        /**
         * Wraps the returned data in a one-element JSON array and URL-encodes it, so "x.png"
         * becomes ["x.png"] and then "%5B%22x.png%22%5D". This is stored as the uploader's extra,
         * which submitBug sends as the picture URL. UTF-8 support is required by Java, so the
         * catch branch is not expected to run.
         */
        @Override
        public void onFinish (mtopsdk.mtop.upload.domain.b_2 fileObj, String data) {
            JSONArray array = new JSONArray();
            array.put(data);

            String encodeUrl = "";
            try {
                encodeUrl = URLEncoder.encode(array.toString(),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
            uploader.setExtra(encodeUrl);
            Message msg = handler.obtainMessage();
            msg.what = MSG_UPLOAD_OK;
            handler.sendMessage(msg);
        }
    }

    /**
     * Copies the uploader's fields into bugCreateRequest and sends it. It is called directly for
     * crashes and from CommitHandler after a screenshot upload. hasPic is a boxed Boolean, so a
     * null value would throw when unboxed.
     */
    final void submitBug(Boolean hasPic) {
        // The detail is device info, the page and the description, joined by "<br>\t" separators.
        String bugDetail = "设备信息：" + ScreenshotFeedback.getInstance().buildReportInfo();
        bugDetail += "<br>\t页面：" + uploader.bizType;
        bugDetail += "<br>\t" + uploader.description;
        bugCreateRequest.setBugDetail(bugDetail);
        bugCreateRequest.setBugTitle(uploader.title);
        // The uploader's channel carries the employee id set in onClick; source, category and
        // remark are read from FeedbackConfig as they are.
        bugCreateRequest.setEmployeeId(uploader.channel);
        bugCreateRequest.setPhoneNumber(uploader.source);
        bugCreateRequest.setPageName(uploader.bizType);
        bugCreateRequest.setUTDID(uploader.category);
        bugCreateRequest.setNickName(uploader.remark);
        
        // This matches the condition used by updateLayout, so project fields are sent only when
        // they were visible and the project list has arrived.
        if (projectsLoaded) {
            if (ScreenshotFeedback.getInstance().isProfessional() && !ScreenshotFeedback.getInstance().isWebViewPage()) {
                bugCreateRequest.setKeludeProjectId(String.valueOf(projectId));
                bugCreateRequest.setKeludeProjectVersion(String.valueOf(versionId));
                bugCreateRequest.setKeludeModule(String.valueOf(keludeModule));
                bugCreateRequest.setKeludeMember(String.valueOf(keludeMember));
                bugCreateRequest.setAppName("tmall");
            }
        }
        
        if (hasPic) {
            bugCreateRequest.setPicUrl(uploader.extra);
        }

        // The result is handled by BugCreateCallback.
        ScreenshotFeedback.mtop.build(bugCreateRequest, null).b(new BugCreateCallback()).c();
    }
    
    /**
     * Turns the bug-create response into a toast through the handler: on failure the server
     * message, on success a string resource chosen by whether the user is professional.
     */
    class BugCreateCallback implements mtopsdk.mtop.common.c_2.b_2 {
        @Override
        public void onFinished(mtopsdk.mtop.common.e eventBaseHolder, Object handler) {
            MtopResponse response = eventBaseHolder.a();
            Message msg = CommitBugDialog.this.handler.obtainMessage();
            // MSG_ERROR is used for both outcomes because CommitHandler just toasts msg.obj for
            // it.
            msg.what = MSG_ERROR;

            if (!response.isApiSuccess()){//如果请求不成功的话
                msg.obj = response.getRetMsg();
                CommitBugDialog.this.handler.sendMessage(msg);
            }
            
            TLog.logd("screenshotfeedback_Response", response.getRetMsg());
            JSONObject data = response.getDataJsonObject();
            String dataStr = data.toString();

            if (response.isApiSuccess()) {//如果成功
                if (!ScreenshotFeedback.getInstance().isProfessional()) {
                    msg.obj = context.getResources().getString(ResourceIds.StringRes.feedback_success_toast_simple);
                } else {
                    msg.obj = context.getResources().getString(ResourceIds.StringRes.feedback_success_toast_professional);
                }
                CommitBugDialog.this.handler.sendMessage(msg);
                String ret = response.getRetMsg();
                if (null != ret) {
                    ret.replaceAll("[\u4e00-\u9fa5]","");
                }
                ScreenshotFeedback.getInstance().trackClick("sendSuccess");
            } else {
                ScreenshotFeedback.trackClick("sendFail");
                if (response.isSessionInvalid()) {
                } else if (response.isSystemError()) {//系统错误
                } else if (response.isNetworkError()) {//网络错误
                } else if (response.isExpiredRequest()) {//请求过期
                } else if (response.is41XResult()) {
                } else if (response.isApiLockedResult()) {//是否频控
                } else if (response.isMtopSdkError()) {//是否为sdk内部的错误
                }
            }
        }
    }
    
    /**
     * Clears projectsLoaded before sending so submitBug omits project fields until the new list
     * has been parsed; userNick is passed as the client version id.
     */
    private void loadProjects(){
        projectsLoaded = false;
        projectRequest.setClientVersionId(ScreenshotFeedback.getInstance().userNick);
        ScreenshotFeedback.mtop.build(projectRequest, null).b(new QueryCallback()).syncRequest();
    }

    /**
     * One instance per element of the project response's "data" array, kept in response order.
     */
    class ProjectInfo {
        int projectId;
        int versionId;
        private String name;

        private ProjectInfo() {}
    }
    
    class ModuleInfo {
        private int id;
        String name;

        private ModuleInfo() {}
    }
    
    class MemberInfo {
        private int id;
        private int staffId;
        private String realName;
        String nickName;

        private MemberInfo() {}
    }
    
    /**
     * Professional users on pages that are not web views get the three spinners, filled from the
     * current lists; everyone else gets them hidden.
     */
    private void updateLayout(){
        if (ScreenshotFeedback.getInstance().isProfessional() && !ScreenshotFeedback.getInstance().isWebViewPage()) {
            showProfessionalFields();
            fillProjectSpinner();
            fillModuleSpinner();
            fillMemberSpinner();
        }else{
            hideProfessionalFields();
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the container's space in the layout, and the padding is reset
     * to zero.
     */
    private void hideProfessionalFields() {

        professionalContainer.setVisibility(View.INVISIBLE);
        nonProfessionalDivider.setVisibility(View.VISIBLE);
        
        projectSpinner.setPadding(0, 0, 0, 0);
        moduleSpinner.setPadding(0, 0, 0, 0);
        memberSpinner.setPadding(0, 0, 0, 0);
        professionalDivider.setPadding(0,0,0,0);
    }

    /**
     * setPadding takes raw pixels, so these are 20 and 40 px on every side, not dp.
     */
    private void showProfessionalFields() {

        professionalContainer.setVisibility(View.VISIBLE);
        nonProfessionalDivider.setVisibility(View.INVISIBLE);
        
        projectSpinner.setPadding(20, 20, 20, 20);
        moduleSpinner.setPadding(20, 20, 20, 20);
        memberSpinner.setPadding(20, 20, 20, 20);
        professionalDivider.setPadding(40,40,40,40);
    }
    
    /**
     * A new adapter and listener are installed on every refill. With an empty member list, the
     * single placeholder entry makes the spinner non-empty, and selecting it finds no MemberInfo,
     * which clears keludeMember.
     */
    final void fillMemberSpinner(){
        ArrayList<String> memberList = new ArrayList<String>();
        for (MemberInfo each : members) {
            memberList.add(each.nickName);
        }
        if (memberList.isEmpty()) {
            memberList.add("默认开发");
        }


        MemberSpinnerAdapter memberSpinnerAdapter = new MemberSpinnerAdapter(this,context, android.R.layout.simple_spinner_item, memberList);
        memberSpinner.setAdapter(memberSpinnerAdapter);
        memberSpinner.setOnItemSelectedListener(new MemberSelectListener(this));
        if (memberSpinner.getChildCount() > 0){
            memberSpinner.setSelection(0);
        }
    }

    /**
     * The reply goes through QueryCallback, which posts MSG_MEMBERS_LOADED and so triggers
     * fillMemberSpinner.
     */
    final void loadMembers(){//拉取开发成员
        memberRequest.setVersionId(versionId);
        ScreenshotFeedback.mtop.build(memberRequest, null).b(new QueryCallback()).syncRequest();
    }
    
    /**
     * Rebuilt the same way as the member spinner; ProjectSpinnerListener is installed as the
     * selection listener here.
     */
    final void fillModuleSpinner(){
        ArrayList<String> moduleList = new ArrayList<String>();
        for (ModuleInfo each : modules) {
            moduleList.add(each.name);
        }
        if (moduleList.isEmpty()) {
            moduleList.add("默认模块");
        }

        ModuleSpinnerAdapter moduleAdapter = new ModuleSpinnerAdapter(this, context, android.R.layout.simple_spinner_item, moduleList);
        moduleSpinner.setAdapter(moduleAdapter);
        moduleSpinner.setOnItemSelectedListener(new ProjectSpinnerListener(this));
        if (moduleSpinner.getChildCount() > 0){
            moduleSpinner.setSelection(0);
        }
    }

    /**
     * The reply goes through QueryCallback, which posts MSG_MODULES_LOADED and so triggers
     * fillModuleSpinner.
     */
    final void loadModules(){//拉取模块
        moduleRequest.setVersionId(versionId);
        ScreenshotFeedback.mtop.build(moduleRequest, null).b(new QueryCallback()).syncRequest();
    }
    
    final void fillProjectSpinner(){
        ArrayList<String> projectNameList = new ArrayList<String>();
        for (ProjectInfo each : projects) {
            projectNameList.add(each.name);
        }
        if (projectNameList.isEmpty()) {
            projectNameList.add("微测试空间");
        }
        
        DropDownAdapter projectSpinnerAdapter = new DropDownAdapter(this,context, android.R.layout.simple_spinner_item, projectNameList);
        projectSpinner.setAdapter(projectSpinnerAdapter);
        projectSpinner.setOnItemSelectedListener(new ModuleSpinnerListener(this));
        // The saved projectId (0 if none was saved) selects the first project with that id: a
        // saved 12 with project ids [7, 12] ends with index 1 selected.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        projectId = prefs.getInt("projectId",0);
        for(int index=0; index<projects.size(); index++){
            ProjectInfo project = projects.get(index);
            if (project != null && project.projectId == projectId){
                projectSpinner.setSelection(index);
                break;
            }
            if (projectSpinner.getChildCount() > 0){
                projectSpinner.setSelection(0);
            }
        }
    }
    
    /**
     * One callback class serves all three queries. It tells them apart by comparing
     * response.getApi() with each request's API name, clears and refills the matching list from
     * the "data" array, then posts the matching loaded message. A null response is ignored, and a
     * failed API call posts its message as a toast but parsing still goes on.
     */
    private class QueryCallback implements mtopsdk.mtop.common.c_2.b_2 {
        @Override
        public void onFinished(mtopsdk.mtop.common.e eventBaseHolder, Object handler) {
            MtopResponse response = eventBaseHolder.a();
            if (response == null){
                return;
            }
            if (!response.isApiSuccess()){//如果请求不成功的话
                Message msg = CommitBugDialog.this.handler.obtainMessage();
                msg.what = MSG_TOAST;
                msg.obj = response.getRetMsg();
                CommitBugDialog.this.handler.sendMessage(msg);
            }

            String apiName = response.getApi();

            // The bytes are decoded with the platform default charset. If they do not parse as a
            // JSON object, data stays null, the list is left empty and the loaded message is still
            // sent, so the spinner shows its placeholder.
            byte[] bytedata = response.getBytedata();
            String dataStr = new String(bytedata);
            JSONObject data=null;
            try {
                data = new JSONObject(dataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (apiName != null && apiName.equals(projectRequest.getAPI_NAME())){
                //处理Project接口返回数据
                projects.clear();
                if (data != null){
                    // optInt and optString return 0 and "" for missing keys, and elements that are
                    // not JSON objects are skipped.
                    JSONArray resultList = data.optJSONArray("data");
                    if (resultList != null && resultList.length() > 0){
                        for(int index = 0; index < resultList.length(); index++){
                            JSONObject result = resultList.optJSONObject(index);
                            if (result != null){
                                ProjectInfo projectInfo = new ProjectInfo();
                                projectInfo.projectId = result.optInt("projectId");
                                projectInfo.versionId = result.optInt("versionId");
                                projectInfo.name = result.optString("name");
                                projects.add(projectInfo);
                            }
                        }
                    }
                }
                Message msg = CommitBugDialog.this.handler.obtainMessage();
                msg.what = MSG_PROJECTS_LOADED;
                CommitBugDialog.this.handler.sendMessage(msg);
                // Set only after the loaded message is posted; from here on, submitBug includes
                // the project fields.
                projectsLoaded = true;
            }else if(apiName != null && apiName.equals(moduleRequest.getAPI_NAME())){
                //处理Module接口返回数据
                modules.clear();
                if (data != null){
                    JSONArray resultList = data.optJSONArray("data");
                    if (resultList != null && resultList.length() > 0) {
                        for (int index = 0; index < resultList.length(); index++) {
                            JSONObject result = resultList.optJSONObject(index);
                            if (result != null) {
                                ModuleInfo moduleInfo = new ModuleInfo();
                                moduleInfo.id = result.optInt("id");
                                moduleInfo.name = result.optString("name");
                                modules.add(moduleInfo);
                            }
                        }

                    }
                }

                Message msg = CommitBugDialog.this.handler.obtainMessage();
                msg.what = MSG_MODULES_LOADED;
                CommitBugDialog.this.handler.sendMessage(msg);
            }else if(apiName != null && apiName.equals(memberRequest.getAPI_NAME())){
                //处理Member接口返回数据
                members.clear();
                if (data != null){
                    JSONArray resultList = data.optJSONArray("data");
                    if (resultList != null && resultList.length() > 0){
                        for(int index = 0; index < resultList.length(); index++){
                            JSONObject result = resultList.optJSONObject(index);
                            if (result != null) {
                                MemberInfo memberInfo = new MemberInfo();
                                memberInfo.id = result.optInt("id");
                                // The member keys are spelled differently from the other lists
                                // (staff_id, realname, nickname); only nickName is read by the
                                // spinner and MemberSelectListener.
                                memberInfo.staffId = result.optInt("staff_id");
                                memberInfo.realName = result.optString("realname");
                                memberInfo.nickName = result.optString("nickname");
                                members.add(memberInfo);
                            }
                        }

                    }
                }

                Message msg = CommitBugDialog.this.handler.obtainMessage();
                msg.what = MSG_MEMBERS_LOADED;
                CommitBugDialog.this.handler.sendMessage(msg);
            }else {
                if (response.isSessionInvalid()) {
                } else if (response.isSystemError()) {//系统错误
                } else if (response.isNetworkError()) {//网络错误
                } else if (response.isExpiredRequest()) {//请求过期
                } else if (response.is41XResult()) {
                } else if (response.isApiLockedResult()) {//是否频控
                } else if (response.isMtopSdkError()) {//是否为sdk内部的错误
                }
            }
        }
    }
    
}
