/*
 * Holds one project's usage within a card: the project name, total and usable project numbers, a
 * usable count and a use count, all read-only.
 */
package com.lanlazo.honey.chain.bean;

public class ActiveCardItemUseBean {
    private String projectName;
    private int projectNumber;
    private int projectNumberUsable;
    private int usable;
    private int useCount;

    public String getProjectName() {
        return projectName;
    }

    public int getProjectNumber() {
        return projectNumber;
    }

    public int getProjectNumberUsable() {
        return projectNumberUsable;
    }

    public int getUsable() {
        return usable;
    }

    public int getUseCount() {
        return useCount;
    }
}
