/*
 * Carries the list of emoticon sets that the keyboard pages are built from. The inner Builder owns
 * one list, which callers fill by replacing or appending sets and then wrap with build. The
 * resulting object keeps a reference to that same Builder, so later changes to the Builder's list
 * show through getBuilder.
 */
package com.easemob.imui.control.emotion;

import com.easemob.imui.control.emotion.bean.EmoticonSetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘的数据：要显示的表情组。键盘的页面与工具栏由它生成
 */
public class EmoticonsKeyboardBuilder {

    public Builder builder;

    public EmoticonsKeyboardBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {

        private final ArrayList<EmoticonSetBean> mEmoticonSetBeanList = new ArrayList<EmoticonSetBean>();

        public Builder() {
        }

        public ArrayList<EmoticonSetBean> getEmoticonSetBeanList() {
            return mEmoticonSetBeanList;
        }

        /**
         * Replaces the contents in place rather than the list itself, so a list already returned
         * by getEmoticonSetBeanList shows the new sets; null leaves it empty.
         */
        public Builder setEmoticonSetBeanList(List<EmoticonSetBean> list) {
            mEmoticonSetBeanList.clear();
            if (list != null) {
                mEmoticonSetBeanList.addAll(list);
            }
            return this;
        }

        /**
         * A null set is dropped here; addEmoticonSetBeanList drops only a null list and keeps any
         * null entries inside it.
         */
        public synchronized void addEmoticonSetBean(EmoticonSetBean bean) {
            if (bean != null) {
                mEmoticonSetBeanList.add(bean);
            }
        }

        public synchronized void addEmoticonSetBeanList(List<EmoticonSetBean> list) {
            if (list != null) {
                mEmoticonSetBeanList.addAll(list);
            }
        }

        public synchronized void clearAllList() {
            mEmoticonSetBeanList.clear();
        }

        public EmoticonsKeyboardBuilder build() {
            return new EmoticonsKeyboardBuilder(this);
        }
    }
}
