/*
 * Holds a success flag and a code string as two public fields.
 */
package com.zz.soldiermarriage.entity;

public class RPManualEntity {
    public boolean Success;
    public String Code;
}
