/*
 * Declares the hook through which an emoticon keyboard receives its EmoticonsKeyboardBuilder.
 */
package com.easemob.imui.control.emotion.I;

import com.easemob.imui.control.emotion.EmoticonsKeyboardBuilder;

public interface IEmoticonsKeyboard {

    public void setBuilder(EmoticonsKeyboardBuilder builder);

}
