// Stand-in for the file uploader SDK under the names some callers import (com.uploader.a); the upload task (IUploaderTask).
package com.uploader.a;

import com.uploader.export.IUploaderTask;

public interface k extends IUploaderTask {
}
