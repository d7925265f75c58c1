// Stand-in for the WindVane web container (android.taobao.windvane.extra.jsbridge): the service that uploads a photo the camera API
// took; registered with WVCamera.
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
