/*
 * Holds one snapshot of an upload chain's state for a Handler message: which file, its index, how
 * many files there are in total, a progress value, and either a result URL or an error text.
 * DdtFileUploadChain fills a new instance for every message it posts.
 */
package com.taobao.selvodor.upload;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 文件上传记录
 */
public class DdtFileUploadRecord {
    /**
     * When this hook is set, every accessor returns or stores through ipc$dispatch and the field
     * is not touched.
     */
    public static transient IpChange $ipChange;
    //文件路径
    private String filePath = null;
    // 所在上传草图中的位置
    private int position = 0;
    // 上传成功时 rul
    private String resultUrl = null;
    // 上传进度时次属性有效
    private int process = 0;
    // 长度
    private int length = 0;
    // 错误时有效
    private String errMsg = null;

    /**
     * @return the filePath
     */
    public String getFilePath() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this });
        }
        // Null in completion records, because the chain clears its current path before it checks
        // for the end of the list.
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setFilePath.(Ljava/lang/String;)V", new Object[]{this, filePath });
            return;
        }
        this.filePath = filePath;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getPosition.()I", new Object[]{this })).intValue();
        }
        // Index into the chain's path array; it equals the length when the record reports
        // completion.
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setPosition.(I)V", new Object[]{this, position });
            return;
        }
        this.position = position;
    }

    /**
     * @param resultUrl the resultUrl to set
     */
    public void setResultUrl(String resultUrl) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setResultUrl.(Ljava/lang/String;)V", new Object[]{this, resultUrl });
            return;
        }
        // Comes from the chain's result map; it is null when no result is stored for the path, and
        // it is not set on error records.
        this.resultUrl = resultUrl;
    }

    /**
     * @return the resultUrl
     */
    public String getResultUrl() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getResultUrl.()Ljava/lang/String;", new Object[]{this });
        }
        return resultUrl;
    }

    /**
     * @return the process
     */
    public int getProcess() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getProcess.()I", new Object[]{this })).intValue();
        }
        // The chain sets 100 for success and completion messages and 0 for errors.
        return process;
    }

    /**
     * @param process the process to set
     */
    public void setProcess(int process) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setProcess.(I)V", new Object[]{this, process });
            return;
        }
        this.process = process;
    }

    /**
     * @return the length
     */
    public int getLength() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getLength.()I", new Object[]{this })).intValue();
        }
        // Total number of entries in the chain's path array, with empty or null entries included.
        return length;
    }

    /**
     * @param length the length to set
     */
    public void setLength(int length) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setLength.(I)V", new Object[]{this, length });
            return;
        }
        this.length = length;
    }

    /**
     * @return the errMsg
     */
    public String getErrMsg() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getErrMsg.()Ljava/lang/String;", new Object[]{this });
        }
        // Set only by the chain's error path and null otherwise.
        return errMsg;
    }

    /**
     * @param errMsg the errMsg to set
     */
    public void setErrMsg(String errMsg) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setErrMsg.(Ljava/lang/String;)V", new Object[]{this, errMsg });
            return;
        }
        this.errMsg = errMsg;
    }

}
