package com.zz.soldiermarriage.entity;

/**
 * A selectable label of a dialog list; starts unselected.
 */
public class InfoEntity {

    public String name;
    public boolean isSelected = false;

    public InfoEntity(String name) {
        this.name = name;
    }
}
