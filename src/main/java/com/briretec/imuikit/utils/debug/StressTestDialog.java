/*
 * Bottom-sheet dialog that offers five stress tests on the current conversation. The three send
 * options start a main-looper handler loop in StressTestHandlerCallback, which sends one text
 * message per second until totalCount is passed and then resets ten seconds later. The history
 * option runs timed queries back to back on a worker thread via HistoryLoadCallback, and the
 * preload option pages backwards via PreloadCallback. Those callbacks read and write the
 * package-private fields here, and totalCount > 0 marks a send run as active.
 */
package com.briretec.imuikit.utils.debug;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.ThreadDispatcher;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.alijk.view.BottomListDialog;

public class StressTestDialog extends BottomListDialog {
    /**
     * The order must match the switch positions in onOptionSelected.
     */
    private String[] options = new String[] {
            "发送消息1s/条持续10分钟",
            "发送消息1s/条持续30分钟",
            "发送消息1s/条持续60分钟",
            "查询本地消息1000次",
            "loadPre10000条"
    };

    /**
     * Number of messages in the current send run; 0 means no send run is active.
     */
    int totalCount = 0;

    /**
     * 1-based number of the next message to send.
     */
    int sentCount = 0;

    private ChatContext conversationContext;

    /**
     * Set to the start time of each run and embedded in every message text, so separate runs can
     * be told apart.
     */
    private String runTag = "";

    /**
     * Row that shows the running marker; -1 means none.
     */
    private int selectedOption = -1;

    private Handler.Callback loopCallback = new StressTestHandlerCallback(this);

    Handler handler;

    private StressTestOptionAdapter adapter2;

    public StressTestDialog(ChatContext context) {
        super(context.getContext());
        conversationContext = context;
        setTitle("压测");
        setCancelText("关闭");
        setCanceledOnTouchOutside(false);
        adapter2 = new StressTestOptionAdapter();
        setAdapter(adapter2);
        // The close button goes through onStopClicked, so an active send run asks for confirmation
        // before closing.
        cancelView.setOnClickListener(this::onStopClicked);
        setOnItemClickListener(this::onOptionSelected);
        // The main looper makes the send loop run on the UI thread, where sendStressMessage
        // updates the title.
        handler = new Handler(Looper.getMainLooper(), loopCallback);
    }

    private void onStopClicked(View v) {
        // Only send runs set totalCount, so history and preload runs close without a prompt.
        if (totalCount > 0) {
            MessageUtils.showDialog(getContext(), "结束任务", "任务正在执行，要退出吗?", this::onConfirmStop, StressTestDialog::onCancelStop);
        } else {
            cancelTask();
            dismiss();
        }
    }

    private void onConfirmStop(DialogInterface dialog, int which) {
        cancelTask();
        dialog.dismiss();
        dismiss();
    }

    private static void onCancelStop(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onOptionSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // At one message per second, 600 s means 600 messages; the other options give 1800
                // and 3600.
                startTask(600);
                break;
            case 1:
                startTask(1800);
                break;
            case 2:
                startTask(3600);
                break;
            case 3:
                // Limit of 10000 queries, counting successes plus failures.
                scheduleHistoryLoad(10000);
                break;
            case 4:
                // Timestamp 0 is passed for the first page, with a limit of 5000 pages.
                loadPreviousPage(5000, 0L);
                break;
        }
        // Marks the chosen row as running in the list.
        selectedOption = position;
        adapter2.notifyDataSetChanged();
    }

    /**
     * Reached from ResetTestTask once the send loop is past its last message.
     */
    final void onTaskFinished() {
        selectedOption = -1;
        totalCount = 0;
        setTitle("压测");
        MessageUtils.showToast("任务已完成");
        adapter2.notifyDataSetChanged();
    }

    private void startTask(int total) {
        // A second send run is refused while one is active.
        if (totalCount > 0) {
            MessageUtils.showToast("测试任务运行中，请取消后再执行");
            return;
        }
        MessageUtils.showToast("任务开始，总共发送消息" + total + "条");
        totalCount = total;
        // Starting at 1 together with the check sentCount <= totalCount sends exactly total
        // messages, numbered 1..total, with the first one second after the start.
        sentCount = 1;
        runTag = TimeUtils.formatNow("yyyyMMdd_HHmmss");
        // Clears any leftover send tick or pending reset from an earlier run.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void cancelTask() {
        if (totalCount > 0) {
            MessageUtils.showToast("任务已取消");
        }
        selectedOption = -1;
        totalCount = 0;
        // Dropping the pending tick and reset stops the send loop; history and preload chains are
        // not driven by this handler.
        handler.removeCallbacksAndMessages(null);
    }

    final void sendStressMessage(int i) {
        // The title shows progress, for example "5/600".
        setTitle("压测(完成" + i + "/" + totalCount + ")");
        String message = "StressTest-" + runTag + "-" + i;
        Log.e("StressTest", "send->" + message);
        conversationContext.getMessageSender().sendTextMessage(message, new StressSendCallback(this, message));
    }

    /**
     * These totals are written from query callbacks and read when the next query starts, which
     * first runs on a worker thread.
     */
    volatile long historyTotalTime = 0L;

    volatile int historyCount = 0;

    volatile int failCount = 0;

    private void scheduleHistoryLoad(int count) {
        historyTotalTime = 0L;
        historyCount = 0;
        ThreadDispatcher.execute(() -> this.loadHistoryFromSchedule(count));
    }

    private void loadHistoryFromSchedule(int count) {
        loadHistory(count);
    }

    final void loadHistory(int count) {
        // Stops once successes plus failures reach count; for example, 9998 successes and 2
        // failures end a 10000 run.
        if (historyCount + failCount >= count) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        // Each query asks for 20 messages with cursor -1.
        conversationContext.getClient().getMessageApi().syncHistory(conversationContext.getConversationInfo().conversationId, null, -1L, 20,
                new HistoryLoadCallback(this, startTime, count));
    }

    /**
     * Incremented once for each page PreloadCallback receives.
     */
    int loadedCount = 0;

    void loadPreviousPage(int count, long timestamp) {
        if (loadedCount >= count) {
            return;
        }
        conversationContext.getClient().getMessageApi().syncHistory(conversationContext.getConversationInfo().conversationId, null, timestamp, 20,
                new PreloadCallback(this, count));
    }

    private class StressTestOptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return options.length;
        }

        @Override
        public Object getItem(int position) {
            return options[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Styling is applied only when a view is created, and recycled views keep it.
            if (convertView == null) {
                convertView = new TextView(getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 40.f)));
                ((TextView)convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ((TextView) convertView).setGravity(Gravity.CENTER);
                ((TextView) convertView).setTextColor(getContext().getResources().getColor(com.briretec.client.res.R.color.ah_color_black_100));
            }
            // The text is set on every call, so a recycled row drops a stale running marker.
            if (selectedOption == position) {
                ((TextView)convertView).setText(options[position] + "    (执行中)");
            } else {
                ((TextView)convertView).setText(options[position]);
            }
            return convertView;
        }
    }
}
