/*
 * Seeds a local emoticon database from the "chatemoji" asset the first time it runs, then serves
 * emoticons and their images from memory. initEmoticonsDB reads the asset lines, turns each
 * "content,image" line into EmoticonBean objects with ParseData, stores them as one set through
 * DBHelper and records a flag so seeding is not repeated. On every init it then loads a Drawable
 * for each stored url into the soft-reference cache. getEmotionBeans builds a static map from
 * content text to bean, and getFaceDrawable resolves a drawable-name uri to a resource id,
 * returning the cached image or loading it again.
 */
package com.easemob.imui.control.emotion.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dorvono.dorvono.utils.AbFileUtils;
import com.easemob.imui.control.emotion.bean.EmoticonBean;
import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.db.DBHelper;
import com.easemob.imui.control.emotion.inputbottom.Utils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 将表情的文字和与之对应的图片token数据放入到库中，将常用字符转换成表情 *方便
 */
public class FaceCoverUtil {

    /**
     * Keyed by drawable resource id, with soft references so the system can reclaim images under
     * memory pressure; a cleared entry is reloaded by getFaceDrawable.
     */
    public static SparseArray<SoftReference<Drawable>> faceDrawable = new SparseArray<SoftReference<Drawable>>();/*资源id对应的图片资源*/

    /**
     * Keyed by emoticon content text; when two rows share the same content, the one that comes
     * later in query order replaces the earlier.
     */
    private static HashMap<String, EmoticonBean> emoticonBeanList = null;/*表情的内存缓存，以空间换取时间*/
    private static FaceCoverUtil mFaceCoverUtil = null;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static FaceCoverUtil getInstance() {
        if (mFaceCoverUtil == null)
            mFaceCoverUtil = new FaceCoverUtil();
        return mFaceCoverUtil;
    }

    /*从表情文件读取的行*/
    private List<String> faceStrList = new ArrayList<String>();

    public HashMap<String, EmoticonBean> getEmotionBeans() {
        // Only the first call queries the database; later calls return the same map, so rows
        // inserted afterwards do not appear here.
        if (null == emoticonBeanList) {
            DBHelper dbHelper = new DBHelper(EmotionConfigueUtils.getContext());
            emoticonBeanList = new HashMap<String, EmoticonBean>();
            List<EmoticonBean> list = dbHelper.queryAllEmoticonBeans();
            for (EmoticonBean emoticonBean : list) {
                emoticonBeanList.put(emoticonBean.getContent(), emoticonBean);
            }
            dbHelper.cleanup();
        }
        return emoticonBeanList;
    }

    public EmoticonBean queryEmotionBeanFromDBByContent(String content) {
        HashMap<String, EmoticonBean> hashMap = getEmotionBeans();
        // Returns null when no emoticon has exactly this content string.
        EmoticonBean emoticonBean = hashMap.get(content);
        return emoticonBean;
    }

    DBHelper dbHelper = new DBHelper(EmotionConfigueUtils.getContext());

    /*初始化表情数据*/
    public void initEmoticonsDB() {
        // The flag kept by Utils is set only after the set has been inserted, so the asset is
        // parsed and stored once per install.
        if (!Utils.isInitDb(EmotionConfigueUtils.getContext())) {
            DBHelper dbHelper = new DBHelper(EmotionConfigueUtils.getContext());
            // With onlineId 0 and the DRAWABLENAME scheme, each line's image name becomes a
            // drawable-name uri.
            ArrayList<EmoticonBean> emotions = ParseData(getEmojiFile(EmotionConfigueUtils.getContext()), 0L, EmotionConfigueUtils.Scheme.DRAWABLENAME);/*加载默认表情*/
            EmoticonSetBean emoticonSetBean = new EmoticonSetBean("emoji", "sysinitemoji", 3, 7);
            emoticonSetBean.setIconUri("drawablename://icon_emoji");
            emoticonSetBean.setItemPadding(20);
            emoticonSetBean.setVerticalSpacing(10);
            emoticonSetBean.setShowDelBtn(true);
            emoticonSetBean.setEmoticonList(emotions);
            dbHelper.insertEmoticonSet(emoticonSetBean);
            dbHelper.cleanup();
            Utils.setIsInitDb(EmotionConfigueUtils.getContext(), true);
        }
        // Runs even when the database was already seeded, so the drawable cache is warmed on every
        // init.
        setFaceDrawable();
    }

    /*解析所有表情，放入缓存中*/
    private void setFaceDrawable() {
        DBHelper dbHelper = new DBHelper(EmotionConfigueUtils.getContext());
        List<String> list = dbHelper.getEmotionUrls();
        dbHelper.cleanup();
        for (String url : list) {
            putSingleDrawable(url);
        }
    }


    /**
     * 通过uri获得对应的图片资源
     */
    public Drawable getFaceDrawable(Context context, String uri) {
        String imgName = EmotionConfigueUtils.Scheme.DRAWABLENAME.crop(uri);
        // getIdentifier returns 0 when the package has no drawable with this name.
        int resId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());

        SoftReference<Drawable> reference = faceDrawable.get(resId);
        // A reference can still be present after its Drawable has been collected, so both the
        // reference and its referent are checked.
        if (null != reference && null != reference.get()) {
            return reference.get();
        } else {
            return putSingleDrawable(uri);
        }
    }

    private Drawable putSingleDrawable(String uri) {
        String imgName = EmotionConfigueUtils.Scheme.DRAWABLENAME.crop(uri);
        int resId = EmotionConfigueUtils.getContext().getResources().getIdentifier(imgName, "drawable", EmotionConfigueUtils.getContext().getPackageName());

        Drawable d = EmotionConfigueUtils.getContext().getResources().getDrawable(resId);
        if (null != d) {
            // Every emoticon is given the same square bounds, so each one draws at a uniform size.
            d.setBounds(0, 0, EmotionConfigueUtils.getEmotionSize(), EmotionConfigueUtils.getEmotionSize());
            SoftReference<Drawable> reference = new SoftReference<Drawable>(d);
            // Stored under the resource id so that the lookup in getFaceDrawable finds it.
            faceDrawable.put(resId, reference);

        }
        return d;
    }


    /**
     * 解析表情行（"内容,图片名"），生成content与uri对应的表情
     */
    public static ArrayList<EmoticonBean> ParseData(List<String> langs, long onlineId, EmotionConfigueUtils.Scheme scheme) {
        ArrayList<EmoticonBean> list = null;
        try {
            list = new ArrayList<EmoticonBean>();
            for (int i = 0; i < langs.size(); i++) {
                if (TextUtils.isEmpty(langs.get(i)))
                    continue;
                // Because getLangTypeCount is 1, a line needs exactly two comma fields. For
                // example, "a,b.png" gives content "a" and image "b.png", while lines with any
                // other field count are skipped.
                String[] splits = langs.get(i).trim().toString().split(",");
                if (splits == null || splits.length != Language.getLangTypeCount() + 1)
                    continue;
                int index = Language.getLangTypeCount();
                String uri = null;
                if (scheme == EmotionConfigueUtils.Scheme.DRAWABLENAME) {
                    // Resource names carry no extension, so everything from the last dot onward is
                    // dropped: "b.png" is wrapped as "b".
                    if (splits[index].contains(".")) {
                        uri = scheme.wrap(splits[index].substring(0, splits[index].lastIndexOf(".")));
                    } else {
                        uri = scheme.wrap(splits[index]);
                    }
                } else {
                    uri = scheme.wrap(splits[index]);
                }
                // One bean is made per language column; column 0 is tagged with the zh code, and
                // any further columns would be tagged unknow.
                for (int j = 0; j < Language.getLangTypeCount(); j++) {
                    String content = splits[j];
                    String lang = Language.unknow.getLanguage();
                    EmoticonBean bean = null;
                    if (j == 0) {
                        lang = Language.zh.getLanguage();
                        bean = new EmoticonBean(onlineId, uri, content, lang);
                    } else {
                        bean = new EmoticonBean(onlineId, uri, content, lang);
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Appends every line of the asset, decoded as UTF-8, to faceStrList and returns that list; an
     * IOException makes it return null.
     */
    private List<String> getEmojiFile(Context mContext) {

        InputStream in = null;
        try {
            in = mContext.getResources().getAssets().open("chatemoji");
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String str = null;
            while ((str = br.readLine()) != null) {
                faceStrList.add(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the underlying asset stream in the finally block releases it on both the
            // success and the failure paths.
            AbFileUtils.closeQuietly(in);
        }
        return faceStrList;

    }

    //获取中英文标记集合
    public static enum Language {
        zh("zh_cn"),//中文表情
        en("en_us"),
        unknow("unknow");

        private String language;

        /**
         * Fixed at 1, so ParseData reads only the zh column even though an en constant exists.
         */
        public static int getLangTypeCount() {
            return 1;
        }

        Language(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }
    }

}
