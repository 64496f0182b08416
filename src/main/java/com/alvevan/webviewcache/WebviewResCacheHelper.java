/*
 * Keeps local copies of web assets listed in a remote manifest and serves them to a WebView
 * instead of loading them from the network. preload fetches a config list and picks each config's
 * entry for the given environment. It then fetches that entry's manifest, turns it into URL-keyed
 * ResourceItem entries in the static resourceMap, and downloads only what changed. Download
 * callbacks set each entry's downloaded flag, and interceptRequest answers only entries whose flag
 * is set, building the response from the local file. persistResourceMap writes the map to the
 * download manifest path that preload last set, so the next preload can skip assets already on
 * disk. resourceMap is shared across download threads and is guarded by synchronizing on the map
 * itself.
 */
package com.alvevan.webviewcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewResCacheHelper {

	private static String TAG = "WebviewResCacheHelper";

    //	缓存资源集合
    public static HashMap<String, ResourceItem> resourceMap = new HashMap<String, ResourceItem>();

    //    缓存路径
    private static String cacheDir;
    //    资源目录
    private static String resourceDir;
    //    最新清单文件
    private static String manifestFile;
    //    下载清单文件
    private static String downloadManifestFile;
    //    rootHtmlFile文件
    private static String rootHtmlFile;

    /**
     * Shared Gson instance used to write and read the download manifest.
     */
    private static Gson gson = new Gson();

    /**
     * Shared callback for every asset download: it flags the entry under the asset URL, since
     * resourceMap keys assets by URL; string results are ignored.
     */
    private static DownLoadCallBack resourceCallback = new DownLoadCallBack() {

        @Override
        public void onFileLoaded(String url, String filePath, boolean result) {
            markDownloaded(url, result);
        }

        @Override
        public void onStringLoaded(String url, String configJson) {

        }
    };

	/**
	 * Works entirely asynchronously: the config list, each manifest and each asset are fetched on
	 * DownloadUtil's pool, and this method returns at once. env selects which ConfigData of each
	 * config is used.
	 */
	public static void preload(final Context context, String cacheUrl, final String env) {
        cacheDir = getCacheRoot(context) + File.separator;
        DownloadUtil.getInstance().downloadAsString(cacheUrl, new DownLoadCallBack() {
            @Override
            public void onFileLoaded(String url, String filePath, boolean result) {

            }

            @Override
            public void onStringLoaded(String url, String configJson) {
                if (TextUtils.isEmpty(configJson)) {
                    return;
                }
                // Expects a JSON array of CacheConfigBean; a JSON null gives null here and nothing
                // is done.
                List<CacheConfigBean> configs = new Gson().fromJson(configJson, new TypeToken<List<CacheConfigBean>>() {
                }.getType());
                if (configs == null) {
                    return;
                }
                for (CacheConfigBean config : configs) {
                    // Each config gets its own folder at cacheRoot/name/env. A name such as ../x,
                    // whose folder would resolve outside the cache root, is skipped by
                    // isWithinDir.
                    String configDir = cacheDir + config.name + File.separator + env;
                    if (!isWithinDir(cacheDir, configDir)) {
                        continue;
                    }
                    resourceDir = configDir;
                    manifestFile = resourceDir + File.separator + "asset-manifest.json";
                    downloadManifestFile = resourceDir + File.separator + "asset-manifest-download.json";
                    rootHtmlFile = resourceDir + File.separator + "rootHTML_android.html";
                    // These final copies pin this config's paths for the callbacks below, because
                    // later loop passes overwrite the static fields, often before those callbacks
                    // run.
                    final String configResourceDir = resourceDir;
                    final String configManifestFile = manifestFile;
                    final String configDownloadManifestFile = downloadManifestFile;
                    final String configRootHtmlFile = rootHtmlFile;
                    CacheConfigBean.ConfigData configData = null;
                    // Several env names share one stage: dev or debug, test or verification, pre
                    // or beta, release or v5. Any other env matches nothing, so every config is
                    // skipped.
                    if (env.equals("dev") || env.equals("debug")) {
                        configData = config.devConfig;
                    } else if (env.equals("test") || env.equals("verification")) {
                        configData = config.testConfig;
                    } else if (env.equals("pre") || env.equals("beta")) {
                        configData = config.preConfig;
                    } else if(env.equals("release") || env.equals("v5")){
                        configData = config.releaseConfig;
                    }
                    if (configData == null) {//no config for this env
                        continue;
                    }
                    final String resourceUrl = configData.url;
                    // A disabled stage gets no download and no cleanup, so files already cached
                    // for it stay on disk.
                    if (!configData.enabled) {
                        continue;
                    }
                    DownloadUtil.getInstance().downloadAsString(resourceUrl, new DownLoadCallBack() {
                        @Override
                        public void onFileLoaded(String url, String filePath, boolean result) {

                        }

                        @Override
                        public void onStringLoaded(String url, String jsonString) {
                            if (TextUtils.isEmpty(jsonString)) {
                                Log.i(TAG, "WebviewResCacheHelper-doResultString-download-error");
                                return;
                            }
                            try {
                                // getString throws when the manifest has no buildTime; that lands
                                // in the JSONException catch and abandons this config.
                                String buildTime = new JSONObject(jsonString).getString("buildTime");
                                String currentManifestContent = FileUtil.readText(configManifestFile);
                                // result 0 lets unchanged assets be skipped. It needs both
                                // manifests to carry the same buildTime, so a first run or a new
                                // build downloads every asset again.
                                int result = 1;//0-No 1-Yes
                                //两版本的buildTime一致，则认为不需要更新
                                if (!TextUtils.isEmpty(buildTime) && !TextUtils.isEmpty(currentManifestContent) && buildTime.equals(new JSONObject(currentManifestContent).getString("buildTime"))) {
                                    result = 0;
                                }
                                //解析最新清单文件，获得一个需要下载的资源map
                                HashMap<String, ResourceItem> newResourceMap = parseManifest(jsonString, configResourceDir);
                                //读取上次已下载的资源清单-内存集合序列化进行json反序列化
                                String downlaodManifestContent = FileUtil.readText(configDownloadManifestFile);
                                // downloadedMap stays null on a first run or when the saved record
                                // fails to parse, so nothing counts as cached and nothing is
                                // cleaned up.
                                HashMap<String, ResourceItem> downloadedMap = null;
                                if (!TextUtils.isEmpty(downlaodManifestContent)) {
                                    downloadedMap = parseResourceMap(downlaodManifestContent);
                                }
                                // New entries replace any earlier ones under the same URL; the
                                // lock keeps this merge apart from interceptRequest and the
                                // download callbacks.
                                synchronized (resourceMap) {
                                    resourceMap.putAll(newResourceMap);
                                }
                                //有一个rootHTML的资源需要单独下载，它一般是存在于文件夹目录之外的
                                String rootHTMLUrl = new JSONObject(jsonString).optString("rootHTML_android");
                                if (!TextUtils.isEmpty(rootHTMLUrl)) {
                                    if (rootHTMLUrl.contains("/")) {
                                        //可以找到rootURL的文件夹路径
                                        String rootUrl = rootHTMLUrl.substring(0, rootHTMLUrl.lastIndexOf("/"));
                                        // The root page is stored under its folder URL: for
                                        // x/app/index.html the key is x/app, the same key
                                        // interceptRequest derives from a request for x/app/#. The
                                        // file lands at rootHTML_android.html in the config
                                        // folder.
                                        ResourceItem resourceItem = new ResourceItem(configRootHtmlFile, rootHTMLUrl, "", buildTime);
                                        synchronized (resourceMap) {
                                            resourceMap.put(rootUrl, resourceItem);
                                        }
                                        // This download runs even when buildTime is unchanged, and
                                        // its callback recomputes the same folder key from the URL
                                        // to flag the entry.
                                        DownloadUtil.getInstance().download(rootHTMLUrl, configRootHtmlFile, new DownLoadCallBack() {
                                            @Override
                                            public void onFileLoaded(String url, String filePath, boolean result) {
                                                //取得当前资源所在文件夹的文件夹路径形式的key，标记为已下载
                                                String key = url.substring(0, url.lastIndexOf("/"));
                                                markDownloaded(key, result);
                                            }

                                            @Override
                                            public void onStringLoaded(String url, String jsonString) {

                                            }
                                        });
                                    }
                                }
                                Set<Map.Entry<String, ResourceItem>> entrySet = newResourceMap.entrySet();
                                for (Iterator<Map.Entry<String, ResourceItem>> it = entrySet.iterator(); it.hasNext(); ) {
                                    Map.Entry<String, ResourceItem> entry = it.next();
                                    ResourceItem item = entry.getValue();
                                    // isCached is evaluated first, so a match is removed from
                                    // downloadedMap even when result is 1 and the asset is then
                                    // downloaded again.
                                    if (isCached(item, downloadedMap, entry.getKey().toString()) && result == 0) {
                                        item.setDownloaded(true);
                                    } else {
                                        // resourceCallback sets the flag later; until then
                                        // interceptRequest leaves this URL to the network.
                                        DownloadUtil.getInstance().download(item.getUrl(), item.getPath(), resourceCallback);
                                    }
                                }
                                //清除废弃资源
                                if (downloadedMap != null) {
                                    Set<Map.Entry<String, ResourceItem>> entries = downloadedMap.entrySet();
                                    for (Iterator<Map.Entry<String, ResourceItem>> it = entries.iterator(); it.hasNext(); ) {
                                        Map.Entry<String, ResourceItem> entry = it.next();
                                        if (entry.getValue() != null) {
                                            ResourceItem rItem = entry.getValue();
                                            // A file is deleted only when its URL left the
                                            // manifest, it is not the root page, and its path lies
                                            // under this config's folder; entries matched by
                                            // isCached were already removed from downloadedMap.
                                            if (!newResourceMap.containsKey(entry.getKey()) && !configRootHtmlFile.equals(rItem.getPath())
                                                    && rItem.getPath().startsWith(configResourceDir + File.separator)) {
                                                FileUtil.deleteRecursively(new File(rItem.getPath()));
                                            }
                                        }
                                    }
                                }

                                // Saved as the reference for the next run's buildTime check; the
                                // downloads started above may still be running at this point.
                                FileUtil.writeText(configManifestFile, jsonString);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    //获取Android中可用的存储空间-----1.内部存储  2.外部存储
    private static String getCacheRoot(Context context) {

        // The external cache is used when storage is mounted or cannot be removed; otherwise the
        // app's internal cache is used. Both get a webviewcache subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir().getPath() + File.separator + "webviewcache";
        } else {
//        	/data/data/包名/cache/webviewcache
            return context.getCacheDir().getPath() + File.separator + "webviewcache";
        }
    }

    //解析最新清单文件，获得一个需要下载的资源map
    private static HashMap<String, ResourceItem> parseManifest(String manifestJson, String resourceDir) {
        // Every top-level key other than buildTime and rootHTML_android is a relative file path
        // whose value is that file's URL, and the result maps URL to item. For example, key
        // css/app.css becomes the path resourceDir/css/app.css.
        HashMap<String, ResourceItem> map = new HashMap<String, ResourceItem>();
        try {
            //调用JSONObject构造函数，把json字符串转换为json对象
            JSONObject jsonObject = new JSONObject(manifestJson);
            // A missing buildTime throws here and yields an empty map, so nothing from this
            // manifest is cached.
            String buildTime = (String) jsonObject.get("buildTime");
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (!"buildTime".equals(key) && !"rootHTML_android".equals(key)) {
                    try {
                        String url = (String) jsonObject.get(key);
                        /**
                         *获得单个文件资源名比如static/js/main.d24781c9.chunk.js
                         */
                        String itemPath = resourceDir + File.separator + key;
                        // Drops keys such as ../../x that would resolve outside resourceDir.
                        if (!isWithinDir(resourceDir, itemPath)) {
                            continue;
                        }
                        ResourceItem resourceItem = new ResourceItem(itemPath, url, "", buildTime);
                        map.put(url, resourceItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    //判断路径是否位于指定目录之内
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            // Canonical paths resolve .. segments and symlinks before comparing, and the separator
            // suffix makes the base itself and siblings like base2 fail. For example, base /c with
            // path /c/a/../../d resolves to /d and returns false.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            e.printStackTrace();
            return false;
        }
    }

    //数据接收-拿请求url在map集合内找对应资源（在本地缓存中找）
    public static WebResourceResponse interceptRequest(String requestUrl) {
        // Until a manifest has been merged, the map is empty and every request goes to the
        // network.
        if (resourceMap == null || resourceMap.isEmpty()) {
            return null;
        }
        Log.i(TAG, "requestUrl=" + requestUrl);
        // Strips a trailing /# so a hash-routed root request such as x/app/# looks up x/app, the
        // key used for the root page.
        if (requestUrl.endsWith("/#")) {
            requestUrl = requestUrl.substring(0, requestUrl.indexOf("/#"));
            Log.i(TAG, "rootUrl=" + requestUrl);
        }

        ResourceItem item;
        synchronized (resourceMap) {
            item = resourceMap.get(requestUrl);
        }
        WebResourceResponse response = null;
        // Entries still downloading, or whose download failed, are not served.
        if (item != null && item.isDownloaded()) {
            response = buildResponse(item.getPath());
        }
        if (response != null) {
            Log.i(TAG, "shouldInterceptRequest-replacefilepath=" + item.getPath());
        }
        return response;
    }

    //持久化资源清单，将资源map序列化为json字符串，写入清单文件
    public static void persistResourceMap() {
        // Writes only a non-empty map, to the download manifest path of the last config preload
        // processed, so preload must have set that path first. The lock keeps the snapshot
        // consistent with concurrent callbacks.
        synchronized (resourceMap) {
            if (resourceMap.size() > 0) {
                FileUtil.writeText(downloadManifestFile, gson.toJson(resourceMap));
            }
        }
    }

    //    构造Response
    private static WebResourceResponse buildResponse(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String contentType = null;
        // The content type comes from the path text alone: .html matches anywhere in the path,
        // while js, css and png also allow a query after the extension.
        if (path.contains(".html")) {
            contentType = "text/html";
        } else if (path.endsWith(".js") || path.contains(".js?") || path.contains("getscript?")) {
            contentType = "application/javascript";
        } else if (path.endsWith(".css") || path.contains(".css?")) {
            contentType = "text/css";
        } else if (path.endsWith(".png") || path.contains(".png?")) {
            contentType = "image/png";
        }
        // Other types are not served: the opened stream is closed, and null lets the WebView load
        // the resource normally.
        if (TextUtils.isEmpty(contentType)) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        // The stream stays open for the WebView to read; utf-8 is given as the encoding for every
        // type.
        return new WebResourceResponse(contentType, "utf-8", inputStream);
    }

    //反序列化JSON字符串为资源集合
    private static HashMap<String, ResourceItem> parseResourceMap(String json) {
        Type type = new TypeToken<HashMap<String, ResourceItem>>() {
        }.getType();
        HashMap<String, ResourceItem> resourceMap = null;
        try {
            // Any parse failure returns null, which preload treats as having no previous download
            // record.
            resourceMap = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceMap;
    }

    //标记资源已下载
    private static void markDownloaded(String url, boolean result) {
        synchronized (resourceMap) {
            // Unknown URLs are ignored; a false result also clears a flag set earlier.
            if (resourceMap != null && resourceMap.containsKey(url)) {
                ResourceItem resourceItem = resourceMap.get(url);
                if (resourceItem != null) {
                    resourceItem.setDownloaded(result);
                }
            }
        }
	}

	//下载的文件已经缓存过了
	private static boolean isCached(ResourceItem item, Map<String, ResourceItem> downloadedMap, String key) {

		// A key counts as cached when the saved record marks it downloaded and a file still exists
		// at the new item's path. A hit is removed from downloadedMap, so the cleanup pass skips
		// it.
		if (downloadedMap != null && downloadedMap.containsKey(key)) {
			File file = new File(item.getPath());
			if (file.exists()) {
				ResourceItem downloadedItem = downloadedMap.get(key);
				/** 需要第一次下载完成成功标记为true才会命中
				 * 未更新的资源会命中此处return true
				 * 更新后，需要下载的资源则会在最后一步else下载
				 * */
				if (downloadedItem != null && downloadedItem.isDownloaded()) {
					downloadedMap.remove(key);
					return true;
				}
			}
		}
		return false;
	}
	
}
