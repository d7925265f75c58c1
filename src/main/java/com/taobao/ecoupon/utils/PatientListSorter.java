package com.taobao.ecoupon.utils;

import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders a patient list for the A-Z index: patients whose firstChar is a letter come first, by
 * that letter (the items' own order); the rest ("#", missing) follow in the order they came.
 */
public class PatientListSorter {

    public static <T extends PatientsListItemOutData> void sortPatients(List<T> patients) {
        if (patients == null || patients.size() < 2) {
            return;
        }
        List<T> lettered = new ArrayList<>();
        List<T> others = new ArrayList<>();
        for (T patient : patients) {
            if (patient != null && patient.firstChar != null && !patient.firstChar.isEmpty()
                    && Character.isLetter(patient.firstChar.charAt(0))) {
                lettered.add(patient);
            } else {
                others.add(patient);
            }
        }
        Collections.sort(lettered);
        patients.clear();
        patients.addAll(lettered);
        patients.addAll(others);
    }
}
