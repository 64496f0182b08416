// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.team.TeamService).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {

    List<Team> queryTeamListBlock();

    Team queryTeamBlock(String teamId);

    TeamMember queryTeamMemberBlock(String teamId, String account);
}
