/*
 * Wraps a single int count, which reads 0 if it was never filled in.
 */
package com.lanlazo.honey.chain.bean;

public class LinkageAgreeCount {
    private int count;

    public int getCount() {
        return count;
    }
}
