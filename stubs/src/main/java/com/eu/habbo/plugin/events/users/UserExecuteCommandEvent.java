// Stand-in for the emulator, not the real one.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;
import lombok.*;

@AllArgsConstructor
public class UserExecuteCommandEvent {
    public Habbo habbo;
    public Command command;
    public String[] params;

    @AllArgsConstructor
    public static class Command {
        public String permission;
    }
}
