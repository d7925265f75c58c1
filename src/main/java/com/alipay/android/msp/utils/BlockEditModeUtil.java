/*
 * Holds the state of one editing session in a shared, lazily created instance. The state is a
 * reorderable list of channel indices plus several settings, most kept as a current value next to
 * a default so callers can ask whether anything changed. startEditMode must run before the order
 * methods do anything useful; switchItem then moves entries, and isSubmitValueChange and
 * getSubmitValue report the result. The no-password value and limit use -1 to mean untouched
 * instead of keeping a default. dispose drops the shared instance so the next getInstance starts
 * fresh, while references already held keep the old object. Each method forwards to $ipChange
 * instead when that hot-patch hook is set.
 */
package com.alipay.android.msp.utils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;

public class BlockEditModeUtil {

    public static transient IpChange $ipChange;

    /**
     * 唯一的单例对象
     */
    private static BlockEditModeUtil util = null;

    /**
     * 当前的排列顺序
     */
    private int[] channels;

    /**
     * 默认的排列顺序
     */
    private int[] defaultChannels;

    /**
     * Current no-password value; it stays -1 until updateNoPwdValue is called, and
     * isNoPwdValueChange treats any other value as changed.
     */
    private int mNoPwdValue = -1;

    /**
     * Uses the same -1 convention as mNoPwdValue and is read by isNoPwdLimitChange and
     * getNopwdLimit.
     */
    private int mNoPwdLimit = -1;

    /**
     * Compared with isAutoChannel by isAutoChannelChange; both start false, so no change is
     * reported at first.
     */
    private boolean isAutoChannelDefault = false;

    private boolean isAutoChannel = false;

    /**
     * Stored by reference and handed back unchanged by getNoPwdDetailData.
     */
    private JSONArray mNoPwdDetailData = null;

    /**
     * Current and default no-password check flags; setmNopwdCheckcDefault sets both, while
     * setNopwdCheck sets only the current one.
     */
    private boolean mNoPwdCheck = false;
    private boolean mNoPwdCheckDefault = false;

    private boolean mCheckPwdBefore = false;

    /**
     * Both start true, so isUseJfbCheckChange returns false until one of them is set to a
     * different value.
     */
    private boolean mUseJfbCheck = true;
    private boolean mUseJfbCheckDefault = true;

    /**
     * These three flags have no default counterpart; they are only stored and returned.
     */
    private boolean mNeedExitAction = false;
    private boolean mNeedRefreshChannelList = false;
    private boolean mChannelForceSave = false;

    /**
     * 获取单例对象
     */
    public static BlockEditModeUtil getInstance() {
        if ($ipChange != null) {
            return (BlockEditModeUtil) $ipChange.ipc$dispatch("getInstance.()Lcom/alipay/android/msp/utils/BlockEditModeUtil;", new Object[0]);
        }
        // Also runs again after dispose, giving a new object with every field back at its initial
        // value.
        if (util == null) {
            util = new BlockEditModeUtil();
        }

        return util;
    }

    public void dispose() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
        } else {
            // Clears only the static reference; this object and its fields are untouched, so
            // callers still holding it see the old state.
            util = null;
        }
    }

    public void setIsAutoChannelDefault(boolean auto) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setIsAutoChannelDefault.(Z)V", new Object[]{this, new Boolean(auto)});
        } else {
            // Sets only the default and leaves isAutoChannel as it is, so this call alone can make
            // isAutoChannelChange true.
            this.isAutoChannelDefault = auto;
        }
    }

    public void setIsAutoChannel(boolean auto) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setIsAutoChannel.(Z)V", new Object[]{this, new Boolean(auto)});
        } else {
            this.isAutoChannel = auto;
        }
    }

    /**
     * 开始编辑模式
     *
     * @param channelCount
     */
    public void startEditMode(int channelCount) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("startEditMode.(I)V", new Object[]{this, new Integer(channelCount)});
            return;
        }
        // A count of 0 returns without touching the arrays, so an earlier session's order, or
        // null, remains; a negative count throws NegativeArraySizeException at the allocation.
        if (channelCount != 0) {
            // 初始化当前状态
            this.channels = new int[channelCount];
            for (int i = 0; i < channelCount; i++) {
                this.channels[i] = i; // 初始状态和默认状态一致
            }

            // 初始化默认状态
            this.defaultChannels = new int[channelCount];
            for (int i = 0; i < channelCount; i++) {
                this.channels[i] = i;
                this.defaultChannels[i] = i; // 初始状态和默认状态一致
            }

        }
    }

    public boolean isSubmitValueChange() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isSubmitValueChange.()Z", new Object[]{this})).booleanValue();
        }
        // No session has been started, so nothing can have changed.
        if (this.channels == null) {
            return false;
        }
        int channelCount = this.channels.length;
        // Compares element by element: [0, 2, 1] against the default [0, 1, 2] differs at index 1
        // and returns true, while an order moved back to identity returns false.
        for (int i = 0; i < channelCount; i++) {
            if (this.channels[i] != this.defaultChannels[i]) {
                return true;
            }
        }
        return false;
    }

    public boolean isNoPwdValueChange(){
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isNoPwdValueChange.()Z", new Object[]{this})).booleanValue();
        }
        // Only the sentinel matters: updating to the original value still counts as a change, and
        // updating back to -1 counts as none.
        if(mNoPwdValue == -1){
            return false;
        }else{
            return true;
        }
    }

    public boolean isNoPwdLimitChange(){
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isNoPwdLimitChange.()Z", new Object[]{this})).booleanValue();
        }
        if(mNoPwdLimit == -1){
            return false;
        }else{
            return true;
        }
    }

    public boolean isAutoChannelChange(){
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isAutoChannelChange.()Z", new Object[]{this})).booleanValue();
        }
        // Reports a change when current and default differ, in either direction.
        if(isAutoChannelDefault == isAutoChannel){
            return false;
        }else{
            return true;
        }
    }

    public boolean getAutoChannel(){
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("getAutoChannel.()Z", new Object[]{this})).booleanValue();
        }
        return  isAutoChannel;
    }

    /**
     * 将 currentPosition 的元素移到 nextPosition，中间的元素依次挪位
     *
     * @param currentPosition
     * @param nextPosition
     */
    public void switchItem(int currentPosition, int nextPosition) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("switchItem.(II)V", new Object[]{this, new Integer(currentPosition), new Integer(nextPosition)});
            return;
        }
        // 非法入参
        if (currentPosition == nextPosition || channels == null || currentPosition >= channels.length || nextPosition >= channels.length) {
            return;
        }

        // Moving forward, the entries in between shift one place left and the saved entry lands at
        // nextPosition: [0, 1, 2, 3] with switchItem(0, 2) gives [1, 2, 0, 3].
        if (currentPosition < nextPosition) {
            int backupChannel = channels[currentPosition];  // 保存需要后移的元素内容
            System.arraycopy(channels, currentPosition + 1, channels, currentPosition, nextPosition - currentPosition);
            channels[nextPosition] = backupChannel;
        }else{
            // Moving back, the entries from nextPosition shift one place right into the slot freed
            // at currentPosition: [0, 1, 2, 3] with switchItem(3, 1) gives [0, 3, 1, 2].
            // System.arraycopy handles the overlapping ranges as if through a temporary copy.
            int backupChannel = channels[currentPosition];
            System.arraycopy(channels, nextPosition, channels, nextPosition + 1, currentPosition - nextPosition);
            channels[nextPosition] = backupChannel;
        }

    }

    public String getSubmitValue() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getSubmitValue.()Ljava/lang/String;", new Object[]{this});
        }
        // Joins the current order with single spaces, so [0, 3, 1, 2] becomes "0 3 1 2"; with no
        // session the result is an empty string.
        StringBuilder resultString = new StringBuilder();
        if (channels != null) {
            int channelCount = this.channels.length;
            for (int i = 0; i < channelCount; i++) {
                if (i != 0) {
                    resultString.append(" ");
                }
                resultString.append(this.channels[i]);
            }
        }

        return resultString.toString();
    }

    /**
     * 获取当前编辑模式的顺序
     *
     * @return int[]
     */
    public int[] getChannels() {
        if ($ipChange != null) {
            return (int[]) $ipChange.ipc$dispatch("getChannels.()[I", new Object[]{this});
        }
        // Returns the live array, so a caller that writes into it changes this state directly.
        return channels;
    }

    public void setNopwdCheck(boolean check) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNopwdCheck.(Z)V", new Object[]{this, new Boolean(check)});
        } else {
            // Changes only the current value, so isNopwdCheckChange compares it against the
            // default.
            mNoPwdCheck = check;
        }
    }

    public boolean ismNoPwdCheck() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("ismNoPwdCheck.()Z", new Object[]{this})).booleanValue();
        }
        return mNoPwdCheck;
    }

    public void setmNopwdCheckcDefault(boolean mNopwdCheckcDefault) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setmNopwdCheckcDefault.(Z)V", new Object[]{this, new Boolean(mNopwdCheckcDefault)});
        } else {
            // Setting the default also resets the current value to it, so isNopwdCheckChange
            // returns false right after.
            mNoPwdCheckDefault = mNopwdCheckcDefault;
            mNoPwdCheck = mNopwdCheckcDefault;
        }
    }

    public boolean isNopwdCheckChange() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isNopwdCheckChange.()Z", new Object[]{this})).booleanValue();
        }
        // Reports a change when current and default differ, in either direction.
        if (mNoPwdCheck == mNoPwdCheckDefault) {
            return false;
        } else {
            return true;
        }
    }

    public boolean getNoPwdCHeckDefault() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("getNoPwdCHeckDefault.()Z", new Object[]{this})).booleanValue();
        }
        return mNoPwdCheckDefault;
    }

    public String getNopwdSubmitValue(){
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getNopwdSubmitValue.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the decimal text of the value, which is "-1" when it was never updated;
        // isNoPwdValueChange tells that case apart.
        return mNoPwdValue + "";
    }

    public String getNopwdLimit(){
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getNopwdLimit.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the decimal text of the limit, which is "-1" when it was never updated.
        return mNoPwdLimit + "";
    }

    public void setmCheckPwdBefore(boolean mCheckPwdBefore) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setmCheckPwdBefore.(Z)V", new Object[]{this, new Boolean(mCheckPwdBefore)});
        } else {
            // A plain stored flag with no default to compare against.
            this.mCheckPwdBefore = mCheckPwdBefore;
        }
    }

    public boolean ismCheckPwdBefore() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("ismCheckPwdBefore.()Z", new Object[]{this})).booleanValue();
        }
        return mCheckPwdBefore;
    }


    public void updateNoPwdValue(int mNoPwdValue) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateNoPwdValue.(I)V", new Object[]{this, new Integer(mNoPwdValue)});
        } else {
            // Any value other than -1 makes isNoPwdValueChange return true from now on.
            this.mNoPwdValue = mNoPwdValue;
        }
    }

    public void updateNoPwdLimit(int mNoPwdLimit){
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateNoPwdLimit.(I)V", new Object[]{this, new Integer(mNoPwdLimit)});
        } else {
            // Any value other than -1 makes isNoPwdLimitChange return true from now on.
            this.mNoPwdLimit = mNoPwdLimit;
        }
    }

    public void setNoPwdDetailData(JSONArray mNoPwdDetailData) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNoPwdDetailData.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, mNoPwdDetailData});
        } else {
            this.mNoPwdDetailData = mNoPwdDetailData;
        }
    }

    public JSONArray getNoPwdDetailData() {
        if ($ipChange != null) {
            return (JSONArray) $ipChange.ipc$dispatch("getNoPwdDetailData.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
        }
        return mNoPwdDetailData;
    }

    public void setmUseJfbCheck(boolean check) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setmUseJfbCheck.(Z)V", new Object[]{this, new Boolean(check)});
        } else {
            // Changes only the current value, which isUseJfbCheckChange compares against the
            // default.
            mUseJfbCheck = check;
        }
    }

    public boolean getUseJfbCheck() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("getUseJfbCheck.()Z", new Object[]{this})).booleanValue();
        }
        return mUseJfbCheck;
    }

    public void setmUseJfbCheckDefault(boolean mUseJfbCheckDefault) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setmUseJfbCheckDefault.(Z)V", new Object[]{this, new Boolean(mUseJfbCheckDefault)});
        } else {
            // Unlike setmNopwdCheckcDefault, this leaves mUseJfbCheck alone, so a differing
            // default makes isUseJfbCheckChange true at once.
            this.mUseJfbCheckDefault = mUseJfbCheckDefault;
        }
    }

    public boolean isUseJfbCheckChange() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isUseJfbCheckChange.()Z", new Object[]{this})).booleanValue();
        }
        // Reports a change when current and default differ, in either direction.
        if (mUseJfbCheckDefault == mUseJfbCheck) {
            return false;
        } else {
            return true;
        }
    }

    public boolean ismNeedExitAction() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("ismNeedExitAction.()Z", new Object[]{this})).booleanValue();
        }
        return mNeedExitAction;
    }

    public void setmNeedExitAction(boolean mNeedExitAction) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setmNeedExitAction.(Z)V", new Object[]{this, new Boolean(mNeedExitAction)});
        } else {
            this.mNeedExitAction = mNeedExitAction;
        }
    }

    public boolean ismNeedRefreshChannelList() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("ismNeedRefreshChannelList.()Z", new Object[]{this})).booleanValue();
        }
        return mNeedRefreshChannelList;
    }

    public void setmNeedRefreshChannelList(boolean mNeedRefreshChannelList) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setmNeedRefreshChannelList.(Z)V", new Object[]{this, new Boolean(mNeedRefreshChannelList)});
        } else {
            this.mNeedRefreshChannelList = mNeedRefreshChannelList;
        }
    }

    public boolean isChannelForceSave() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isChannelForceSave.()Z", new Object[]{this})).booleanValue();
        }
        return mChannelForceSave;
    }

    public void setChannelForceSave(boolean mChannelForceSave) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setChannelForceSave.(Z)V", new Object[]{this, new Boolean(mChannelForceSave)});
        } else {
            this.mChannelForceSave = mChannelForceSave;
        }
    }
}
