/*
 * Abstract base for the customer-list fragments: it holds an optional SearchListener, which the
 * subclasses call whenever they enter or leave search mode.
 */
package com.kakao.topbroker.control.customer.fragment;

import com.common.control.fragment.CBaseFragment;

public abstract class BaseCustomerFragment extends CBaseFragment {

    protected SearchListener searchListener;

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface SearchListener {
        void onSearchChanged(boolean isSeach);
    }
}
