/*
 * Holds the inputs for one upload: the local file path and the target oss path. It also holds an
 * index, an order id and a source, which doUpload copies unchanged into the UploadResult so the
 * finished result can be matched back to its request.
 */
package com.taobao.selvodor.ab;

public class UploadParam {

    private String filePath;

    private String ossPath;

    /**
     * Stays 0 unless setIndex is called, since neither constructor sets it.
     */
    private long index;

    private String orderId;

    private String source;

    public UploadParam() {
    }

    /**
     * Leaves index at 0 and orderId and source null; set them before starting the task if the
     * result should carry them.
     */
    public UploadParam(String filePath, String ossPath) {
        this.filePath = filePath;
        this.ossPath = ossPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "UploadParam{" +
                "filePath='" + filePath + '\'' +
                ", ossPath='" + ossPath + '\'' +
                ", orderId='" + orderId + '\'' +
                ", index=" + index +
                ", source='" + source + '\'' +
                '}';
    }
}
