/*
 * Android settings for the config reply: a switch to close native prediction, white and black id
 * lists, and model download names.
 */
package com.briretec.tflite.business.out;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DoctorRecDrugAndroidConfig implements a_2 {
    public boolean nativePredictClose;
    public List<String> nativeWhiteIdList;
    public List<String> nativeBlackIdList;
    public String modelDownloadUrl;
    public String tfLiteFileName;
    public String tfLiteZipFileName;
}
