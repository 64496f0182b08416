package com.common.control.fragment;

import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

/**
 * Base class for the app's fragments; it adds nothing to DialogBaseFragment.
 */
public abstract class CBaseFragment extends DialogBaseFragment {
}
