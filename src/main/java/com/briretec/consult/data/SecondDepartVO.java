/*
 * Second-level department data whose equality and hashing depend only on departId. Two instances
 * with the same id are interchangeable in sets and maps, whatever their names or diseases.
 */
package com.briretec.consult.data;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.Objects;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Second-level department of the two-level cascade menu.
 */
public class SecondDepartVO implements IMTOPDataObject {
    public String departId;

    public String departName;

    public String departDescription;

    public String departIcon;

    public List<String> diseaseNames;

    /**
     * Equality uses departId only, as FirstDepartVO does.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // SecondDepartVO. Two null departIds count as equal.
        if (object == null || getClass() != object.getClass()) return false;
        SecondDepartVO that = (SecondDepartVO) object;
        return Objects.equals(departId, that.departId);
    }

    /**
     * Suppresses lint's NewApi check for java.util.Objects. A null departId hashes to 0.
     */
    @SuppressLint("NewApi")
    @Override
    public int hashCode() {
        return Objects.hashCode(departId);
    }
}
