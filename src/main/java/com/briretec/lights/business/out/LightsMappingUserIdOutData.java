/*
 * Response that carries a single string result for user-id mapping.
 */
package com.briretec.lights.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LightsMappingUserIdOutData implements IMTOPDataObject {
    public String result;
}
