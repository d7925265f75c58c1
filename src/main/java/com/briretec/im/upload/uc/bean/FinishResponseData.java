/*
 * Describes a completed upload: identifiers of the stored object, a thumbnail, a finish flag and
 * nested extension data.
 */
package com.briretec.im.upload.uc.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FinishResponseData implements IMTOPDataObject {
	public String task_id;
	public String obj_key;
	public String fid;
	public String thumbnail;
	public boolean finish;
	public UploadExtensionData ext_data;
}
