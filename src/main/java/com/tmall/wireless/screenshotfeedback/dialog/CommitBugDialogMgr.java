/*
 * Collects a bug report in a dialog and sends it through mtop. make prepares a manager for a
 * screenshot or crash event and restores the saved employee id; showDialog inflates the form and
 * requests the project list; the OK button then builds the title and detail into bugCreateData.
 * The network and upload listeners do not touch views. Instead they post what-codes to uiHandler,
 * which rebuilds the project, module and developer spinners, shows toasts, or calls
 * uploadDataToKelude. Choosing a project stores its ids and requests that version's module and
 * developer lists, and picking from those fills moduleName and developerName. Most methods first
 * hand off to the static $ipChange hook when it is set.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.tmall.wireless.screenshotfeedback.DoScreenShot;
import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkBugCreateRequestData;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetMemberListRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetModuleListRequest;
import com.tmall.wireless.screenshotfeedback.network.SsFdbkGetProjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build instances with make. The implicit constructor leaves mContext, bugType and every request
 * object null, and the dialog, listeners and send path all dereference them. A single manager
 * keeps its data objects and lists across repeated showDialog calls.
 */
public class CommitBugDialogMgr {
    public static transient IpChange $ipChange;
    /**
     * Preference key for the employee id. saveUserInfo writes it on every dismissal and make reads
     * it back, with empty text as the default.
     */
    private static String EMPLOYEE_ID = "employeeId";

    /**
     * Name of the private SharedPreferences file that holds the employee id and the last chosen
     * projectId.
     */
    private static String COMMIT_BUG_INFO = "commit_bug_info";
    /**
     * The OK handler compares bugType against these two values with equals. A manager made with
     * any other value only clears the detail text and dismisses on OK, without building or sending
     * a report.
     */
    public static String CRASH_EVENT = "crash_event";
    public static String SCREENSHOT_EVENT = "screenshot_feedback";

    /**
     * Set once by make. It is compared with equals, so it must be non-null by the time OK is
     * pressed.
     */
    private String bugType;
    /**
     * What-codes for uiHandler messages, dispatched on equality alone, so each must stay distinct.
     * BUG_COMMIT_RESPONSE and PIC_UPLOAD_FAILED carry toast text in obj. GET_KELUDE_INFO_FAIL may
     * carry it, and the list codes carry nothing.
     */
    int BUG_COMMIT_RESPONSE = 0;
    int PIC_UPLOAD_SUCCESS = 1;
    int PIC_UPLOAD_FAILED = 2;
    int GET_DEVELOPER_SUCCESS = 3;
    int GET_MODULE_SUCCESS = 4;
    int GET_PROJECT_SUCCESS = 5;
    int GET_KELUDE_INFO_FAIL = 6;


    private String TAG = "CommitBugDialogMgr";

    // 主要控件定义
    private LinearLayout professinalContainer;
    /**
     * These views are bound only in showDialog. The layout and spinner helpers dereference them,
     * so those helpers can run only after showDialog has bound the views.
     */
    private View nonProfessionalDivider;
    private EditText employeeIdEdit;
    private EditText bugDetailEdit;
    private Spinner projectZoneSpinner;
    private Spinner moduleSpinner;
    private Spinner developerSpinner;
    private View professionalDivider;

    /**
     * Business code attached to every screenshot handed to FileUploadMgr.
     */
    private String UPLOAD_FILE_BIZCODE = "tmallfun";

    /**
     * A new Dialog is created on each showDialog call. Dismissing it, by OK or otherwise, runs the
     * listener that saves input and forwards the event.
     */
    private Dialog commitDialog;
    Context mContext;
    /**
     * Pre-filled from preferences in make and written into the employee id field when the dialog
     * opens. It is re-read from that field on OK and on dismiss.
     */
    private String employeeIdStr = "";
    /**
     * Detail text carried across showDialog calls, so a dismissed dialog reopens with what was
     * last typed.
     */
    private String bugDetailStr = "";

    /**
     * Maximum number of detail characters copied into the title. A 30-character detail is used
     * whole, while a 250-character one is cut to its first 100.
     */
    private int bugTitleCount = 100;

    /**
     * Report fields are gathered here. OK sets the employee id, title and detail, the upload
     * listener sets picUrl, and uploadDataToKelude copies everything into bugCreateRequest. Both
     * objects are created once in make and nothing here resets them, so fields not set on a later
     * submission keep their earlier values.
     */
    private SsFdbkBugCreateRequestData bugCreateData;
    private SsFdbkBugCreateRequest bugCreateRequest;

    // 以下部分为Keluide相关信息定义
    private SsFdbkGetProjectRequest getProjectListRequest; // 获取项目列表API
    private SsFdbkGetModuleListRequest getModuleListRequest; // 获取模块列表API
    private SsFdbkGetMemberListRequest getDeveloperListRequest; // 获取研发列表API

    /**
     * Ids of the chosen project and its version. The project spinner's selection sets them,
     * updateProjectZoneSpinner overwrites projectId with the saved value, dismissal persists
     * projectId, and the report sends both as strings. Both start at 0.
     */
    private int projectId ;
    private int projectVersionId ;
    /**
     * Names of the chosen module and developer. They are reset to empty text when the selected
     * position has no fetched entry, such as the placeholder row.
     */
    private String moduleName = "";
    private String developerName = "";

    /**
     * Each list is filled by GetKeludeInfoMtopListener from one reply's data array and cleared
     * first, so a new reply replaces the old list. Spinner positions index these lists directly,
     * which requires adapter order to match list order.
     */
    private ArrayList<ProjectData> projectDataList =  new ArrayList<>();
    private ArrayList<Moduledata> moduledataList =  new ArrayList<>();
    private ArrayList<DeveloperData> developerDataList  = new ArrayList<>();

    /**
     * Optional outside listener. It receives commitDialog only after the typed input has been
     * saved.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    // 主线程handler
    private Handler uiHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the manager,
        // so make must run on a looper thread, normally the main one. Listener callbacks post here
        // so that spinner rebuilds and toasts run on that thread.
        @Override
        public void handleMessage(Message msg) {

            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
            } else {
                // Either upload outcome leads to submission: success sends the report with the
                // picture, and failure toasts the error and then sends without it.
                if (msg.what == PIC_UPLOAD_SUCCESS) {
                    CommitBugDialogMgr.this.uploadDataToKelude(true);
                } else {
                    if (msg.what == PIC_UPLOAD_FAILED) {
                        String info = (String) msg.obj;
                        Toast.makeText(CommitBugDialogMgr.this.mContext, info, Toast.LENGTH_SHORT).show();
                        CommitBugDialogMgr.this.uploadDataToKelude(false);
                    } else {
                        // obj holds the success or failure text chosen by BugCreateMtopListener.
                        if (msg.what == BUG_COMMIT_RESPONSE) {
                            String info = (String) msg.obj;
                            Toast.makeText(CommitBugDialogMgr.this.mContext, info, Toast.LENGTH_SHORT).show();
                        } else {
                            // Each list code rebuilds its spinner from the list the listener has
                            // just refilled.
                            if (msg.what == GET_PROJECT_SUCCESS) {
                                CommitBugDialogMgr.this.updateProjectZoneSpinner();

                            } else if (msg.what == GET_MODULE_SUCCESS) {
                                CommitBugDialogMgr.this.updateModuleSpinner();
                            } else if (msg.what == GET_DEVELOPER_SUCCESS) {
                                CommitBugDialogMgr.this.updateDeveloperSpinner();
                            } else if (msg.what == GET_KELUDE_INFO_FAIL) {

                                // A failed list call with no retMsg shows no toast.
                                if (msg.obj != null) {
                                    Toast.makeText(CommitBugDialogMgr.this.mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }
                }
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Creates one request object per API so that GetKeludeInfoMtopListener can tell replies apart
     * by API name. It also stamps the current page name on the report and restores the saved
     * employee id, defaulting to empty text. The context must be an Activity, because the spinner
     * dropdown rows cast it to one.
     */
    public static CommitBugDialogMgr make(Context context, String bugType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CommitBugDialogMgr)ipChange.ipc$dispatch("make.(Landroid/content/Context;Ljava/lang/String;)Lcom/tmall/wireless/screenshotfeedback/dialog/CommitBugDialogMgr;", new Object[]{context, bugType});
        } else {
            CommitBugDialogMgr ret = new CommitBugDialogMgr();
            ret.mContext = context;
            ret.bugType = bugType;
            ret.bugCreateData = new SsFdbkBugCreateRequestData();
            ret.bugCreateRequest = new SsFdbkBugCreateRequest();
            ret.getProjectListRequest = new SsFdbkGetProjectRequest();
            ret.getModuleListRequest = new SsFdbkGetModuleListRequest();
            ret.getDeveloperListRequest = new SsFdbkGetMemberListRequest();
            ret.bugCreateData.setPageName(FeedbackOverallMgr.getInstance().feedbackPageName);

            TLog.logd("screenshotfeedback_CommitDialog", "context change getInstance");

            SharedPreferences sharedPref = context.getSharedPreferences(COMMIT_BUG_INFO, Context.MODE_PRIVATE);
            ret.employeeIdStr = sharedPref.getString(EMPLOYEE_ID, "");
            return ret;
        }
    }

    /**
     * Order matters here. Views are bound before updateProfessinalContainer and setText use them,
     * and the project request is sent before show, with its reply reaching the spinners through
     * uiHandler. Each call replaces the view fields with new instances from a fresh Dialog.
     */
    public void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialog.()V", new Object[]{this});
        } else {
            this.commitDialog = new Dialog(this.mContext);
            this.commitDialog.requestWindowFeature(1);
            Window mWindow = this.commitDialog.getWindow();
            mWindow.setContentView(R.layout.screenshot_feedback_commit_dialog);
            this.employeeIdEdit = mWindow.findViewById(R.id.commit_dialog_employeeId_edit);
            this.bugDetailEdit = mWindow.findViewById(R.id.commit_dialog_disc_edit);
            this.professinalContainer = mWindow.findViewById(R.id.commit_dialog_professional_container);
            this.nonProfessionalDivider = mWindow.findViewById(R.id.commit_dialog_non_professinal_divider);
            this.projectZoneSpinner = mWindow.findViewById(R.id.commit_dialog_project_zone_spinner);
            this.moduleSpinner = mWindow.findViewById(R.id.commit_dialog_module_spinner);
            this.developerSpinner = mWindow.findViewById(R.id.commit_dialog_developer_spinner);
            this.professionalDivider = mWindow.findViewById(R.id.commit_dialog_professional_divider);
            // Sets visibility and fills all three spinners from the current lists, or from
            // placeholders when a list is empty, before any reply has arrived.
            this.updateProfessinalContainer();
            this.employeeIdEdit.setText(this.employeeIdStr);
            this.bugDetailEdit.setText(this.bugDetailStr);
            Button okButton = mWindow.findViewById(R.id.commit_dialog_ok_button);
            View.OnClickListener listener = new DialogButtonOnClickListener();
            okButton.setOnClickListener(listener);
            // On every dismissal the typed text is read back so that reopening restores it. The
            // employee id and projectId are then persisted before any outside listener is told.
            this.commitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    } else {
                        CommitBugDialogMgr.this.employeeIdStr = CommitBugDialogMgr.this.employeeIdEdit.getText().toString();
                        CommitBugDialogMgr.this.bugDetailStr = CommitBugDialogMgr.this.bugDetailEdit.getText().toString();
                        CommitBugDialogMgr.this.saveUserInfo();
                        if (CommitBugDialogMgr.this.mOnDismissListener != null) {
                            CommitBugDialogMgr.this.mOnDismissListener.onDismiss(CommitBugDialogMgr.this.commitDialog);
                        }

                    }
                }
            });

            // Resets getProjectListSuccess and fetches the projects for the app version. The reply
            // fills projectDataList and posts GET_PROJECT_SUCCESS, which leads to the module and
            // developer requests.
            this.sendGetProjectRequest();

            this.commitDialog.show();
        }
    }

    /**
     * Uses apply, which updates the in-memory preferences at once and writes to disk in the
     * background. The stored projectId is what updateProjectZoneSpinner later uses to preselect a
     * project.
     */
    private void saveUserInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveUserInfo.()V", new Object[]{this});
        } else {
            SharedPreferences sharedPref = this.mContext.getSharedPreferences(COMMIT_BUG_INFO, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(EMPLOYEE_ID, this.employeeIdStr);
            editor.putInt("projectId", projectId);
            editor.apply();
        }
    }

    /**
     * Queues the file at picPath on the shared FileUploadMgr. The outcome arrives through
     * PicUploadListener, which sets picUrl and posts the code that makes uiHandler call
     * uploadDataToKelude. picName is only stored on the listener.
     */
    private void uploadImage(String picName, String picPath) {
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadImage.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, picName, picPath});
        } else {
            FileUploadMgr mUpLoadManger = FileUploadMgr.getInstance();
            CommitBugDialogMgr.PicUploadListener mPicLoadListener = new CommitBugDialogMgr.PicUploadListener(picName, picPath);
            UploadFileInfo fileInfo = new UploadFileInfo();
            fileInfo.setFilePath(picPath);
            fileInfo.setBizCode(this.UPLOAD_FILE_BIZCODE);
            mUpLoadManger.addTask(fileInfo, mPicLoadListener);
        }
    }


    /**
     * Copies bugCreateData into bugCreateRequest and sends it with asyncRequest, so this method
     * returns before the reply. BugCreateMtopListener reports the outcome. uiHandler calls this
     * after a screenshot upload, and the OK handler calls it directly for crash reports.
     */
    final void uploadDataToKelude(Boolean withPic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadDataToKelude.(Ljava/lang/Boolean;)V", new Object[]{this, withPic});
        } else {
            // The sent detail joins device info, page name and the user or crash detail with
            // "<br>" plus a tab. For device D, page P and detail X, that gives a label, then D, a
            // break, a label, then P, a break, then X.
            this.bugCreateRequest.setBugDetail("设备信息：" + FeedbackOverallMgr.getInstance().getDeviceInfo() + "<br>\t页面：" + bugCreateData.pageName + "<br>\t" + bugCreateData.bugDetail);
            this.bugCreateRequest.setBugTitle(this.bugCreateData.bugTitle);
            this.bugCreateRequest.setEmployeeId(this.bugCreateData.employeeId);
            this.bugCreateRequest.setPhoneNumber(this.bugCreateData.phoneNumber);
            this.bugCreateRequest.setPageName(this.bugCreateData.pageName);
            this.bugCreateRequest.setUTDID(this.bugCreateData.UTDID);
            this.bugCreateRequest.setNickName(this.bugCreateData.nickName);

            // Project, version, module and developer fields are added only when all three hold: a
            // project reply has been parsed since the last project request, the mode is
            // professional, and the page is not a webview. Otherwise this send leaves those
            // request fields as they were.
            if (this.getProjectListSuccess && FeedbackOverallMgr.getInstance().isFeedbackProfessional() && ! FeedbackOverallMgr.getInstance().isWebviewPage()) {
                this.bugCreateRequest.setKeludeProjectId(String.valueOf(this.projectId));
                this.bugCreateRequest.setKeludeProjectVersion(String.valueOf(this.projectVersionId));
                this.bugCreateRequest.setKeludeModule(String.valueOf(this.moduleName));
                this.bugCreateRequest.setKeludeMember(String.valueOf(this.developerName));
                this.bugCreateRequest.setAppName("tmall");
            }

            // Without a picture, picUrl is not set here, so any value from an earlier successful
            // upload stays on the reused request.
            if (withPic) {
                this.bugCreateRequest.setPicUrl(this.bugCreateData.picUrl);
            }

            FeedbackOverallMgr.mtopInstance.build(bugCreateRequest, null).addListener(new BugCreateMtopListener()).asyncRequest();
        }
    }


    /*
    下面开始为支持Keluide的相关工具函数
     */

    public class ProjectData {
        public static transient IpChange $ipChange;
        /**
         * Filled from one element of the project reply's data array. Missing keys become 0 or
         * empty text through optInt and optString. The spinner shows name, and selection copies
         * projectId and versionId into the manager.
         */
        private int projectId;
        private int versionId;
        private String name;

        private ProjectData() {
        }
    }

    public class Moduledata {
        public static transient IpChange $ipChange;
        /**
         * Filled from one element of the module reply. Only name is shown in the spinner and
         * copied into moduleName.
         */
        private int id;
        private String name;

        private Moduledata() {
        }
    }

    public class DeveloperData {
        public static transient IpChange $ipChange;
        /**
         * Filled from the id, staff_id, realname and nickname keys of one developer entry. The
         * spinner shows nickName, and selection copies it into developerName.
         */
        private int id;
        private int staffId;
        private String realName;
        private String nickName;

        private DeveloperData() {
        }
    }

    /**
     * One listener type serves all three list calls and tells them apart by comparing
     * response.getApi() with each request's API name. A matching reply clears and refills its
     * list, then posts the matching code. A failed reply first posts GET_KELUDE_INFO_FAIL, but
     * parsing still runs afterwards, so the list can end up empty and its spinner falls back to
     * the placeholder.
     */
    public class GetKeludeInfoMtopListener implements MtopCallback.MtopFinishListener {
        public static transient IpChange $ipChange;

        private GetKeludeInfoMtopListener() {
        }

        public void onFinished(MtopFinishEvent event, Object object) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{this, event, object});
            } else {
                MtopResponse response = event.getMtopResponse();

                // A null response posts nothing, so the spinners keep their current contents.
                if (response != null) {
                    if (!response.isApiSuccess()) {
                        Message msg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                        msg.what = CommitBugDialogMgr.this.GET_KELUDE_INFO_FAIL;
                        msg.obj = response.getRetMsg();
                        CommitBugDialogMgr.this.uiHandler.sendMessage(msg);
                    }
                    String callApi = response.getApi();
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String responseString = new String(response.getBytedata());
                    JSONObject jsonResult = null;
                    if (responseString != null) {
                        try {
                            // Malformed JSON is only printed. jsonResult stays null, so the
                            // matching list stays empty after the clear below.
                            jsonResult = new JSONObject(responseString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The project reply also feeds updateProjectZoneSpinner. Through that method's
                    // selection listener, it triggers the module and developer requests.
                    if (callApi != null &&  callApi.equals(CommitBugDialogMgr.this.getProjectListRequest.getAPI_NAME())) {
                        CommitBugDialogMgr.this.projectDataList.clear();
                        if (jsonResult != null) {
                            JSONArray data = jsonResult.optJSONArray("data");
                            if (data != null) {
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject aDataJson = data.optJSONObject(i);
                                        if (aDataJson != null) {
                                            ProjectData aData = new ProjectData();
                                            aData.projectId = aDataJson.optInt("projectId");
                                            aData.versionId = aDataJson.optInt("versionId");
                                            aData.name = aDataJson.optString("name");
                                            CommitBugDialogMgr.this.projectDataList.add(aData);
                                        }

                                    }
                                }
                            }
                        }
                        Message msg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                        msg.what = CommitBugDialogMgr.this.GET_PROJECT_SUCCESS;
                        CommitBugDialogMgr.this.uiHandler.sendMessage(msg);
                        // This flag turns true even for an empty project list. uploadDataToKelude
                        // then sends whatever projectId and projectVersionId currently hold, for
                        // example the saved id and 0.
                        CommitBugDialogMgr.this.getProjectListSuccess = true;
                    } else if (callApi != null && callApi.equals(CommitBugDialogMgr.this.getModuleListRequest.getAPI_NAME())) {
                        CommitBugDialogMgr.this.moduledataList.clear();
                        if (jsonResult != null) {
                            JSONArray data = jsonResult.optJSONArray("data");
                            if (data != null) {
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject aDataJson = data.optJSONObject(i);
                                        if (aDataJson != null) {
                                            Moduledata aData = new Moduledata();
                                            aData.id = aDataJson.optInt("id");
                                            aData.name = aDataJson.optString("name");
                                            CommitBugDialogMgr.this.moduledataList.add(aData);
                                        }

                                    }
                                }
                            }
                        }
                        Message msg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                        msg.what = CommitBugDialogMgr.this.GET_MODULE_SUCCESS;
                        CommitBugDialogMgr.this.uiHandler.sendMessage(msg);
                    } else if (callApi != null && callApi.equals(CommitBugDialogMgr.this.getDeveloperListRequest.getAPI_NAME())) {
                        // Developer entries are read in reply order. A developer spinner position
                        // N therefore maps to the Nth parsed object that was not skipped as null.
                        CommitBugDialogMgr.this.developerDataList.clear();
                        if (jsonResult != null) {
                            JSONArray data = jsonResult.optJSONArray("data");
                            if (data != null) {
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject aDataJson = data.optJSONObject(i);
                                        if (aDataJson != null) {
                                            DeveloperData aData = new DeveloperData();
                                            aData.id = aDataJson.optInt("id");
                                            aData.staffId = aDataJson.optInt("staff_id");
                                            aData.realName = aDataJson.optString("realname");
                                            aData.nickName = aDataJson.optString("nickname");
                                            CommitBugDialogMgr.this.developerDataList.add(aData);
                                        }

                                    }
                                }
                            }
                        }
                        Message msg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                        msg.what = CommitBugDialogMgr.this.GET_DEVELOPER_SUCCESS;
                        CommitBugDialogMgr.this.uiHandler.sendMessage(msg);
                    } else if(!response.isSessionInvalid() && !response.isSystemError() && !response.isNetworkError() && !response.isExpiredRequest() && !response.is41XResult() && !response.isApiLockedResult()) {
                        if(response.isMtopSdkError()) {
                            //mtopsdk内部错误
                        }
                    }
                }
            }
        }
    }


    /**
     * Cleared by sendGetProjectRequest and set once a project reply has been parsed.
     * uploadDataToKelude attaches project fields only while it is true.
     */
    private boolean getProjectListSuccess = false;
    /**
     * Requests developers for the projectVersionId current at call time. The reply is handled by a
     * new GetKeludeInfoMtopListener, which fills developerDataList. This list call is made with
     * syncRequest, whereas the report uses asyncRequest.
     */
    private void sendGetDeveloperRequest(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendGetDeveloperRequest.()V", new Object[]{this});
        } else {
            CommitBugDialogMgr.this.getDeveloperListRequest.setVersionId(projectVersionId);
            FeedbackOverallMgr.mtopInstance.build(CommitBugDialogMgr.this.getDeveloperListRequest, null).addListener(new GetKeludeInfoMtopListener()).syncRequest();
        }
    }

    /**
     * Requests modules for the projectVersionId current at call time. The reply fills
     * moduledataList and posts GET_MODULE_SUCCESS.
     */
    private void sendGetModuleRequest(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendGetModuleRequest.()V", new Object[]{this});
        } else {
            CommitBugDialogMgr.this.getModuleListRequest.setVersionId(projectVersionId);
            FeedbackOverallMgr.mtopInstance.build(CommitBugDialogMgr.this.getModuleListRequest, null).addListener(new GetKeludeInfoMtopListener()).syncRequest();
        }
    }
    /**
     * Clears the flag before sending, so a report sent before this reply arrives carries no
     * project fields. The app version is passed as the client version.
     */
    private void sendGetProjectRequest(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendGetProjectRequest.()V", new Object[]{this});
        } else {
            this.getProjectListSuccess = false;
            CommitBugDialogMgr.this.getProjectListRequest.setClientVersionId(FeedbackOverallMgr.getInstance().APP_VERSION);
            FeedbackOverallMgr.mtopInstance.build(CommitBugDialogMgr.this.getProjectListRequest, null).addListener(new GetKeludeInfoMtopListener()).syncRequest();
        }
    }
    /**
     * Professional mode on a page that is not a webview shows the three pickers and fills them.
     * Otherwise the container is hidden and the other divider is shown. Both branches depend on
     * views already bound by showDialog.
     */
    private void updateProfessinalContainer(){
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateProfessinalContainer.()V", new Object[]{this});
        } else {
            if (FeedbackOverallMgr.getInstance().isFeedbackProfessional() && !FeedbackOverallMgr.getInstance().isWebviewPage()) {
                this.setUIProssional();
                this.updateProjectZoneSpinner();
                this.updateModuleSpinner();
                this.updateDeveloperSpinner();
            } else {
                this.unSetUIProssional();
            }

        }
    }

    private void unSetUIProssional(){
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unSetUIProssional.()V", new Object[]{this});
        } else {
            // INVISIBLE still reserves layout space, unlike GONE. Zero padding keeps the hidden
            // pickers as small as their content allows.
            this.professinalContainer.setVisibility(View.INVISIBLE);
            this.nonProfessionalDivider.setVisibility(View.VISIBLE);
            this.projectZoneSpinner.setPadding(0, 0, 0, 0);
            this.moduleSpinner.setPadding(0, 0, 0, 0);
            this.developerSpinner.setPadding(0, 0, 0, 0);
            this.professionalDivider.setPadding(0, 0, 0, 0);
        }
    }
    private void setUIProssional(){
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUIProssional.()V", new Object[]{this});
        } else {
            // setPadding takes pixels, so 20 and 40 are device pixels and not density-scaled
            // units.
            this.professinalContainer.setVisibility(View.VISIBLE);
            this.nonProfessionalDivider.setVisibility(View.INVISIBLE);
            this.projectZoneSpinner.setPadding(20, 20, 20, 20);
            this.moduleSpinner.setPadding(20, 20, 20, 20);
            this.developerSpinner.setPadding(20, 20, 20, 20);
            this.professionalDivider.setPadding(40, 40, 40, 40);
        }
    }
    /**
     * Rebuilds the adapter from developerDataList nicknames on every call, adding a single
     * placeholder when the list is empty. Two developers give positions 0 and 1. An empty list
     * gives one placeholder at position 0, which maps to an empty developerName.
     */
    final void updateDeveloperSpinner(){
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDeveloperSpinner.()V", new Object[]{this});
        } else {
            ArrayList<String> developerList = new ArrayList<>();
            for (CommitBugDialogMgr.DeveloperData aData : this.developerDataList) {
                developerList.add(aData.nickName);
            }

            if (developerList.isEmpty()) {
                developerList.add("默认开发");
            }

            // Each dropdown row is inflated fresh with convertView ignored. The row at the
            // spinner's current selection gets the selected background, red text and a visible
            // icon. Inflating through a cast to Activity requires mContext to be an Activity.
            ArrayAdapter<String> developerAdapter = new ArrayAdapter<String>(this.mContext, android.R.layout.simple_spinner_item, developerList) {
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (View)ipChange.ipc$dispatch("getDropDownView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
                    } else {
                        View view = ((Activity)CommitBugDialogMgr.this.mContext).getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
                        TextView tv = (TextView)view.findViewById(R.id.kelude_spinner_item);
                        TextView icon = view.findViewById(R.id.kelude_spinner_icon);
                        String projectName = this.getItem(position);
                        tv.setText(projectName);
                        if (CommitBugDialogMgr.this.developerSpinner.getSelectedItemPosition() == position) {
                            view.setBackgroundColor(CommitBugDialogMgr.this.mContext.getResources().getColor(R.color.screenshot_spinner_selected));
                            tv.setTextColor(Color.RED);
                            icon.setVisibility(View.VISIBLE);
                        }

                        return view;
                    }
                }
            };
            this.developerSpinner.setAdapter(developerAdapter);
            this.developerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    } else {
                        CommitBugDialogMgr.DeveloperData curDeveloperData = null;
                        // A position outside developerDataList, such as the placeholder at 0 when
                        // the list is empty, clears developerName instead of failing on get.
                        if (CommitBugDialogMgr.this.developerDataList.size() > position) {
                            curDeveloperData = (CommitBugDialogMgr.DeveloperData)CommitBugDialogMgr.this.developerDataList.get(position);
                        }

                        if (curDeveloperData != null) {
                            CommitBugDialogMgr.this.developerName = curDeveloperData.nickName;
                        } else {
                            CommitBugDialogMgr.this.developerName = "";
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
                    }
                }
            });
            // getChildCount counts child views already laid out, so a spinner not yet drawn skips
            // this call. setAdapter on a spinner already selects position 0 when the adapter has
            // items.
            if (this.developerSpinner.getChildCount() > 0) {
                this.developerSpinner.setSelection(0);
            }

        }
    }
    /**
     * Same rebuild as the developer spinner, but over moduledataList names, with its own
     * placeholder. Selection sets moduleName, and positions beyond the list clear it.
     */
    final void updateModuleSpinner(){
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateModuleSpinner.()V", new Object[]{this});
        } else {
            ArrayList<String> moduleList = new ArrayList<>();
            for (CommitBugDialogMgr.Moduledata aData : this.moduledataList) {
                moduleList.add(aData.name);
            }

            if (moduleList.isEmpty()) {
                moduleList.add("默认模块");
            }

            ArrayAdapter<String> moduleAdapter = new ArrayAdapter<String>(this.mContext, android.R.layout.simple_spinner_item, moduleList) {
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (View)ipChange.ipc$dispatch("getDropDownView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
                    } else {
                        View view = ((Activity)CommitBugDialogMgr.this.mContext).getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
                        TextView tv = (TextView)view.findViewById(R.id.kelude_spinner_item);
                        TextView icon = view.findViewById(R.id.kelude_spinner_icon);
                        String projectName = this.getItem(position);
                        tv.setText(projectName);
                        if (CommitBugDialogMgr.this.moduleSpinner.getSelectedItemPosition() == position) {
                            view.setBackgroundColor(CommitBugDialogMgr.this.mContext.getResources().getColor(R.color.screenshot_spinner_selected));
                            tv.setTextColor(Color.RED);
                            icon.setVisibility(View.VISIBLE);
                        }

                        return view;
                    }
                }
            };
            this.moduleSpinner.setAdapter(moduleAdapter);
            this.moduleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    } else {
                        CommitBugDialogMgr.Moduledata curModuledata = null;
                        // The bounds check makes the placeholder row, or any stale position, map
                        // to an empty moduleName.
                        if (CommitBugDialogMgr.this.moduledataList.size() > position) {
                            curModuledata = (CommitBugDialogMgr.Moduledata)CommitBugDialogMgr.this.moduledataList.get(position);
                        }

                        if (curModuledata != null) {
                            CommitBugDialogMgr.this.moduleName = curModuledata.name;
                        } else {
                            CommitBugDialogMgr.this.moduleName = "";
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
                    }
                }
            });
            if (this.moduleSpinner.getChildCount() > 0) {
                this.moduleSpinner.setSelection(0);
            }

        }
    }
    /**
     * Rebuilds the project adapter from projectDataList names, using a placeholder when empty. It
     * then restores the saved projectId and tries to preselect the matching project. Its selection
     * listener is what chains to the module and developer requests.
     */
    final void updateProjectZoneSpinner(){
        // IpChange不为空说明使用了热替换功能
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateProjectZoneSpinner.()V", new Object[]{this});
        } else {
            ArrayList<String> projZoneList = new ArrayList<>();
            for (CommitBugDialogMgr.ProjectData aData : this.projectDataList) {
                projZoneList.add(aData.name);
            }

            if (projZoneList.isEmpty()) {
                projZoneList.add("微测试空间");
            }

            ArrayAdapter<String> projectZoneAdapter = new ArrayAdapter<String>(this.mContext, android.R.layout.simple_spinner_item, projZoneList) {
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (View)ipChange.ipc$dispatch("getDropDownView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
                    } else {
                        View view = ((Activity)CommitBugDialogMgr.this.mContext).getLayoutInflater().inflate(R.layout.screenshot_feedback_kelude_spinner_view, parent, false);
                        TextView tv = (TextView)view.findViewById(R.id.kelude_spinner_item);
                        TextView icon = view.findViewById(R.id.kelude_spinner_icon);
                        String projectName = this.getItem(position);
                        tv.setText(projectName);
                        if (CommitBugDialogMgr.this.projectZoneSpinner.getSelectedItemPosition() == position) {
                            view.setBackgroundColor(CommitBugDialogMgr.this.mContext.getResources().getColor(R.color.screenshot_spinner_selected));
                            tv.setTextColor(Color.RED);
                            icon.setVisibility(View.VISIBLE);
                        }

                        return view;
                    }
                }
            };
            this.projectZoneSpinner.setAdapter(projectZoneAdapter);
            // Any project selection, the placeholder included, sends the module and developer
            // requests. On the placeholder the stored ids are left unchanged, so those requests
            // use the previous projectVersionId.
            this.projectZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    } else {
                        CommitBugDialogMgr.ProjectData curProject = null;
                        if (CommitBugDialogMgr.this.projectDataList.size() > position) {
                            curProject = (CommitBugDialogMgr.ProjectData)CommitBugDialogMgr.this.projectDataList.get(position);
                        }

                        if (curProject != null) {
                            CommitBugDialogMgr.this.projectId = curProject.projectId;
                            CommitBugDialogMgr.this.projectVersionId = curProject.versionId;
                        }

                        // The module and developer lists depend on projectVersionId, so both
                        // requests are sent only after the ids have been updated above.
                        CommitBugDialogMgr.this.sendGetModuleRequest();
                        CommitBugDialogMgr.this.sendGetDeveloperRequest();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // IpChange不为空说明使用了热替换功能
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
                    }
                }
            });
            // Loads the saved projectId into the field, defaulting to 0. If it matches a fetched
            // entry, that entry is selected, and its selection callback later rewrites both ids
            // from the entry.
            SharedPreferences sharedPref = this.mContext.getSharedPreferences(COMMIT_BUG_INFO, Context.MODE_PRIVATE);
            this.projectId = sharedPref.getInt("projectId", 0);

            // Scans in list order and stops at the first project whose id equals the saved one.
            // With no match the loop ends without selecting a matching entry, and projectId keeps
            // the saved value.
            for(int i = 0; i < this.projectDataList.size(); ++i) {
                CommitBugDialogMgr.ProjectData projData = (CommitBugDialogMgr.ProjectData)this.projectDataList.get(i);
                if (projData != null && projData.projectId == this.projectId) {
                    this.projectZoneSpinner.setSelection(i);
                    break;
                }

                // Runs for each non-matching entry before a match and resets the selection to 0. A
                // later match still wins, because setSelection(i) runs afterwards and then breaks
                // the loop. For a saved id of 42 and ids [7, 42], i=0 resets to 0 and i=1 selects
                // 1.
                if (this.projectZoneSpinner.getChildCount() > 0) {
                    this.projectZoneSpinner.setSelection(0);
                }
            }

        }

    }
    /*
    下面开始为上传截图相关的监听器
     */

    public class DialogButtonOnClickListener implements View.OnClickListener {
        public static transient IpChange $ipChange;

        private DialogButtonOnClickListener() {
        }

        /**
         * Only the OK button id is handled. A screenshot report starts the upload and prepares the
         * title and detail, while submission waits for the upload callback. A crash report is
         * built and sent immediately. In both cases the dialog is then dismissed, which saves the
         * employee id.
         */
        public void onClick(View v) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else {
                int viewId = v.getId();
                if (viewId == R.id.commit_dialog_ok_button) {
                    CommitBugDialogMgr.this.employeeIdStr = CommitBugDialogMgr.this.employeeIdEdit.getText().toString();
                    CommitBugDialogMgr.this.bugDetailStr = CommitBugDialogMgr.this.bugDetailEdit.getText().toString();

                    if(CommitBugDialogMgr.this.bugType.equals(CommitBugDialogMgr.SCREENSHOT_EVENT)) {
                        String filePath = DoScreenShot.getScreenShotPath();

                        if (filePath != null) {
                            // The upload is queued before the title and detail are set below. Its
                            // callback posts to uiHandler, and that message is handled only after
                            // this click handler returns.
                            CommitBugDialogMgr.this.uploadImage(FeedbackOverallMgr.getInstance().TITLE, filePath);
                        }

                        CommitBugDialogMgr.this.bugCreateData.setEmployeeId(CommitBugDialogMgr.this.employeeIdStr);
                        // With empty detail text, neither detail nor title is updated on this
                        // click, so bugCreateData keeps any values from an earlier submission.
                        if (!CommitBugDialogMgr.this.bugDetailStr.isEmpty()) {
                            CommitBugDialogMgr.this.bugCreateData.setBugDetail("描述：" + CommitBugDialogMgr.this.bugDetailStr);
                            // The title is the screen prefix in corner brackets plus at most
                            // bugTitleCount characters of the detail. For prefix P and detail
                            // "abc", it becomes the bracketed P followed by abc.
                            CommitBugDialogMgr.this.bugCreateData.setBugTitle("【" + FeedbackOverallMgr.getInstance().getScreenBugPrefix() + "】" + CommitBugDialogMgr.this.bugDetailStr.substring(0, CommitBugDialogMgr.this.bugTitleCount > CommitBugDialogMgr.this.bugDetailStr.length() ? CommitBugDialogMgr.this.bugDetailStr.length() : CommitBugDialogMgr.this.bugTitleCount));
                        }

                        TLog.logd("screenshotfeedback_Upload", CommitBugDialogMgr.this.employeeIdStr + CommitBugDialogMgr.this.bugDetailStr);


                        FeedbackOverallMgr.addUserTrack("sendToCommitBugProfessional");
                    } else if (CommitBugDialogMgr.this.bugType.equals(CommitBugDialogMgr.CRASH_EVENT)){
                        CommitBugDialogMgr.this.bugCreateData.setEmployeeId(CommitBugDialogMgr.this.employeeIdStr);
                        // The title includes the page name and System.currentTimeMillis, so titles
                        // from repeated crash reports differ. Newlines in the crash text become
                        // "<br>" plus a tab, matching the separators used in uploadDataToKelude.
                        CommitBugDialogMgr.this.bugCreateData.setBugTitle("【" + FeedbackOverallMgr.getInstance().getCrashBugPrefix() + "】" + FeedbackOverallMgr.getInstance().feedbackPageName + "发生了crash ！！" + System.currentTimeMillis());
                        CommitBugDialogMgr.this.bugCreateData.setBugDetail( "描述：" + CommitBugDialogMgr.this.bugDetailStr + "<br>\t" + FeedbackOverallMgr.getInstance().crashDetail.replace("\n", "<br>\t"));

                        CommitBugDialogMgr.this.uploadDataToKelude(false);

                        FeedbackOverallMgr.addUserTrack("crashSendToCommitBug");
                    }

                    CommitBugDialogMgr.this.bugDetailStr = "";
                    CommitBugDialogMgr.this.commitDialog.dismiss();
                }

            }
        }
    }

    /**
     * Receives the outcome of one screenshot upload. The three-argument onError and the
     * two-argument onFinish drive submission through uiHandler. The other overloads only log or do
     * nothing, and none of them change report state.
     */
    public class PicUploadListener implements FileUploadBaseListener {
        public static transient IpChange $ipChange;
        public String fileName;
        public String filePath;

        public PicUploadListener(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }

        public void onError(String fileUploadId, String code, String info) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, fileUploadId, code, info});
            } else {
                // Logs the upload id, code and info, then posts info for a toast. The handler then
                // submits the report without a picture.
                TLog.logd("screenshotfeedback_Pic ", "error1  " + fileUploadId + " " + code + " " + info + " ");
                android.os.Message uiMsg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                uiMsg.what = CommitBugDialogMgr.this.PIC_UPLOAD_FAILED;
                uiMsg.obj = info;
                CommitBugDialogMgr.this.uiHandler.sendMessage(uiMsg);
            }
        }

        /**
         * Only logs; this overload posts nothing, so it never triggers submission.
         */
        public void onError(String code, String info) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, info});
            } else {
                TLog.logd(CommitBugDialogMgr.this.TAG, "file upload has error in deprecated method!");
            }
        }

        public void onStart() {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            }
        }

        public void onProgress(int progress) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
            }
        }

        /**
         * Wraps uploadId in a one-element JSON array and URL-encodes it. For an id of abc, ["abc"]
         * becomes %5B%22abc%22%5D, which is stored as picUrl.
         */
        public void onFinish(UploadFileInfo uploadFileInfo, String uploadId) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/UploadFileInfo;Ljava/lang/String;)V", new Object[]{this, uploadFileInfo, uploadId});
            } else {
                String encodeString = "";
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(uploadId);

                try {
                    // UTF-8 support is required on every Java platform, so the catch that would
                    // leave picUrl empty is not expected to run.
                    encodeString = URLEncoder.encode(jsonArray.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // picUrl must be set before the message is posted, because the handler's
                // uploadDataToKelude(true) reads it from bugCreateData.
                CommitBugDialogMgr.this.bugCreateData.setPicUrl(encodeString);
                Message uiMsg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                uiMsg.what = CommitBugDialogMgr.this.PIC_UPLOAD_SUCCESS;
                CommitBugDialogMgr.this.uiHandler.sendMessage(uiMsg);
            }
        }

        /**
         * Only logs the URL; submission is driven by the other onFinish overload.
         */
        public void onFinish(String uploadResUrl) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[]{this, uploadResUrl});
            } else {
                TLog.logd(CommitBugDialogMgr.this.TAG, "upload file success in deprecated method :" + uploadResUrl);
            }
        }
    }

    /**
     * Turns the report reply into one toast message and a tracking event. On failure the toast
     * shows retMsg and "sendFail" is tracked. On success the toast shows a resource string chosen
     * by the professional mode, and "sendSuccess" is tracked.
     */
    public class BugCreateMtopListener implements MtopCallback.MtopFinishListener {
        public static transient IpChange $ipChange;

        public BugCreateMtopListener() {
        }

        public void onFinished(MtopFinishEvent event, Object object) {
            // IpChange不为空说明使用了热替换功能
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{this, event, object});
            } else {
                MtopResponse response = event.getMtopResponse();
                Message uiMsg = CommitBugDialogMgr.this.uiHandler.obtainMessage();
                uiMsg.what = CommitBugDialogMgr.this.BUG_COMMIT_RESPONSE;

                // The failure text is sent right away. The success branch below reuses the same
                // Message, but only one of the two sendMessage calls runs for a given reply.
                if (!response.isApiSuccess()) {
                    uiMsg.obj = response.getRetMsg();
                    CommitBugDialogMgr.this.uiHandler.sendMessage(uiMsg);
                }

                TLog.logd("screenshotfeedback_Response", response.getRetMsg());
                response.getDataJsonObject().toString();
                if (response.isApiSuccess()) {
                    // Simple mode and professional mode use different success strings, both taken
                    // from resources through mContext.
                    if (!FeedbackOverallMgr.getInstance().isFeedbackProfessional()) {
                        uiMsg.obj = CommitBugDialogMgr.this.mContext.getResources().getString(R.string.feedback_success_toast_simple);
                    } else {
                        uiMsg.obj = CommitBugDialogMgr.this.mContext.getResources().getString(R.string.feedback_success_toast_professional);
                    }

                    CommitBugDialogMgr.this.uiHandler.sendMessage(uiMsg);
                    if (response.getRetMsg() != null) {
                        response.getRetMsg().replaceAll("[一-龥]", "");
                    }

                    FeedbackOverallMgr.getInstance();
                    FeedbackOverallMgr.addUserTrack("sendSuccess");
                } else {

                    // Tracking happens before any error classification, so every failed reply is
                    // counted whatever its cause.
                    FeedbackOverallMgr.addUserTrack("sendFail");

                    if(!response.isSessionInvalid() && !response.isSystemError() && !response.isNetworkError() && !response.isExpiredRequest() && !response.is41XResult() && !response.isApiLockedResult()) {
                        if(response.isMtopSdkError()) {
                            //mtopsdk内部错误
                        }
                    }
                }
            }
        }
    }
}
