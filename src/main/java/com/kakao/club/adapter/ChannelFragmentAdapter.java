/*
 * Supplies one FragmentClubChannel page per channel to a fragment pager. Each page is created
 * once, given the channel's columnId under "channelId", and cached under the id from getItemId.
 * Positions 0 and 1 use their own index as the id; every later channel uses its numeric columnId
 * plus 10. getItemPosition keeps fragments that still match a position and drops the rest from the
 * cache, so the pager rebuilds them.
 */
package com.kakao.club.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.kakao.club.fragment.FragmentClubChannel;
import com.kakao.club.vo.Channel;
import com.dorvono.dorvono.utils.AbStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChannelFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Channel> channels;
    /**
     * Keyed by getItemId rather than by position, so a page follows its channel id.
     * getChannelFragment reads the same map and returns null for a page that has not been created
     * yet.
     */
    private Map<Long, FragmentClubChannel> fragmentCache = new HashMap<>();

    public ChannelFragmentAdapter(FragmentManager fm, ArrayList<Channel> channels) {
        super(fm);
        this.channels = channels;
    }

    public FragmentClubChannel getChannelFragment(int position) {
        long id = getItemId(position);
        return fragmentCache.get(id);
    }

    @Override
    public Fragment getItem(int position) {
        long id = getItemId(position);
        //缓存
        if (fragmentCache.get(id) != null) {
            return fragmentCache.get(id);
        }

        FragmentClubChannel fragment = new FragmentClubChannel();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channels.get(position).columnId);
        fragment.setArguments(bundle);
        fragmentCache.put(id, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        if (channels == null) {
            return 0;
        }
        return channels.size();
    }

    @Override
    public long getItemId(int position) {
        // Example: a channel at position 3 with columnId "5" gets id 15, while positions 0 and 1
        // always get ids 0 and 1 whatever their columnId.
        if (position == 0 || position == 1) {
            return position;
        } else if (channels != null) {
            //位置不为0或者1,取id
            return AbStringUtils.toLong(channels.get(position).columnId) + 10;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // Calling getItem for each position can create and cache a fragment for any position not
        // yet built, as a side effect of this lookup.
        for (int i = 0; i < getCount(); i++) {
            Log.e("hahasss","count:" + getCount() + ", index =" + i);
            if (getItem(i).equals(fragment)) {
                return i;
            }
        }

        Iterator<Map.Entry<Long, FragmentClubChannel>> it = fragmentCache.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, FragmentClubChannel> entry = it.next();
            // The stale fragment is taken out of the cache so a later getItem builds a new one.
            // The loop breaks right after removing, because it changed the map outside the
            // iterator.
            if (entry.getValue().equals(fragment)) {
                fragmentCache.remove(entry.getKey());
                break;
            }
        }
        // POSITION_NONE tells the pager this fragment no longer has a place and should be removed.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels != null ? channels.get(position).title : super.getPageTitle(position);
    }
}
