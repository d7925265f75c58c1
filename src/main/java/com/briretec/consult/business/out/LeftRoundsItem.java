/*
 * Count of remaining rounds, with whether the service is open.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LeftRoundsItem implements IMTOPDataObject {
    public int leftRounds;
    public boolean serviceOpen;
}
