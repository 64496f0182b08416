/*
 * Callbacks for an emoticon view: an item shown, an item tapped, and a change to another page
 * position.
 */
package com.easemob.imui.control.emotion.I;

import com.easemob.imui.control.emotion.bean.EmoticonBean;

public interface IView {

    public void onItemDisplay(EmoticonBean bean);

    public void onItemClick(EmoticonBean bean);

    public void onPageChangeTo(int position);

}
