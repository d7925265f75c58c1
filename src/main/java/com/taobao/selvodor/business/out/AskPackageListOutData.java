/*
 * Mtop response wrapper whose only field nests the list payload one level down.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AskPackageListOutData implements IMTOPDataObject {
    public AskPackageListOutDataData data;
}
