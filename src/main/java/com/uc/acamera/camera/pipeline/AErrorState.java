/*
 * Carries one camera error as an ErrorCode plus a message. The no-argument form means no error:
 * CAMERA_NO_ERROR with an empty message, which is what CaptureResult2 uses when it is given no
 * error.
 */
package com.uc.acamera.camera.pipeline;

public class AErrorState {

    private ErrorCode errorCode = ErrorCode.CAMERA_NO_ERROR;
    private String errorMessage = "";

    public AErrorState() {
        super();
    }

    /**
     * Stores both values as given. A null code or message is kept, so getErrorCode can return
     * null.
     */
    public AErrorState(ErrorCode code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public enum ErrorCode {
        CAMERA_NO_ERROR,
        CAMERA_OPEN_ERROR,
        CAMERA_NOT_SUPPORT,
        CAMERA_NO_CAMERA,
        CAMERA_NO_OPEN,
        CAMERA_DISABLED,
        CAMERA1_START_PREVIEW_ERROR,
        CAMERA_PREPICTURE_ERROR,
        CAMERA_CHOOSE_ERROR,
        CAMERA_DISCONNECTED,
        CAMERA_STREAMCONFIGURATIONMAP,
        CAMERA_SESSION_CONFIGURE_NO_ACCESS, // 无法访问的CameraCaptureSession 用户去配置
        CAMERA_SESSION_CONFIGURE_ILLEGAL, // 非法的CameraCaptureSession
        CAMERA_SESSION_CONFIGURE_CALLBACK_FAILED, //用户配置CameraCaptureSession失败
        CAMERA_CALLBACK_ERROR, // 回调线程异常
        CAMERA_SET_FLASH_ERROR, // 设置闪光灯异常
        CAMERA_LENS_FACING_ERROR, // 选择镜头前后置失败
        CAMERA_NO_AVAILABLE_ERROR, // 找不到合适的摄像头
        CAMERA_START_SESSION_ERROR, // 创建cameracapturesession异常
        CAMERA_END
    }

}
