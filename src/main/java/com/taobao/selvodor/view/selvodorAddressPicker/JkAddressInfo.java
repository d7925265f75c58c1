/*
 * Describes one region of an address with a name, a code and a type constant, and can merge up to
 * three typed parts into one complete address. AssemableCompleteAddress checks the part count and
 * hands the array to assemableAddress, which validates each part and copies its two-character code
 * into the province, city or area slot of a six-character string. The merged string is passed to
 * the constructor's name parameter together with TYPE_COMPLETE. When the static $ipChange hook is
 * set, each method routes through ipc$dispatch instead.
 */
package com.taobao.selvodor.view.selvodorAddressPicker;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

/**
 * Location Info Output Obj
 *
 */
public class JkAddressInfo {
    /**
     * Hook shared by every instance; non-null sends each static and instance method to
     * ipc$dispatch.
     */
    public transient static IpChange $ipChange;
    /**
     * RegionCode
     */
    private String regionCode;
    /**
     * Region Name for Display
     */
    private String regionName;
    /**
     * Region Type
     */
    private int regionType;

    /**
     * TYPE_COMPLETE marks an assembled result and is rejected as assembly input; the other three
     * choose which slot of the six-character code a part fills: characters 0-1, 2-3 or 4-5.
     */
    public static final int TYPE_COMPLETE = 1;

    public static final int TYPE_PROVINCE = 2;

    public static final int TYPE_CITY = 3;

    public static final int TYPE_AREA = 4;


    /**
     * regionCode is left null here, and assembly rejects a null code, so a part needs
     * setRegionCode before it can be merged.
     */
    public JkAddressInfo(String regionName, int regionType) {

        this.regionName = regionName;
        this.regionType = regionType;
    }

    /**
     * Combines province, city and area parts into one complete address.
     *
     * @param regionArray at most three parts of distinct types
     * @return complete address whose name holds the six-digit code
     */
    public static JkAddressInfo AssemableCompleteAddress(JkAddressInfo... regionArray) throws Exception {
        IpChange change = $ipChange;
        if (change != null) {
            return (JkAddressInfo) change.ipc$dispatch("AssemableCompleteAddress.([Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;", new Object[]{regionArray});
        }

        // Only the upper bound is checked: an empty array passes, the loop below does nothing, and
        // the result is "000000".
        if (regionArray.length > 3) {
            throw new Exception("JkAddressInfo size is overflow,please make sure it is less than 3");
        }
        return assemableAddress(regionArray);
    }

    /**
     * Writes each two-digit part code into its slot of "000000".
     *
     * @param regionArray address parts
     * @return JkAddressInfo of type TYPE_COMPLETE
     * @throws Exception if a part has a wrong type, code or name
     */
    private static JkAddressInfo assemableAddress(JkAddressInfo[] regionArray) throws Exception {
        IpChange change = $ipChange;
        if (change != null) {
            return (JkAddressInfo) change.ipc$dispatch("assemableAddress.([Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;)Lcom/taobao/selvodor/view/selvodorAddressPicker/JkAddressInfo;", new Object[]{regionArray});
        }

        // Slots without a matching part keep their '0' characters, so a single province part with
        // code "33" yields "330000".
        char[] tmpRegionCodeArray = "000000".toCharArray();
        int type;
        List<String> typeArray = new ArrayList<>();
        for (int i = 0; i < regionArray.length; i++) {
            type = regionArray[i].getRegionType();
            // TYPE_COMPLETE and any value outside 2 to 4 throw the same message, so a caller
            // cannot tell these cases apart from the exception text.
            if (type == JkAddressInfo.TYPE_COMPLETE) {
                throw new Exception("There is ambigues type for Assemable JkAddressInfo");
            }
            if (!(type == JkAddressInfo.TYPE_PROVINCE || type == JkAddressInfo.TYPE_CITY || type == JkAddressInfo.TYPE_AREA)) {
                throw new Exception("There is ambigues type for Assemable JkAddressInfo");
            }
            if (regionArray[i].getRegionCode() == null) {
                throw new Exception("Address Code Format is wrong");
            }
            if (regionArray[i].getRegionName() == null) {
                throw new Exception("Address Name Format is wrong");
            }
            char[] partCharArray = regionArray[i].getRegionCode().toCharArray();
            // The code must be exactly two characters; "3" or "330" throws before any slot is
            // written for this part.
            if (partCharArray.length != 2) {
                throw new Exception("Address Code Format is wrong");
            }

            // Types seen so far are kept as strings, so a second part of the same type, such as
            // two cities, throws instead of overwriting the earlier slot.
            if (typeArray.contains(String.valueOf(regionArray[i].getRegionType()))) {
                throw new Exception("There is ambigues type for Assemable JkAddressInfo");
            }

            typeArray.add(String.valueOf(regionArray[i].getRegionType()));

            // Each type writes a fixed slot, so province "33", city "01" and area "06" give
            // "330106" in whatever order they arrive.
            if (type == TYPE_PROVINCE) {
                tmpRegionCodeArray[0] = partCharArray[0];
                tmpRegionCodeArray[1] = partCharArray[1];
            } else if (type == TYPE_CITY) {
                tmpRegionCodeArray[2] = partCharArray[0];
                tmpRegionCodeArray[3] = partCharArray[1];
            } else if (type == TYPE_AREA) {
                tmpRegionCodeArray[4] = partCharArray[0];
                tmpRegionCodeArray[5] = partCharArray[1];
            }
        }

        // Any exception above ends the call, so a partly filled code is never returned.
        return new JkAddressInfo(new String(tmpRegionCodeArray), TYPE_COMPLETE);
    }

    /**
     * @return the region code
     */
    public String getRegionCode() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRegionCode.()Ljava/lang/String;", new Object[]{this});
        }
        return regionCode;
    }

    /**
     * @param regionCode the region code to set
     */
    public void setRegionCode(String regionCode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRegionCode.(Ljava/lang/String;)V", new Object[]{this, regionCode});
        } else {
            this.regionCode = regionCode;
        }
    }

    /**
     * @return the region name
     */
    public String getRegionName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRegionName.()Ljava/lang/String;", new Object[]{this});
        }
        return regionName;
    }

    /**
     * @param regionName the region name to set
     */
    public void setRegionName(String regionName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRegionName.(Ljava/lang/String;)V", new Object[]{this, regionName});
        } else {
            this.regionName = regionName;
        }
    }

    /**
     * @return the region type
     */
    public int getRegionType() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getRegionType.()I", new Object[]{this})).intValue();
        }
        return regionType;
    }

    /**
     * @param regionType the region type to set
     */
    public void setRegionType(int regionType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRegionType.(I)V", new Object[]{this, regionType});
        } else {
            this.regionType = regionType;
        }
    }
}
