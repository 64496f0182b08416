/*
 * Collects emoticon sets from three sources: the database, per-language JSON descriptors under the
 * assets "emotions" folder, and zip archives under assets "emotionszip" that are unpacked into a
 * directory on storage. Every JSON path ends in the stream overload of getSingleEmotionSet, which
 * parses with Gson and records the scheme of the set's source. When an unpacked directory is
 * missing or empty, a background unzip is started, and its FileUnZipCallBack later reads the
 * result and passes it to KeyBuilderHolder. Subclasses supply the home-directory lookup.
 */
package com.easemob.imui.control.emotion.utils.extemotion.I;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.db.DBHelper;
import com.easemob.imui.control.emotion.utils.AbFileUtils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.easemob.imui.control.emotion.utils.LanguageUtils;
import com.easemob.imui.control.emotion.utils.extemotion.KeyBuilderHolder;
import com.easemob.imui.control.emotion.utils.extemotion.task.UnZipDownEmotion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.application.KKApplication;
import com.telnono.main.baseplatform.task.TaskManager;
import com.telnono.main.baseplatform.interfaces.CallBack;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class IGetEmotionBean {

    /**
     * Runs when an unzip task finishes. getData is read as the String path of the unpacked
     * directory, and the set read from that directory is passed on. Sets unpacked this way arrive
     * here asynchronously rather than in the list returned by getAssetEmotionSetUnZipBeans.
     */
    public class FileUnZipCallBack extends CallBack {
        @Override
        public void onSuccess() {
            if(getData() != null){
                String file = (String) getData();
                if(file != null){
                    EmoticonSetBean set = getSingleEmotionSet(file);
                    KeyBuilderHolder.getInstance().addDownLoadEmotionFromSdCard(set);
                }
            }
        }

        @Override
        public void onError(String msg) {
            // The failure message is shown as a toast using the application instance, because no
            // screen context is available here.
            ToastUtil.show(KKApplication.getInstance(),msg);
        }
    }

    public abstract ArrayList<EmoticonSetBean> getEmoticonSetBeansFromHomeDir(Context context);

    /**
     * 获取数据库中保存的表情
     */
    public ArrayList<EmoticonSetBean> queryAllDrawableEmoticonSet(Context context) {
        // The rows are copied into a fresh list, so the helper can be cleaned up before the result
        // is returned.
        ArrayList<EmoticonSetBean> data = new ArrayList<EmoticonSetBean>();
        DBHelper dbHelper = new DBHelper(context);
        ArrayList<EmoticonSetBean> listFromDB = dbHelper.queryAllEmoticonSet();
        data.addAll(listFromDB);
        dbHelper.cleanup();
        return data;
    }

    /**
     * 读取默认保存的表情
     */
    public ArrayList<EmoticonSetBean> getAssetsEmoticonSetBeans(Context context) {
        ArrayList<EmoticonSetBean> data = new ArrayList<EmoticonSetBean>();
        try {
            // The expected layout is emotions/<set folder>/<descriptor>.json, with one descriptor
            // per language.
            String childFilePath = "emotions";
            String[] dirs = context.getAssets().list(childFilePath);

            for (int i = 0; i < dirs.length; i++) {
                // Zip archives are skipped here; getAssetEmotionSetUnZipBeans handles those from a
                // separate folder.
                if(dirs[i].endsWith(".zip")) continue;
                childFilePath = "emotions" + File.separator + dirs[i];

                String[] postFix = context.getAssets().list(childFilePath);

                for (int j = 0; j < postFix.length; j++) {
                    // Only a descriptor for the current language is read. For example, if the
                    // language is "zh", a file ending "zh.json" matches.
                    if (postFix[j].endsWith(LanguageUtils.getCurrentLanguage() + ".json")) {
                        try {
                            EmoticonSetBean set = getSingleEmotionSet(context.getAssets().open(
                                    childFilePath + File.separator + postFix[j]),
                                    EmotionConfigueUtils.Scheme.ASSETS);
                            if (set != null) {
                                data.add(set);
                            }
                            // Only the first matching descriptor of a folder is used. A parse
                            // exception also breaks, so that folder contributes nothing.
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A listing failure ends the whole scan, and the sets gathered so far are still
            // returned.
            e.printStackTrace();
        }
        return data;
    }

    public ArrayList<EmoticonSetBean> getAssetEmotionSetUnZipBeans(Context context) {

        ArrayList<EmoticonSetBean> data = new ArrayList<EmoticonSetBean>();

        try {
            // Each archive, such as "smile.zip", maps to a directory "smile" under the asset
            // emotion directory.
            String childFilePath = "emotionszip";
            String[] dirs = context.getAssets().list(childFilePath);
            for (int i = 0; i < dirs.length; i++) {
                if(TextUtils.isEmpty(dirs[i])) continue;
                String fileName = dirs[i].replace(".zip","");
                File file = new File(EmotionConfigueUtils.getASSETEmotionFile(context)+File.separator+fileName);
                // An existing directory with a readable descriptor is used directly and no unzip
                // is done.
                if(file.exists() && file.isDirectory()){
                    EmoticonSetBean set = getSingleEmotionSet(file.getAbsolutePath());
                    // A null result means getSingleEmotionSet found no usable descriptor and has
                    // already deleted the directory, so the archive is unpacked again.
                    if(set == null){//如果里面没文件，则解压
                        TaskManager.getInstance().execute(new UnZipDownEmotion(childFilePath+ File.separator+dirs[i],new FileUnZipCallBack(),true));
                    }else{
                        data.add(set);
                    }
                }else{
                    // Anything at the target path that is not a directory is removed before
                    // unpacking.
                    AbFileUtils.RecursionDeleteFile(file);
                    TaskManager.getInstance().execute(new UnZipDownEmotion(childFilePath+ File.separator+dirs[i],new FileUnZipCallBack(),true));
                }
            }

        } catch (Exception e) {
            // Any exception stops the loop, and only the sets collected before it are returned.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 从目录中读取当前语言的json表情，不会读zip
     */
    public EmoticonSetBean getSingleEmotionSet(String filePath) {
        // Only the direct children are scanned. The first file whose name ends with the current
        // language plus ".json" and parses without exception decides the result, even if that
        // result is null.
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            File[] flie = file.listFiles();
            for (int i = 0; i < flie.length; i++) {
                if (flie[i].isFile() && flie[i].getName().endsWith(LanguageUtils.getCurrentLanguage() + ".json")) {
                    try {
                        EmoticonSetBean emoticonSetBaseBean = getSingleEmotionSet(
                                new FileInputStream(flie[i]), EmotionConfigueUtils.Scheme.FILE);
                        return emoticonSetBaseBean;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The directory is reached here only when no descriptor parsed without exception, and
            // it is deleted recursively so that the next scan unpacks it again. A path that is not
            // a directory returns null without deleting anything.
            AbFileUtils.RecursionDeleteFile(file);
        }
        return null;
    }

    /**
     * 从json流中解析一组表情
     */
    public EmoticonSetBean getSingleEmotionSet(InputStream source, EmotionConfigueUtils.Scheme scheme) {

        // The whole stream is read into one String before Gson parses it into a single
        // EmoticonSetBean.
        try {
            String json = AbFileUtils.inputStream2String(source);
            EmoticonSetBean emoticonSetBaseBean = new Gson().fromJson(json,
                    new TypeToken<EmoticonSetBean>() {
                    }.getType());
            if(emoticonSetBaseBean != null){
                // The source scheme, ASSETS or FILE, is stored on the set through
                // setUrlPrefixString.
                emoticonSetBaseBean.setUrlPrefixString(scheme);
                return emoticonSetBaseBean;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null is returned when reading or parsing throws, or when Gson yields no object, for
        // example for empty input.
        return null;
    }



}
