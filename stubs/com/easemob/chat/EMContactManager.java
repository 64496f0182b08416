// Stand-in for the Easemob IM SDK (com.easemob.chat.EMContactManager): the black list, kept in
// memory by the stand-in chat server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    private final List<String> blackList = new ArrayList<String>();

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores both, never fails; the SDK asks the chat server and may throw EaseMobException.
     */
    public synchronized void addUserToBlackList(String userName, boolean both) throws EaseMobException {
        if (!blackList.contains(userName)) {
            blackList.add(userName);
        }
    }

    public synchronized void deleteUserFromBlackList(String userName) throws EaseMobException {
        blackList.remove(userName);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }
}
