/*
 * Tracks voice messages whose speech is being turned into text. convertAudio marks the AudioVO as
 * converting, queues a task in pendingTasks, asks the server through AudioConvertTextBusiness and
 * starts a one-second polling loop on ConvertTimeoutHandler. updateConvertResult later moves a
 * pending task to finishedTasks once text has arrived, while the loop fails any task still pending
 * after 15 seconds. Both lists are read and changed by the public methods and by the handler with
 * no lock. UI updates leave through EventBus as ConvInfoOptionalText and ConvInfoText events.
 */
package com.briretec.imuikit.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.business.AudioConvertTextBusiness;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.event.ConvInfoOptionalText;
import com.briretec.imuikit.event.ConvInfoText;
import com.briretec.imuikit.message.vo.AudioVO;
import com.briretec.imuikit.message.vo.MessageVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 音频按钮转文字管理类
 */

public class AudioConvertManager {

    private static AudioConvertManager instance;

    /**
     * Bound to the looper of whichever thread first calls getInstance, so the timeout checks in
     * handleMessage run on that thread.
     */
    private ConvertTimeoutHandler handler = new ConvertTimeoutHandler(Looper.myLooper());

    // 等待服务器转文字结果的音频列表
    private ArrayList<ConvertTask> pendingTasks = new ArrayList<>();

    // 已经有文字的音频列表
    private ArrayList<ConvertTask> finishedTasks = new ArrayList<>();

    private AudioConvertTextBusiness convertBusiness = new AudioConvertTextBusiness();

    private AudioConvertManager() {
    }

    /**
     * Creates the shared manager lazily on the first call, checking for null again inside the
     * class lock.
     */
    public static AudioConvertManager getInstance() {
        if (instance == null) {
            synchronized (AudioConvertManager.class) {
                if (instance == null) {
                    instance = new AudioConvertManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发起音频转文字
     */
    public void convertAudio(ChatContext chatContext, AHIMCid conversation, MessageVO message) {
        // Tasks match by ChatContext and MessageVO equality, so this new object can find an
        // existing entry in either list.
        ConvertTask task = new ConvertTask(chatContext, message);
        if (!(message.content instanceof AudioVO)) {
            return;
        }
        AudioVO audio = (AudioVO) message.content;
        // 转换状态：0 未转换，1 转换中，2 成功，3 失败
        if (audio.convertState != 0 && audio.convertState != 3) {
            // A message that is already converting (1) or already converted (2) is left untouched;
            // only new or failed messages go further.
            return;
        }
        // When text is already present, no request is sent: the message is marked converted and
        // both events are posted at once.
        if (!TextUtils.isEmpty(audio.convertText)) {
            audio.convertState = 2;
            finishedTasks.add(task);
            postConvertedEvent(task);
            postConvertEndEvent(task);
            return;
        }
        audio.convertState = 1;
        // ConvertTimeoutHandler compares against this start time to fail the task after 15
        // seconds.
        audio.convertStartTime = System.currentTimeMillis();
        // contains uses ConvertTask.equals, so retrying a failed message does not queue it twice.
        if (!pendingTasks.contains(task)) {
            pendingTasks.add(task);
        }
        // Does nothing if the loop is already running, so several conversions share one timer.
        handler.startPolling();
        convertBusiness.requestAudioConvertText(conversation.domain, conversation.cid, message.mId);
        // Only the optional-text event is posted here; the end event waits for the result in
        // updateConvertResult.
        postConvertedEvent(task);
    }

    /**
     * 更新转文字结果
     */
    public void updateConvertResult(ChatContext chatContext, MessageVO message) {
        ConvertTask task = new ConvertTask(chatContext, message);
        // Refreshes a message that was already converted, for example when its view loads again;
        // the task stays in finishedTasks.
        for (ConvertTask item : finishedTasks) {
            // 用于刷新文字转换已经有结果的Audio信息
            if (task.equals(item)) {
                if (message.content instanceof AudioVO) {
                    AudioVO audio = (AudioVO) message.content;
                    if (!TextUtils.isEmpty(audio.convertText)) {
                        audio.convertState = 2;
                        postConvertedEvent(item);
                    }
                }
            }
        }
        // An iterator is used because matching pending tasks are deleted while the list is walked.
        Iterator<ConvertTask> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            ConvertTask item = iterator.next();
            if (task.equals(item)) {
                if (message.content instanceof AudioVO) {
                    AudioVO audio = (AudioVO) message.content;
                    if (!TextUtils.isEmpty(audio.convertText)) {
                        audio.convertState = 2;
                        finishedTasks.add(item);
                        postConvertedEvent(item);
                        postConvertEndEvent(item);
                    } else {
                        // Empty text from the server counts as a failure; the task is still
                        // dropped below.
                        MessageUtils.showToast("转文字失败");
                    }
                    // Removal happens only when the message holds an AudioVO, in either branch.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops every pending and finished task tied to the given chat context, so they are no longer
     * timed out or updated. chatContext must not be null, because its equals is called.
     */
    public void removeTasks(ChatContext chatContext) {
        Iterator<ConvertTask> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            ConvertTask item = iterator.next();
            if (chatContext.equals(item.item)) {
                iterator.remove();
            }
        }
        Iterator<ConvertTask> iterator2 = finishedTasks.iterator();
        while (iterator2.hasNext()) {
            ConvertTask item = iterator2.next();
            if (chatContext.equals(item.item)) {
                iterator2.remove();
            }
        }
    }

    private void postConvertedEvent(ConvertTask task) {
        // Posted when a conversion starts, fails or succeeds, so listeners can redraw the message
        // for its current convertState.
        ConvInfoOptionalText event = new ConvInfoOptionalText(task.item, task.message.mId, true);
        EventBus.getDefault().post(event);
    }

    private void postConvertEndEvent(ConvertTask task) {
        // Posted only when text is ready, and always after the optional-text event.
        ConvInfoText event = new ConvInfoText(task.item, task.message.mId);
        EventBus.getDefault().post(event);
    }

    /**
     * Drives the timeout loop: one tick now, then one tick per second while pendingTasks is not
     * empty.
     */
    private class ConvertTimeoutHandler extends Handler {

        /**
         * Keeps a second loop from starting; stopPolling clears it.
         */
        private boolean polling = false;

        private ConvertTimeoutHandler(Looper looper) {
            super(looper);
        }

        public void startPolling() {
            if (polling) {
                return;
            }
            polling = true;
            // Clears any queued ticks before posting an immediate one, so only one chain of ticks
            // runs.
            removeCallbacksAndMessages(null);
            sendEmptyMessage(0);
        }

        public void stopPolling() {
            polling = false;
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick that was already queued when stopPolling ran exits here.
            if (!polling) {
                return;
            }
            Iterator<ConvertTask> iterator = pendingTasks.iterator();
            while (iterator.hasNext()) {
                ConvertTask task = iterator.next();
                if (task.message.content instanceof AudioVO) {
                    AudioVO audio = (AudioVO) task.message.content;
                    // The wait must be strictly over 15000 ms. For a task started at 10000, a tick
                    // at 25000 keeps waiting and a tick at 25001 fails it. With one-second ticks,
                    // a failure is seen between 15 and about 16 seconds after the request.
                    if (System.currentTimeMillis() - audio.convertStartTime > 15000) {
                        audio.convertState = 3;
                        iterator.remove();
                        postConvertedEvent(task);
                        MessageUtils.showToast("转文字失败");
                    }
                }
            }
            // 检测还有元素
            if (pendingTasks.size() > 0) {
                // Schedules the next tick one second later; handler is this same instance.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // An empty list ends the loop until the next convertAudio.
                stopPolling();
            }
        }
    }

    /**
     * Key for both task lists. Two tasks are equal only when both have a non-null item and message
     * and each pair is equal.
     */
    private class ConvertTask {

        public ChatContext item;

        public MessageVO message;

        public ConvertTask(ChatContext item, MessageVO message) {
            this.item = item;
            this.message = message;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ConvertTask && item != null && item.equals(((ConvertTask) obj).item) && message != null && message.equals(((ConvertTask) obj).message)) {
                return true;
            }
            return false;
        }
    }
}
