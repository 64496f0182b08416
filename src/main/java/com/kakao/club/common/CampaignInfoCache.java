/*
 * Keeps the latest non-zero state of each campaign in SharedPreferences as a JSON map keyed by
 * campaignId, and ignores saves while the overdue flag is set.
 */
package com.kakao.club.common;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.vo.campaign.CampaignInfo;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播的活动信息
 */
public class CampaignInfoCache {

    /**
     * 设置缓存是否过期，并清空已缓存的活动信息
     */
    public static void setOverdue(boolean state) {
        SharedPreferencesUtils.getInstance().putBoolean("CampaignInfoOverdue", state);
        clearCampaignInfo();
    }

    public static boolean isOverdue() {
        // Defaults to true, so nothing is cached until setOverdue(false) has been called.
        return SharedPreferencesUtils.getInstance().getBoolean("CampaignInfoOverdue", true);
    }

    public static void saveCampaignInfo(CampaignInfo campaignInfo) {
        if (campaignInfo == null || isOverdue()) {
            return;
        }
        // Each save reads, edits and rewrites the whole map; a null parse result starts a fresh
        // map.
        String campaignsStr = SharedPreferencesUtils.getInstance().getString("CampaignInfo", "");
        Map<String, CampaignInfo> infos = JsonParseUtils.fromJson(campaignsStr, new TypeToken<HashMap<String, CampaignInfo>>() {
        }.getType());
        if (infos == null) {
            infos = new HashMap<>();
        }

        // State 0 removes the campaign and any other state adds or replaces it, so the map never
        // holds a 0 entry; a 0 for an unknown id leaves it unchanged.
        CampaignInfo info = infos.get(campaignInfo.campaignId);
        if (info == null) {
            if (campaignInfo.state != 0) {
                infos.put(campaignInfo.campaignId, campaignInfo);
            }
        } else {
            if (campaignInfo.state == 0) {
                infos.remove(campaignInfo.campaignId);
            } else {
                infos.put(campaignInfo.campaignId, campaignInfo);
            }
        }
        campaignsStr = JsonParseUtils.toJson(infos);
        SharedPreferencesUtils.getInstance().putString("CampaignInfo", campaignsStr);
    }

    public static void clearCampaignInfo() {
        SharedPreferencesUtils.getInstance().putString("CampaignInfo", "");
    }
}
