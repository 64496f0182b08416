/*
 * Thin adapter over DownThreadHelper for the update service's download records. It converts each
 * stored DownloadThreadInfo row into a DownloadInfo on read, and passes DownloadInfo, which must
 * therefore be a DownloadThreadInfo, straight through on write.
 */
package com.xg.appupdate.db;

import android.content.Context;

import com.xg.appupdate.bean.DownloadInfo;
import com.xg.appupdate.bean.DownloadThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新服务（service.UpdateService）使用的下载记录，存在 DownThreadHelper 的同一个库中
 */
public class DownloadDatabase {

    private DownThreadHelper helper;

    public DownloadDatabase(Context context) {
        // Each instance builds its own helper, so the helper's synchronized locks do not span two
        // DownloadDatabase objects.
        helper = new DownThreadHelper(context);
    }

    public List<DownloadInfo> queryByUrl(String url) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadThreadInfo info : helper.queryByUrl(url)) {
            list.add(new DownloadInfo(info));
        }
        return list;
    }

    public boolean exists(int id, String url) {
        return helper.exists(id, url);
    }

    public void insert(DownloadInfo info) {
        helper.insert(info);
    }

    public void updateFinished(int id, String url, int finished) {
        helper.updateFinished(id, url, finished);
    }

    public void delete(int id, String url) {
        helper.delete(id, url);
    }

    public void deleteAll() {
        helper.deleteAll();
    }
}
