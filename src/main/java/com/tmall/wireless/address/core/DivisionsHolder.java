/*
 * Holds the four levels of region lists behind linked pickers and maps between picker positions
 * and division codes. resetProvinces clears cities and areas, and resetCities clears areas; towns
 * are only replaced by resetTowns. Getters return null for a missing list or an out-of-range
 * position. The indexOf methods match codes by prefix length per level: 2 for province, 4 for
 * city, 6 for area and 9 for town. They fall back to 0 when nothing matches.
 */
package com.tmall.wireless.address.core;

import android.text.TextUtils;

import com.tmall.wireless.address.db.Division;

import java.util.List;

public class DivisionsHolder {

    public List<Division> provinces;
    public List<Division> cities;
    public List<Division> areas;
    public List<Division> towns;

    public void resetProvinces(List<Division> provinces) {
        this.provinces = provinces;

        // 字段还原，这个重要，否则，联动操作会出问题的
        this.cities = null;
        this.areas = null;
    }

    public void resetCities(List<Division> cities) {
        this.cities = cities;

        // 字段还原，否则，联动操作会出问题的
        this.areas = null;
    }

    public void resetAreas(List<Division> areas) {
        this.areas = areas;
    }

    public void resetTowns(List<Division> towns) {
        this.towns = towns;
    }

    /**
     * Returns null rather than throwing when the list is missing or the position is outside
     * 0..size-1, so callers can pass a picker position unchecked.
     */
    public Division getProvince(int position) {
        return legalProvincePosition(position) ? provinces.get(position) : null;
    }

    public Division getCity(int position) {
        return legalCityPosition(position) ? cities.get(position) : null;
    }

    public Division getArea(int position) {
        return legalAreaPosition(position) ? areas.get(position) : null;
    }

    public Division getTown(int position) {
        return legalTownPosition(position) ? towns.get(position) : null;
    }

    /**
     * Matches on the first two characters. It returns 0 for an empty code, a missing list or no
     * match, which looks the same as a real match at index 0.
     */
    public int indexOfProvince(String divisionCode) {
        if (!TextUtils.isEmpty(divisionCode) && provinces != null && provinces.size() != 0) {
            for (int i = 0; i < provinces.size(); i++) {
                Division model = provinces.get(i);
                // 编码长度不超过3时取最后一项
                if (divisionCode.length() <= 3) {
                    return provinces.size() - 1;
                }
                // Both codes need at least two characters; "330106" matches a province "330000"
                // because both start with "33".
                if ((model.divisionCode.length() >= 2) && (divisionCode.length() >= 2) && (model.divisionCode.substring(0, 2).equals(divisionCode.substring(0, 2)))) {
                    return i;
                }
            }
        }

        return 0;
    }

    public int indexOfCity(String divisionCode) {

        if (!TextUtils.isEmpty(divisionCode) && cities != null && cities.size() != 0) {
            for (int i = 0; i < cities.size(); i++) {
                Division model = cities.get(i);
                // Short codes (three characters or fewer on both sides) must match exactly, and a
                // short code never matches a long one. Longer codes match on four characters, e.g.
                // "330106" finds city "330100" through "3301".
                if ((model.divisionCode.length() <= 3 && divisionCode.length() <= 3 && model.divisionCode.equals(divisionCode))
                   || (model.divisionCode.length() >= 4 && divisionCode.length() >= 4 && model.divisionCode.substring(0, 4).equals(divisionCode.substring(0, 4)))) {
                    return i;
                }
            }
        }

        return 0;
    }

    public int indexOfArea(String divisionCode) {
        if (!TextUtils.isEmpty(divisionCode) && areas != null && areas.size() != 0) {
            for (int i = 0; i < areas.size(); i++) {
                Division model = areas.get(i);
                // Six-character prefix match; a code shorter than six characters never matches and
                // yields 0.
                if ((model.divisionCode.length() >= 6) && (divisionCode.length() >= 6) && (model.divisionCode.substring(0, 6).equals(divisionCode.substring(0, 6)))) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int indexOfTown(String divisionCode) {
        if (!TextUtils.isEmpty(divisionCode) && towns != null && towns.size() != 0) {
            for (int i = 0; i < towns.size(); i++) {
                Division model = towns.get(i);
                // Nine-character prefix match, so a code "330106001002" finds town "330106001000".
                if ((model.divisionCode.length() >= 9) && (divisionCode.length() >= 9) && (model.divisionCode.substring(0, 9).equals(divisionCode.substring(0, 9)))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Same nine-character test as indexOfTown, but it reports whether any town matched, which
     * separates a real index 0 from the fallback.
     */
    public boolean isValidTownDivisionCode(String divisionCode) {
        if (!TextUtils.isEmpty(divisionCode) && towns != null && towns.size() != 0) {
            for (int i = 0; i < towns.size(); i++) {
                Division model = towns.get(i);
                if ((model.divisionCode.length() >= 9) && (divisionCode.length() >= 9) && (model.divisionCode.substring(0, 9).equals(divisionCode.substring(0, 9)))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared by the getters: a null list counts as having no valid positions.
     */
    private boolean legalProvincePosition(int position) {
        return provinces != null && position >= 0 && position < provinces.size();
    }

    private boolean legalCityPosition(int position) {
        return cities != null && position >= 0 && position < cities.size();
    }

    private boolean legalAreaPosition(int position) {
        return areas != null && position >= 0 && position < areas.size();
    }

    private boolean legalTownPosition(int position) {
        return towns != null && position >= 0 && position < towns.size();
    }

}
