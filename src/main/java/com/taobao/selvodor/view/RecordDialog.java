/*
 * Modal voice-message recorder that builds its own layout, records up to 59000 ms, lets the user
 * replay the take, and uploads the encoded file before passing the result to an UploadCallback.
 * The recordState field holds one of four states, and in this code only updateStateViews assigns
 * it, together with the visible controls; the click listeners and the recorder and player
 * callbacks in this package all move the dialog through that method. The directUpload flag picks
 * one of two upload paths: UploadFileManager2 straight from the mp3 path, or a token request
 * through UploadFileBusiness, answered in onSuccess or onError, followed by a FileUploader post. A
 * loading overlay is shown before the upload starts, and the token-error paths and UploadListener
 * hide it.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.BaseDialog;
import com.taobao.alijk.view.RecordDialogCancelListener;
import com.taobao.alijk.view.RecordDialogConfirmListener;
import com.taobao.alijk.view.RecordUploadCallback;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.record.AudioPlayer;
import com.taobao.selvodor.record.AudioRecorder;
import com.taobao.selvodor.business.UploadFileBusiness;
import com.briretec.consult.upload.TokenOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.nurse.FileUploader;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.io.File;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Also acts as the RequestListener for its own UploadFileBusiness, which the constructor
 * registers.
 */
public class RecordDialog extends BaseDialog implements RequestListener {
  /**
   * The four states are waiting to record, recording, recorded and ready to replay or send, and
   * playing back; the switch statements compare them by value, so they must stay distinct.
   */
  static final int RECORD_STATE_PREPARE = 0;
  static final int RECORD_STATE_RECORDING = 1;
  static final int RECORD_STATE_REPLAY = 2;
  static final int RECORD_STATE_PLAYING = 3;
  /**
   * Recording limit in milliseconds, passed to AudioRecorder and used as the ring's max while
   * recording.
   */
  private static final int DURATION_MAX = 59000;
  private static final long DURATION_COUNT_DOWN = 0L;
  private static final long PROGRESS_INTERVAL = 200L;
  /**
   * Request id that onSuccess matches to recognise the token response.
   */
  private static final int ID_TOKEN = 22;

  /**
   * Package-visible so the recorder and player callbacks can write to the ring and the countdown
   * directly.
   */
  CircleProgress progressView;
  TextView countDownText;
  public AudioRecorder audioRecorder;
  public AudioPlayer audioPlayer;
  /**
   * Starts at prepare, and in this code only updateStateViews writes it.
   */
  public int recordState = RECORD_STATE_PREPARE;
  public Context context;
  /**
   * Both paths sit in a folder named after the package on external storage, with fixed file names;
   * the player reads the pcm file, while both upload paths send the mp3.
   */
  private String pcmPath;
  private String mp3Path;
  private String uploadFolder = "alihealthdoc";
  private String audioFileExtension = ".mp3";
  /*直传*/
  private boolean directUpload = true;
  /**
   * Set to null by releaseUploadBusiness, after which the token path in upload can no longer be
   * used.
   */
  private UploadFileBusiness uploadBusiness;
  private TextView indicatorText;
  private View recordLayout;
  private ImageView startButton;
  private ImageView playButton;
  private ImageView stopButton;
  private TextView restartText;
  private TextView sendText;
  /**
   * Length of the last finished recording in ms, set by RecorderCallback.onFinish; it sets the
   * replay ring max, the countdown and the seconds reported on upload.
   */
  public int durationMillis;
  private Dialog loadingDialog;
  private AnimationDrawable loadingAnimation;
  /**
   * Receives the uploaded file's URL, name and duration; when it is null, UploadListener only logs
   * and still closes the dialog.
   */
  public UploadCallback uploadCallback;

  /**
   * The layout and listeners are built here through hideKeyboard, and the upload business is
   * created last with this dialog as its listener.
   */
  public RecordDialog(Context context) {
    super(context);

    this.context = context;

    pcmPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context
        .getPackageName() + "/" + "consult.pcm";

    mp3Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context
        .getPackageName() + "/" + "consult.mp3";

    hideKeyboard();

    uploadBusiness = new UploadFileBusiness();
    uploadBusiness.setRemoteBusinessRequestListener(this);
  }

  public void setUploadCallback(UploadCallback uploadCallback) {
    this.uploadCallback = uploadCallback;
  }

  public void setDirectUpload(boolean directUpload) {
    this.directUpload = directUpload;
  }


  /**
   * Inflates the record layout, looks up each view, sets up the ring, and creates the recorder and
   * player; these views must exist before updateStateViews or any callback runs.
   */
  public void hideKeyboard() {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_record_dialog, null);
    setDialogView(view);
    setCanceledOnTouchOutside(false);

    countDownText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_record_count_down);
    indicatorText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_record_indicator);
    recordLayout = view.findViewById(ConsultResources.Id.selvodor_dr_consult_record_layout);
    startButton = (ImageView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_record_start);
    playButton = (ImageView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_play);
    stopButton = (ImageView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_stop);
    restartText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_record_restart);
    sendText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_record_send);
    progressView = (CircleProgress) view.findViewById(ConsultResources.Id.selvodor_dr_consult_progress);
    // The ring max starts at the recording limit, prepare resets it to that limit, and replay
    // switches it to the recorded length.
    progressView.setMax(DURATION_MAX);
    progressView.setFinishedStrokeColor(getContext().getResources().getColor(ConsultResources.ColorRes2
        .selvodor_ui_color_green_00caab));
    progressView.setUnfinishedStrokeColor(getContext().getResources().getColor(ConsultResources
        .ColorRes2.selvodor_ui_color_gray_eeeeee));
    progressView.setProgress(0);
    progressView.setFinishedStrokeWidth(9);
    progressView.setUnfinishedStrokeWidth(9);
    progressView.setStartingDegree(270);

    view.findViewById(ConsultResources.Id.selvodor_dr_consult_close).setOnClickListener(new
        CloseClickListener(this));
    // The recorder and player get callbacks bound to this dialog and share pcmPath, so playback
    // reads the same file the recorder was given.
    audioRecorder = new AudioRecorder(new RecorderCallback(this), DURATION_MAX,
        DURATION_COUNT_DOWN, PROGRESS_INTERVAL, pcmPath, mp3Path);
    audioPlayer = new AudioPlayer(new PlayerCallback(this), PROGRESS_INTERVAL, pcmPath);

    // The whole record area is one tap target, and PlayToggleClickListener picks the action from
    // recordState.
    recordLayout.setOnClickListener(new PlayToggleClickListener(this));
    restartText.setOnClickListener(new DeleteClickListener(this));
    sendText.setOnClickListener(new SendClickListener(this));
  }

  /**
   * Each call builds a new title-less, transparent 95dp square loading dialog with a running
   * animation; the fields are overwritten, so hideLoading only reaches the latest one.
   */
  final void showLoading() {
    loadingDialog = new Dialog(context);
    loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    LayoutInflater inflater = loadingDialog.getLayoutInflater();
    View loadingDialogView = inflater.inflate(ConsultResources.Layout2.ddt_loading, null);
    ImageView loadingView = (ImageView) loadingDialogView.findViewById(ConsultResources.Id
        .loadingView_heart);
    // The cast requires the loading image's drawable to be an AnimationDrawable.
    loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
    loadingAnimation.start();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dp2px(context,
        95), SystemUtils.dp2px(context, 95));
    loadingDialog.setContentView(loadingDialogView, params);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  /**
   * The null checks make this a no-op before any showLoading; it stops and dismisses the latest
   * overlay but keeps the references.
   */
  public final void hideLoading() {
    if (loadingAnimation != null) {
      loadingAnimation.stop();
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Reads a stored flag that defaults to true, so the send prompt appears until disableConfirm
   * stores false.
   */
  final boolean needsConfirm() {
    SharedPreferences prefs = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("SP_RECORDING", Context.MODE_PRIVATE);
    return prefs.getBoolean("KEY_RECORD_NEED_CONFIRM", true);
  }

  final void disableConfirm() {
    SharedPreferences sp = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("SP_RECORDING", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("KEY_RECORD_NEED_CONFIRM", false);
    // apply updates the in-memory value at once and writes to disk later, so the next needsConfirm
    // already sees false.
    editor.apply();
  }

  /**
   * Shows the controls for the given state and then stores it in recordState; a value outside the
   * four states changes nothing.
   */
  void updateStateViews(int recordState) {
    switch (recordState) {
      case RecordDialog.RECORD_STATE_PREPARE:
        restartText.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);
        indicatorText.setText(ConsultResources.StringRes.selvodor_dr_consult_indicator_prepare);
        countDownText.setText("");
        progressView.setProgress(0);
        // Prepare leaves durationMillis as it was; the old length stays until the next recording
        // finishes.
        progressView.setMax(DURATION_MAX);
        progressView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        this.recordState = RecordDialog.RECORD_STATE_PREPARE;
        break;
      case RecordDialog.RECORD_STATE_RECORDING:
        restartText.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        startButton.setVisibility(View.INVISIBLE);
        indicatorText.setText(ConsultResources.StringRes.selvodor_dr_consult_indicator_recording);
        progressView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        this.recordState = RecordDialog.RECORD_STATE_RECORDING;
        break;
      case RecordDialog.RECORD_STATE_REPLAY:
        restartText.setVisibility(View.VISIBLE);
        sendText.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        indicatorText.setText(ConsultResources.StringRes.selvodor_dr_consult_indicator_play);
        progressView.setProgress(0);
        // Replay scales the ring to the recording itself, so playback progress fills the whole
        // ring.
        progressView.setMax(durationMillis);
        progressView.setVisibility(View.VISIBLE);
        // For example, durationMillis 12500 shows 13", and 0 ms would still show 1".
        countDownText.setText(String.valueOf((durationMillis / 1000) + 1) + "\"");
        playButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.INVISIBLE);
        this.recordState = RecordDialog.RECORD_STATE_REPLAY;
        break;
      // Recording and playing leave the ring values alone, because the progress callbacks fill it
      // from there.
      case RecordDialog.RECORD_STATE_PLAYING:
        restartText.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        startButton.setVisibility(View.INVISIBLE);
        indicatorText.setText(ConsultResources.StringRes.selvodor_dr_consult_indicator_playing);
        progressView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        stopButton.setVisibility(View.VISIBLE);
        this.recordState = RecordDialog.RECORD_STATE_PLAYING;
    }

  }

  /**
   * Any state other than prepare asks before the recording is given up, through
   * RecordDialogConfirmListener and RecordDialogCancelListener; only the prepare branch releases
   * the upload business here.
   */
  @Override
  public void dismiss() {
    if (recordState != RECORD_STATE_PREPARE) {
      DialogHelper.showTwoButtonDialogRes(context, "", context.getString(ConsultResources.StringRes
          .selvodor_dr_consult_give_up_confirm), ConsultResources.StringRes
          .selvodor_dr_consult_confirm, ConsultResources.StringRes
          .selvodor_dr_consult_cancel, new RecordDialogConfirmListener(this), new
          RecordDialogCancelListener(this));
    } else {
      // Releasing first means no upload business outlives a dialog closed from prepare.
      releaseUploadBusiness();
      super.dismiss();
    }
  }

  /* Closes the dialog without asking to give up the recording. */
  public final void dismissWithoutConfirm() {
    // This skips the state check and releaseUploadBusiness; UploadListener calls it after a
    // successful upload.
    super.dismiss();
  }

  public final void releaseUploadBusiness() {
    if (uploadBusiness != null) {
      uploadBusiness.destroy();
      // Setting the field to null makes a second call do nothing instead of destroying the
      // business twice.
      uploadBusiness = null;
    }
  }

  /**
   * Callers show the loading overlay first, and each path ends in callbacks that report back to
   * this dialog.
   */
  final void upload() {
    if (directUpload) {
      uploadAudio();
    } else {
      // This only asks for a token; the file itself is sent from onSuccess once the response with
      // ID_TOKEN arrives.
      uploadBusiness.getToken();
    }

  }

  private void uploadAudio() {
    // The remote name combines the current epoch millis and the doctor id, e.g.
    // diagnoseaudios/android_upload_audios_consult_<millis>_<doctorId>.mp3.
    String fileName = String.format("diagnoseaudios/android_upload_audios_consult_%s_%s.mp3",
        System.currentTimeMillis(), DoctorPrefs.getInstance().getDoctorId());
    // Sends the encoded mp3, not the pcm, with the folder and extension fields, and
    // RecordUploadCallback receives the result.
    UploadFileManager2.getInstance().upload(fileName, new File(mp3Path),
        uploadFolder, audioFileExtension, new RecordUploadCallback(this), false);
  }

  /**
   * A failed token request logs the mtop code and message, tells the user the send failed and
   * removes the overlay; recordState stays as it was, so send can be tapped again.
   */
  @Override
  public void onError(RemoteRequest request, Object o, int i, MtopResponse mtopResponse) {
    TaoLog2.error("RecordDialog","onError:getRetCode:" + mtopResponse.getRetCode()+", getRetMsg:"+mtopResponse.getRetMsg());
    DialogHelper.showShortToast(context, context.getString(ConsultResources.StringRes
        .selvodor_dr_consult_send_fail));
    hideLoading();
  }

  @Override
  public void onSuccess(RemoteRequest request, Object o, int i, Object o1) {
    // Only the token request is handled here; results with other ids are ignored.
    if (i == ID_TOKEN) {
      TokenOutData tokenData = (TokenOutData) o1;
      // Both a token and an upload URL are needed, and if either is empty the send is reported as
      // failed.
      if (!TextUtils.isEmpty(tokenData.getUploadToken()) && !TextUtils.isEmpty(tokenData
          .getUploadUrl())) {

        TaoLog2.debugTagged("RecordDialog","onSuccess:token received,updateUrl:"+tokenData.getUploadUrl());

        // The token goes in a query parameter, e.g. <uploadUrl>?_upload_token_=<token>, the mp3
        // goes under the name "file", and UploadListener receives the result.
        FileUploader.getInstance().upload(null, "file", new File(mp3Path), null,
            tokenData.getUploadUrl() + "?_upload_token_=" + tokenData.getUploadToken(), new UploadListener(this));
      } else {
        // Logs only whether the token was empty, together with the URL, and never the token value
        // itself.
        TaoLog2.error("RecordDialog","onSuccess:getUploadToken empty:"+TextUtils.isEmpty(tokenData.getUploadToken())+", getUploadUrl:"+tokenData.getUploadUrl());
        DialogHelper.showShortToast(context, context.getString(ConsultResources.StringRes
            .selvodor_dr_consult_send_fail));
        hideLoading();
      }

    }

  }

  /**
   * Duration arrives in whole seconds plus one, as computed in UploadListener.
   */
  public interface UploadCallback {
    void onUploadComplete(String ossUrl, String name, int duration);
  }
}
