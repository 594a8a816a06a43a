/*
 * Wraps a releaseInteger flag and a nested MyDataDetailsBean object, exposing both unchanged
 * through getters.
 */
package com.lanlazo.honey.chain.bean;

public class MyCurScoreDataBean {

    private boolean releaseInteger;
    private MyDataDetailsBean info4AndroidDTO;

    public boolean isReleaseInteger() {
        return releaseInteger;
    }

    public MyDataDetailsBean getInfo4AndroidDTO() {
        return info4AndroidDTO;
    }
}
