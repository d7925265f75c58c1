// Stand-in for the gateway client's file upload task under its short name.
package mtopsdk.mtop.upload.domain;

public class b_2 extends UploadFileInfo {
    /** File path. */
    public b_2 a(String filePath) {
        setFilePath(filePath);
        return this;
    }

    /** Business code. */
    public b_2 b(String bizCode) {
        setBizCode(bizCode);
        return this;
    }
}
