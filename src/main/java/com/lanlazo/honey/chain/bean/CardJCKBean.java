/*
 * Serializable record of one counted project: its name, use count and worth.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

/**
 * 计次卡
 */
public class CardJCKBean implements Serializable {

    private String projectName;
    private int projectNumber;
    private double projectWorth;

    public String getProjectName() {
        return projectName;
    }

    /**
     * Returns the int count as text, so 5 becomes "5".
     */
    public String getProjectNumber() {
        return String.valueOf(projectNumber);
    }

    public double getProjectWorth() {
        return projectWorth;
    }

}
