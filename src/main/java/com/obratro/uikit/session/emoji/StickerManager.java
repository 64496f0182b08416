/*
 * Lists sticker categories from the app's assets on first use. init scans each subfolder of
 * "sticker" once and keeps those with at least one entry. getCategories returns a read-only
 * snapshot, and getStickerAssetPath builds an asset path from a category and a file name.
 */
package com.obratro.uikit.session.emoji;

import android.content.res.AssetManager;

import com.obratro.im.TIClientHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 贴图表情：assets/sticker下每个子目录为一类，目录中的图片为该类的贴图
 */
public class StickerManager {
    private static final String STICKER_DIR = "sticker";

    private static StickerManager instance;

    private final List<String> categories = new ArrayList<>();
    private boolean inited;

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    /**
     * 读出贴图分类；多次调用只读一次
     */
    public synchronized void init() {
        if (inited) {
            return;
        }
        // Set before scanning, so after an IOException the list may be partly filled and init is
        // not retried.
        inited = true;
        AssetManager assets = TIClientHelper.getContext().getAssets();
        try {
            String[] names = assets.list(STICKER_DIR);
            if (names != null) {
                for (String name : names) {
                    String[] files = assets.list(STICKER_DIR + "/" + name);
                    if (files != null && files.length > 0) {
                        categories.add(name);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<String> getCategories() {
        // Copied under the lock, so callers neither see nor change later updates.
        return Collections.unmodifiableList(new ArrayList<>(categories));
    }

    /**
     * 贴图在assets中的路径
     */
    public String getStickerAssetPath(String category, String name) {
        // For example, category "c" and name "s.png" give "sticker/c/s.png".
        return STICKER_DIR + "/" + category + "/" + name;
    }
}
