package com.telnono.main.baseplatform.fragment;

public class BaseFragment extends android.support.v4.app.Fragment {

}
