/*
 * Caches two emoticon keyboard builders: one filled only with drawable sets, and one that also
 * holds asset, unzipped-asset and home-directory sets. All of these sets come from the
 * IGetEmotionBean passed to setIGetEmotionBean. Each builder is created on its first get using the
 * application instance and then kept. The provider must therefore be set before that first get, or
 * the builder starts with empty lists and is not rebuilt. languageHasChange clears and refills
 * only the full builder.
 */
package com.easemob.imui.control.emotion.utils.extemotion;

import android.content.Context;

import com.easemob.imui.control.emotion.EmoticonsKeyboardBuilder;
import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.utils.extemotion.I.IGetEmotionBean;
import com.kakao.topbroker.application.KKApplication;

import java.util.ArrayList;

/**
 * 缓存表情键盘的Builder
 */

public class KeyBuilderHolder {


    private EmoticonsKeyboardBuilder mDrawableBuilderOnly;
    private EmoticonsKeyboardBuilder mDrawableBuilderAll;

    private static KeyBuilderHolder mKeyBuilderHolder = null;

    /**
     * The shared holder is created on the first call and reused afterwards.
     */
    public static KeyBuilderHolder getInstance() {
        if (mKeyBuilderHolder == null) {
            mKeyBuilderHolder = new KeyBuilderHolder();
        }
        return mKeyBuilderHolder;
    }

    private IGetEmotionBean mIGetEmotionBean;


    public void setIGetEmotionBean(IGetEmotionBean mIGetEmotionBean) {
        this.mIGetEmotionBean = mIGetEmotionBean;
    }

    /**
     * @param emotionSetBean 下载好的表情刷新,并存入builder;
     */
    public void addDownLoadEmotionFromSdCard(EmoticonSetBean emotionSetBean) {
        if (emotionSetBean != null) {
            // Appends to the full builder, creating it first if it does not exist yet.
            getDrawableBuilderAll().getBuilder().addEmoticonSetBean(emotionSetBean);
        }
    }


    public EmoticonsKeyboardBuilder getDrawableBuilderOnly() {
        if (mDrawableBuilderOnly == null) {
            mDrawableBuilderOnly = getDrawableBuilder(KKApplication.getInstance());
        }
        return mDrawableBuilderOnly;
    }

    public EmoticonsKeyboardBuilder getDrawableBuilderAll() {
        if (mDrawableBuilderAll == null) {
            // The field is assigned before reInitBuilderAll runs, because that method calls
            // getDrawableBuilderAll again; if the field were still null it would recurse.
            mDrawableBuilderAll = getDrawableBuilder(KKApplication.getInstance());
            reInitBuilderAll();
        }
        return mDrawableBuilderAll;
    }

    private void reInitBuilderAll() {
        if (mIGetEmotionBean != null) {
            ArrayList<EmoticonSetBean> mListEmoticons = new ArrayList<>();
            // Added on top of the drawable sets the builder already received from
            // getDrawableBuilder.
            mListEmoticons.addAll(mIGetEmotionBean.getAssetsEmoticonSetBeans(KKApplication.getInstance()));
            mListEmoticons.addAll(mIGetEmotionBean.getAssetEmotionSetUnZipBeans(KKApplication.getInstance()));
            mListEmoticons.addAll(mIGetEmotionBean.getEmoticonSetBeansFromHomeDir(KKApplication.getInstance()));
            getDrawableBuilderAll().getBuilder().addEmoticonSetBeanList(mListEmoticons);
        }
    }

    private EmoticonsKeyboardBuilder getDrawableBuilder(Context context) {
        ArrayList<EmoticonSetBean> mListPackage = new ArrayList<>();
        if (mIGetEmotionBean != null) {
            // Without a provider the builder is built from an empty list.
            mListPackage.addAll(mIGetEmotionBean.queryAllDrawableEmoticonSet(context));
        }
        EmoticonsKeyboardBuilder mBuilder = new EmoticonsKeyboardBuilder.Builder()
                .setEmoticonSetBeanList(mListPackage)
                .build();
        return mBuilder;
    }

    /**
     * 语言切换后重新加载全部表情
     */
    public void languageHasChange() {
        if (mIGetEmotionBean != null) {
            // Clearing first keeps the refill from duplicating sets; with no provider nothing is
            // cleared or reloaded.
            getDrawableBuilderAll().getBuilder().clearAllList();
            ArrayList<EmoticonSetBean> mListPackage = new ArrayList<>();
            // Unlike the first build, all four sources are gathered in one list and added
            // together.
            mListPackage.addAll(mIGetEmotionBean.queryAllDrawableEmoticonSet(KKApplication.getInstance()));
            mListPackage.addAll(mIGetEmotionBean.getAssetsEmoticonSetBeans(KKApplication.getInstance()));
            mListPackage.addAll(mIGetEmotionBean.getAssetEmotionSetUnZipBeans(KKApplication.getInstance()));
            mListPackage.addAll(mIGetEmotionBean.getEmoticonSetBeansFromHomeDir(KKApplication.getInstance()));
            getDrawableBuilderAll().getBuilder().addEmoticonSetBeanList(mListPackage);
        }
    }
}
