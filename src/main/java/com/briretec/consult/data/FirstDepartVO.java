package com.briretec.consult.data;

import android.annotation.SuppressLint;

import com.briretec.consult.view.CascadeMenu;

import java.util.List;
import java.util.Objects;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Top-level department group for CascadeMenu. getChild hands its secondDepartList to the menu as
 * the child entries. Two groups are equal when their departId values match, regardless of name,
 * icons or children. Objects.equals also makes two groups with null departIds equal.
 */
public class FirstDepartVO implements CascadeMenu.CascadeGroup<SecondDepartVO>, IMTOPDataObject {
    public String departId;

    public String departName;

    public List<SecondDepartVO> secondDepartList;

    public String departIconUnselected;

    public String departIconSelected;

    @Override
    public List<SecondDepartVO> getChild() {
        return secondDepartList;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        FirstDepartVO that = (FirstDepartVO) object;
        return Objects.equals(departId, that.departId);
    }
}
