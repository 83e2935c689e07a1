// Stand-in for the emulator, not the real one.
package com.eu.habbo.plugin.events.support;

import com.eu.habbo.habbohotel.users.Habbo;
import lombok.*;

@AllArgsConstructor
public class SupportUserBannedEvent {
    public Habbo moderator;
    public Ban ban;

    @AllArgsConstructor
    public static class Ban {
        public int userId;
        public String reason;
    }
}
