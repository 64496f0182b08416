/*
 * Collects emoticon sets from the SD-card emotion home directory. Each subdirectory is handed to
 * the inherited getSingleEmotionSet, and every set it returns is kept. Plain files and
 * subdirectories that yield null are skipped. A missing home directory or a failed listing gives
 * an empty list rather than null.
 */
package com.easemob.imui.control.emotion.utils.sdemotion;

import android.content.Context;

import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.easemob.imui.control.emotion.utils.extemotion.I.IGetEmotionBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 读取已下载并解压到SD卡表情目录中的表情包：每个子目录一组
 */
public class SDCardEmotionList extends IGetEmotionBean {

    @Override
    public ArrayList<EmoticonSetBean> getEmoticonSetBeansFromHomeDir(Context context) {
        ArrayList<EmoticonSetBean> list = new ArrayList<EmoticonSetBean>();
        File home = EmotionConfigueUtils.getSDEmotionFile(context);
        // listFiles returns null when home is not a readable directory. Its order is unspecified,
        // so the sets come back in no guaranteed order.
        File[] dirs = home == null ? null : home.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    EmoticonSetBean set = getSingleEmotionSet(dir.getAbsolutePath());
                    if (set != null) {
                        list.add(set);
                    }
                }
            }
        }
        return list;
    }
}
