package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * SearchDiagnosisSuggest as the server returns it.
 */
public class SearchDiagnosisSuggestOutData implements Serializable {
}
