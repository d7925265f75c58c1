package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * SearchDiagnosis as the server returns it.
 */
public class SearchDiagnosisOutData implements Serializable {
}
