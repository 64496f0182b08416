/*
 * Runnable that unpacks one emoticon archive by constructing AbZipUtils, which receives the
 * callback to report the outcome. An asset archive is given as a path inside assets and unpacks
 * into the asset emotion directory. A downloaded archive is given by its bare name, resolved
 * inside the download directory, and unpacks into the SD emotion directory.
 */
package com.easemob.imui.control.emotion.utils.extemotion.task;

import com.easemob.imui.control.emotion.utils.AbZipUtils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.kakao.topbroker.application.KKApplication;
import com.telnono.main.baseplatform.interfaces.CallBack;

import java.io.File;

/**
 * 解压表情
 */
public class UnZipDownEmotion implements Runnable {
    private String zipFilePath = "";
    private String unzipDir = "";
    private CallBack callBack;
    private boolean isAssetFile;

    public UnZipDownEmotion(String zipFileName, CallBack callBack, boolean isAssetFile) {
        // For a downloaded archive, the name "smile" becomes <download dir>/smile.zip. An asset
        // path is kept unchanged.
        this.zipFilePath = !isAssetFile ? EmotionConfigueUtils.getDownZipEmotionFile(KKApplication.getInstance())+ File.separator+zipFileName+".zip" : zipFileName;
        this.unzipDir = isAssetFile ? EmotionConfigueUtils.getASSETEmotionFile(KKApplication.getInstance()).getAbsolutePath() : EmotionConfigueUtils.getSDEmotionFile(KKApplication.getInstance()).getAbsolutePath();
        this.callBack = callBack;
        this.isAssetFile = isAssetFile;
    }

    @Override
    public void run() {
        // A downloaded archive must exist as a file. If it does not, nothing runs and the callback
        // is never called.
        if(!isAssetFile){
            File file = new File(zipFilePath);
            if (file.exists() && file.isFile()) {
                new AbZipUtils(zipFilePath, unzipDir, callBack,isAssetFile);
            }
        }else{
            // An asset path cannot be checked through File, so it is passed straight through.
            new AbZipUtils(zipFilePath, unzipDir, callBack,isAssetFile);
        }

    }
}
