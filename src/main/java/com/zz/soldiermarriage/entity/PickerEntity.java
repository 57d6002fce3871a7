package com.zz.soldiermarriage.entity;

/**
 * Subclasses supply one string per item through getItem.
 */
public abstract class PickerEntity {

    public abstract String getItem();
}
