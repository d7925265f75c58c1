/*
 * Handles recording calls from Flutter according to the string argument type. "1" asks for the
 * record-audio and storage permissions and starts the AudioRecorder once they are granted, "2"
 * stops the recorder, and "3" starts the AudioPlayer on the PCM path. The recorder and player
 * report back through listeners that show toasts, and recorder progress is forwarded to Flutter as
 * a recordProgressUpdate event. execute answers every call with "Y" straight away.
 */
package com.taobao.selvodor.record;

import android.Manifest;
import android.os.Environment;
import android.widget.Toast;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.executor.IPluginExecutor;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.runtimepermission.PermissionUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class RecordExecutor implements IPluginExecutor {
    /**
     * When set, each method, including those of the anonymous listeners, forwards to ipc$dispatch
     * and skips its body.
     */
    public static transient IpChange $ipChange;
    /**
     * Built when the executor is constructed, so GlobalConfig.getApplication() must already return
     * the application at that point; the player below is given this same PCM path.
     */
    private String pcmFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"   + GlobalConfig.getApplication().getPackageName() +  "/" +  "consult.pcm";
    private String mp3FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"   + GlobalConfig.getApplication().getPackageName() + "/" + "consult.mp3";
    /**
     * Created together with the executor and given 60000, 0L, 200L and both file paths.
     */
    private AudioRecorder audioRecorder = new AudioRecorder(new AudioRecorder.RecorderListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onFinish(String audioName,int audioDuration) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onFinish.(Ljava/lang/String;I)V", new Object[]{this, audioName,new Integer(audioDuration)});
            } else {
                MessageUtils.showToast("录音成功");
            }
        }

        @Override
        public void onError(int code, String errMsg) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), errMsg});
            } else {
                MessageUtils.showToast("录音失败");
            }
        }

        @Override
        public void onProgress(int progress) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
            } else {
                // Each progress value goes to Flutter as a map with the single key progress, under
                // the event name recordProgressUpdate.
                HashMap<String, Object> arguments = new HashMap<>();
                arguments.put("progress", progress);
                FlutterBoost.instance().channel().sendEvent("recordProgressUpdate", arguments);
            }
        }
    }, 1 * 60 * 1000, 0L, 200L, pcmFilePath, mp3FilePath);

    /**
     * Given 200L and pcmFilePath; its onProgress does nothing unless the hook is set.
     */
    public AudioPlayer audioPlayer = new AudioPlayer(new AudioPlayer.PlayerListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onComplete() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onComplete.()V", new Object[]{this});
            } else {
                MessageUtils.showToast("播放完成");
            }
        }

        @Override
        public void onError(int code, String errMsg) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), errMsg});
            } else {
                MessageUtils.showToast("播放失败");
            }
        }

        @Override
        public void onProgress(int duration) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(duration)});
            }
        }
    }, 200L, pcmFilePath);


    @Override
    public MethodChannel.Result execute(MethodCall call, final MethodChannel.Result result) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MethodChannel.Result) change.ipc$dispatch("execute.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)Lio/flutter/plugin/common/MethodChannel$Result;", new Object[]{this, call, result});
        } else {
            // arguments must be a Map. type is compared against string literals, so a numeric 1
            // matches no branch, and the call still succeeds.
            Map paraMap = (Map)call.arguments();
            Object recordType = paraMap.get("type");
            if ("1".equals(recordType)){
                // Recording starts only in the granted task; a denial shows the
                // selvodor_dr_consult_record_warn string instead.
                PermissionUtil.buildPermissionTask(GlobalConfig.getApplication(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).setTaskOnPermissionGranted(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange runChange = $ipChange;
                        if (runChange != null) {
                            runChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            MessageUtils.showToast("开始录音");
                            audioRecorder.start();
                        }
                    }
                }).setTaskOnPermissionDenied(new Runnable() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange runChange = $ipChange;
                        if (runChange != null) {
                            runChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            Toast.makeText(GlobalConfig.getApplication(), GlobalConfig.getApplication().getString(R.string.selvodor_dr_consult_record_warn), Toast.LENGTH_SHORT).show();}
                    }
                }).execute();
            } else if ("2".equals(recordType)){
                // Stop and play run with no permission check.
                audioRecorder.stop();
            } else if ("3".equals(recordType)){
                audioPlayer.start();
            }
            // Sent for every type, unknown ones included, before the permission answer or any
            // recording result is known.
            result.success("Y");
            return result;
        }
    }
}
