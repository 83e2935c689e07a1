// Stand-in for the emulator, not the real one.
package com.eu.habbo.habbohotel.users;

import java.util.*;

public class HabboManager {
    private static List<String> usernames = new ArrayList<>();

    /**
     * Any unknown name gets a new id here, whereas the emulator returns null for users who are not
     * online.
     */
    public static Habbo getHabbo(String username) {
        if (!usernames.contains(username))
            usernames.add(username);
        return new Habbo(getOfflineHabboInfo(usernames.indexOf(username) + 1));
    }

    public static HabboInfo getOfflineHabboInfo(int userId) {
        return userId > 0 && userId <= usernames.size() ? new HabboInfo(userId, usernames.get(userId - 1)) : null;
    }
}
