package com.kakao.broplatform.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Creates, binds and releases item views for a list adapter.
 */
public interface ViewBuilderDelegate<E> {
  /** create view for specified model. */
  View newView(LayoutInflater inflater, E model);
  /** bind view of object to item view. */
  void bindView(View view, int pos, E model);
  /** release resource occupied of specified view and object */
  void releaseView(View view, E model);
}
