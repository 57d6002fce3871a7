package com.zz.soldiermarriage.ui.login;

import java.util.List;

/**
 * Sensitive words (New/getSensitive) and safety tips (New/getSafety) kept together in Global.
 * Either part stays null when its request failed.
 */
public class SecurityTipsEntity {

    private List<String> sensitiveList;
    private SecurityTipsContent sensitiveContent;

    public void setSensitiveList(List<String> sensitiveList) {
        this.sensitiveList = sensitiveList;
    }

    public void setSensitiveContent(SecurityTipsContent sensitiveContent) {
        this.sensitiveContent = sensitiveContent;
    }

    /**
     * Answer of New/getSafety. No field is read in the app yet, so none is declared.
     */
    public static class SecurityTipsContent {
    }
}
