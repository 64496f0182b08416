/*
 * Lazily created singleton that keeps a counter. updateRunCount(false) raises it and
 * updateRunCount(true) lowers it, and it never goes below zero.
 */
package com.dorvono.rxlibui.support.helper;

/***
 * 判断app是否在后台的
 *
 */
public class IsAppRunBackHelper {

    private static IsAppRunBackHelper instance;

    int count = 0;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized IsAppRunBackHelper getInstance() {
        if (instance == null)
            instance = new IsAppRunBackHelper();
        return instance;
    }


    /***
     * updateRunCount
     *
     * @param isBack true时计数减一，否则加一
     */
    public void updateRunCount(boolean isBack) {
        if (isBack) {
            count--;
            // For example, two back calls starting from a count of 1 leave 0, not -1.
            clampCountToZero();
        } else {
            count++;
        }
    }

    private void clampCountToZero() {
        if (count < 0) count = 0;
    }



}
