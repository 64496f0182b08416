/*
 * Supplies emoticon sets from downloaded packs for the IGetEmotionBean contract. Its download list
 * is one fixed entry built in code for "xhsemoji.zip". Before that list is built, the same zip is
 * copied from the assets "emotionszip" folder into the download-zip directory. For each entry it
 * reads a set at the SD emotion directory path. When getSingleEmotionSet returns null, it strips
 * ".zip" and queues UnZipDownEmotion on the thread pool with a FileUnZipCallBack, leaving that
 * pack out of the current result.
 */
package com.easemob.imui.control.emotion.utils.extemotion;

import android.content.Context;

import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.bean.EmotionDownloadBean;
import com.easemob.imui.control.emotion.utils.AbFileUtils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.easemob.imui.control.emotion.utils.extemotion.I.IGetEmotionBean;
import com.easemob.imui.control.emotion.utils.extemotion.task.UnZipDownEmotion;
import com.kakao.topbroker.application.KKApplication;
import com.telnono.main.baseplatform.thread.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 获取网络下载完成的表情包
 */

public class NetEmotionsManager extends IGetEmotionBean {


    /**
     * 读取home目录下的文件
     *
     * @param context
     * @return
     */
    @Override
    public ArrayList<EmoticonSetBean> getEmoticonSetBeansFromHomeDir(Context context) {
        // Turns a null result into an empty list, so callers that addAll the result always receive
        // a list.
        ArrayList<EmoticonSetBean> emoticonSetBeenList = new ArrayList<>();
        ArrayList<EmoticonSetBean> downEmoticonSetBeenList = getDownEmoticonSetBeans(context);
        if (downEmoticonSetBeenList != null) {
            emoticonSetBeenList.addAll(downEmoticonSetBeenList);
        }
        return emoticonSetBeenList;
    }

    private ArrayList<EmotionDownloadBean> getEmotionDownloadBeans() {
        // The asset zip is copied again on every call to getDownEmoticonSetBeans.
        testSdCardZip();
        ArrayList<EmotionDownloadBean> mBeans = new ArrayList<>();
        mBeans.add(testDownloadBean());
        return mBeans;
    }

    private EmotionDownloadBean testDownloadBean() {
        EmotionDownloadBean emotionDownloadBean = new EmotionDownloadBean();
        emotionDownloadBean.setZipId(11001);
        emotionDownloadBean.setEmotionDesc("描述");
        emotionDownloadBean.setEmotionName("xhsemoji");
        emotionDownloadBean.setZipName("xhsemoji.zip");
        emotionDownloadBean.setZipDown(true);
        emotionDownloadBean.setIconNetUrl("xhsemoji_19.png");
        emotionDownloadBean.setZipUrl("http://www.baidu.com");
        return emotionDownloadBean;
    }

    private void testSdCardZip() {
        String zipSource = "emotionszip" + File.separator + "xhsemoji.zip";
        try {
            // The copy goes to the getDownZipEmotionFile directory, while sets are read from the
            // getSDEmotionFile directory.
            AbFileUtils.copyFile(KKApplication.getInstance().getAssets().open(zipSource), EmotionConfigueUtils.getDownZipEmotionFile(KKApplication.getInstance()) + File.separator + "xhsemoji.zip");

        } catch (Exception e) {
            // A failed copy is printed and ignored, and the fixed download entry is still
            // returned.
            e.printStackTrace();
        }
    }

    public ArrayList<EmoticonSetBean> getDownEmoticonSetBeans(Context context) {
        ArrayList<EmotionDownloadBean> emotionDownBeans = getEmotionDownloadBeans();
        // Returns null for an empty list; getEmoticonSetBeansFromHomeDir converts that to an empty
        // list.
        if (emotionDownBeans == null || emotionDownBeans.size() == 0) {
            return null;
        }
        ArrayList<EmoticonSetBean> emoticonSetBeens = new ArrayList<>();
        for (int i = 0; i < emotionDownBeans.size(); i++) {
            String filePath = EmotionConfigueUtils.getSDEmotionFile(context) + File.separator + emotionDownBeans.get(i).getZipName();
            EmoticonSetBean bean = getSingleEmotionSet(filePath);
            if (bean != null) {
                emoticonSetBeens.add(bean);
            } else {
                String zipName = emotionDownBeans.get(i).getZipName();
                if (zipName != null && zipName.endsWith(".zip")) {
                    // "xhsemoji.zip" becomes "xhsemoji", the name handed to the unzip task.
                    zipName = zipName.substring(0, zipName.length() - ".zip".length());
                }
                UnZipDownEmotion mUnZipDownEmotion = new UnZipDownEmotion(zipName, new FileUnZipCallBack(), false);
                // Runs asynchronously; this method returns without waiting for the unzip to
                // finish.
                ThreadPoolManager.getInstance().execute(mUnZipDownEmotion);
            }
        }
        return emoticonSetBeens;
    }

}
