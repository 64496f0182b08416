/*
 * Looks up teams and team members through the NIM TeamService blocking queries and keeps each
 * non-null result in a concurrent map, so later lookups skip the query. Members are keyed by team
 * id and account joined with "@", so one account in two teams is cached twice. The name helpers
 * build on these lookups: a member's team nick comes first, and the user display name from
 * NimUserInfoCache is the fallback. clear empties both maps, and nothing else removes entries.
 */
package com.obratro.im.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群与群成员资料缓存：按需从本地库查询后缓存
 */
public class TeamDataCache {

    private static TeamDataCache instance;

    private final Map<String, Team> id2TeamMap = new ConcurrentHashMap<>();
    private final Map<String, TeamMember> memberMap = new ConcurrentHashMap<>();

    public static synchronized TeamDataCache getInstance() {
        if (instance == null) {
            instance = new TeamDataCache();
        }
        return instance;
    }

    /**
     * 读出已加入的全部群
     */
    public void buildCache() {
        // Blocking query of every joined team, run on the calling thread; null teams or ids are
        // skipped because ConcurrentHashMap rejects null keys.
        List<Team> teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
        if (teams != null) {
            for (Team team : teams) {
                if (team != null && team.getId() != null) {
                    id2TeamMap.put(team.getId(), team);
                }
            }
        }
    }

    public void clear() {
        id2TeamMap.clear();
        memberMap.clear();
    }

    public Team getTeamById(String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            return null;
        }
        Team team = id2TeamMap.get(teamId);
        // A null result is not stored, so a team that isn't found is queried again on every call.
        if (team == null) {
            team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            if (team != null) {
                id2TeamMap.put(teamId, team);
            }
        }
        return team;
    }

    public TeamMember getTeamMember(String teamId, String account) {
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(account)) {
            return null;
        }
        // For example, team "123" and account "abc" give the key "123@abc".
        String key = teamId + "@" + account;
        TeamMember member = memberMap.get(key);
        if (member == null) {
            member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
            if (member != null) {
                memberMap.put(key, member);
            }
        }
        return member;
    }

    /**
     * 群名称；没有名称时返回群ID
     */
    public String getTeamName(String teamId) {
        Team team = getTeamById(teamId);
        // Falls back to teamId itself, which is null or empty when teamId was.
        return team == null || TextUtils.isEmpty(team.getName()) ? teamId : team.getName();
    }

    /**
     * 群成员在群里显示的名字：群昵称，没有时用用户显示名
     */
    public String getTeamMemberDisplayName(String teamId, String account) {
        String nick = getTeamNick(teamId, account);
        return TextUtils.isEmpty(nick) ? NimUserInfoCache.getInstance().getUserDisplayName(account) : nick;
    }

    public String getDisplayName(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }

    /**
     * 通知栏显示的名字：只用群昵称，没有时返回null交给SDK
     */
    public String getDisplayNameForNotifier(String teamId, String account) {
        return getTeamNick(teamId, account);
    }

    private String getTeamNick(String teamId, String account) {
        TeamMember member = getTeamMember(teamId, account);
        return member == null ? null : member.getTeamNick();
    }
}
