// Stand-in for the gateway client's result holder: success flag, error code/text and a model.
package mtopsdk.mtop.util;

public class Result<T> {
    private boolean success = true;
    private String errCode;
    private String errInfo;
    private T model;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
