/*
 * Stand-in for the pull-to-refresh library of com.handmark (ILoadingLayout): the labels of the rows that
 * a pull shows.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** A second line under the row's label, such as when it last refreshed. */
    void setLastUpdatedLabel(CharSequence label);
}
