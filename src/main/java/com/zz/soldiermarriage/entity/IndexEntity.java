/*
 * Pairs a display name with topc, its single upper-case index letter.
 */
package com.zz.soldiermarriage.entity;

public class IndexEntity {
    public String topc;
    public String name;


    public IndexEntity(String topc, String name) {
        this.topc = topc;
        this.name = name;
    }

    /**
     * Leaves topc null; the loaders in DataUtil fill it before sorting.
     */
    public IndexEntity(String name) {
        this.name = name;
    }
}
