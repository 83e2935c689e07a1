// Stand-in for the emulator, not the real one.
package com.eu.habbo.habbohotel.users;

import lombok.*;

@AllArgsConstructor @Getter
public class HabboInfo {
    private int id;
    private String username;
}
