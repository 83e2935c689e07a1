// Stand-in for the emulator, not the real one.
package com.eu.habbo.plugin.events.users;

import com.eu.habbo.habbohotel.users.Habbo;
import lombok.*;

@AllArgsConstructor
public class UserEnterRoomEvent {
    public Habbo habbo;
    public Room room;

    @AllArgsConstructor @Getter
    public static class Room {
        private int id;
        private String name;
    }
}
