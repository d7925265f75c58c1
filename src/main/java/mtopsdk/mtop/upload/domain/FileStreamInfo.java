/*
 * Holds an upload input stream paired with its file name, plus a separately set public length.
 * Equality, hashing and the text form use only the name and the stream. isValid reports whether
 * both are usable before an upload relies on them.
 */
package mtopsdk.mtop.upload.domain;

import java.io.InputStream;

import mtopsdk.common.util.StringUtil2;
import mtopsdk.mtop.domain.DomainObject;

@Deprecated
public class FileStreamInfo implements DomainObject {
  private InputStream fileStream = null;
  private String      fileName   = null;
  /**
   * Public and never set by the constructor, so it stays 0 until a caller assigns it; it takes no
   * part in equals, hashCode or toString.
   */
  public long fileLength;

  public FileStreamInfo(InputStream fileStream, String fileName) {
    super();
    this.fileStream = fileStream;
    this.fileName = fileName;
  }

  /**
   * @return the fileStream
   */
  public InputStream getFileStream() {
    return fileStream;
  }

  /**
   * @return the fileName
   */
  public String getFileName() {
    return fileName;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
    result = prime * result + ((this.fileName == null) ? 0 : this.fileName.hashCode());
    result = prime * result + ((this.fileStream == null) ? 0 : this.fileStream.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    FileStreamInfo other = (FileStreamInfo) obj;
    if (this.fileName == null) {
      if (other.fileName != null) {
        return false;
      }
    } else if (!this.fileName.equals(other.fileName)) {
      return false;
    }
    if (this.fileStream == null) {
      if (other.fileStream != null) {
        return false;
      }
    } else if (!this.fileStream.equals(other.fileStream)) {
      return false;
    }
    return true;
  }


  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(32);
    builder.append("FileStreamInfo [fileStream=");
    builder.append(this.fileStream);
    builder.append(", fileName=");
    builder.append(this.fileName);
    builder.append("]");
    return builder.toString();
  }

  public boolean isValid() {
    // Fails when StringUtil2 reports the name empty or the stream is null; the length is not
    // checked.
    if (StringUtil2.isEmpty(this.fileName) || this.fileStream == null) {
      return false;
    } else {
      return true;
    }
  }
}
