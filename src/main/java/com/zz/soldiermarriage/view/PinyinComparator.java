package com.zz.soldiermarriage.view;

import com.zz.soldiermarriage.entity.IndexEntity;

import java.util.Comparator;

/**
 * Orders entries by their index letter (IndexEntity.topc) A–Z; "#" (no letter) comes last.
 * Entries with the same letter compare equal, so a stable sort keeps their order.
 */
public class PinyinComparator implements Comparator<IndexEntity> {

    @Override
    public int compare(IndexEntity o1, IndexEntity o2) {
        boolean other1 = "#".equals(o1.topc);
        boolean other2 = "#".equals(o2.topc);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.topc.compareTo(o2.topc);
    }
}
