/*
 * Response holder for the config request, wrapping the Android-specific settings.
 */
package com.briretec.tflite.business.out;

import mtopsdk.mtop.domain.a_2;

public class ClientAiConfig implements a_2 {
    public DoctorRecDrugAndroidConfig androidConfig;
}
