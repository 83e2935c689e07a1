package com.pridaza.discordroomban;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.*;
import com.eu.habbo.plugin.events.emulator.*;
import com.eu.habbo.plugin.events.support.*;
import com.eu.habbo.plugin.events.users.*;
import discord.DiscordStandIn;
import org.junit.jupiter.api.*;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

class DiscordRoomBanTest {
    static List<String> posts = new Vector<>();
    static int port;
    Habbo bob = HabboManager.getHabbo("bob"), alice = HabboManager.getHabbo("alice");

    // The webhooks go to the Discord stand-in before the defaults.
    @BeforeAll
    static void enable() throws Exception {
        port = DiscordStandIn.start(0, posts::add).getAddress().getPort();
        for (String kind : new String[] { "unban", "enter", "exit", "ban" })
            Emulator.getConfig().register("discord.webhooks." + kind + ".url", "http://localhost:" + port + "/" + kind);
        new DiscordRoomBan().onEnable();
        fire(new EmulatorLoadedEvent());
    }

    static void fire(Object event) {
        Emulator.getPluginManager().fireEvent(event);
    }

    static void posted(String kind, String content) {
        assertEquals("[/" + kind + " {\"content\":\"" + content
                + "\",\"username\":\"Webhooks!\",\"avatar_url\":\"https://i.imgur.com/O5kafm9.png\"}]", posts.toString());
        posts.clear();
    }

    @Test
    void registersDefaultsWhenLoadedOrAtOnceWhenReady() {
        assertEquals(8, Emulator.getConfig().size());
        Emulator.getTexts().clear();
        Emulator.isReady = true;
        new DiscordRoomBan().onEnable();
        assertEquals(8, Emulator.getTexts().size());
    }

    @Test
    void pluginJsonNamesThePlugin() {
        Scanner json = new Scanner(getClass().getResourceAsStream("/plugin.json"));
        assertTrue(json.nextLine().contains("\"main\": \"" + DiscordRoomBan.class.getName()));
    }

    @Test
    void reportsUnban() {
        fire(new UserExecuteCommandEvent(bob, new UserExecuteCommandEvent.Command("cmd_unban"), new String[] { "unban", "alice" }));
        posted("unban", "bob has executed the following command: unban alice ");
    }

    @Test
    void reportsEnter() {
        fire(new UserEnterRoomEvent(alice, new UserEnterRoomEvent.Room(7, "Lobby")));
        posted("enter", "alice has entered the room: Lobby");
    }

    @Test
    void reportsExitAsValidJson() {
        fire(new UserExitRoomEvent(HabboManager.getHabbo("a\"b\\c\n")));
        posted("exit", "a\\u0022b\\u005cc\\u000a has exited the room");
    }

    @Test
    void reportsBan() {
        Emulator.getTexts().setProperty("discord.webhooks.ban.text", "%user% has banned %banned%: %reason%");
        fire(new SupportUserBannedEvent(bob, new SupportUserBannedEvent.Ban(alice.getHabboInfo().getId(), "spamming")));
        posted("ban", "bob has banned alice: spamming");
    }

    // Another command posts nothing; a refused post stays in the handler.
    @Test
    void postsNothingForOtherCommandsOrWhenRefused() {
        fire(new UserExecuteCommandEvent(bob, new UserExecuteCommandEvent.Command("cmd_about"), null));
        Emulator.getConfig().setProperty("discord.webhooks.exit.url", "http://localhost:1/exit");
        fire(new UserExitRoomEvent(bob));
        Emulator.getConfig().setProperty("discord.webhooks.exit.url", "http://localhost:" + port + "/exit");
        assertTrue(posts.isEmpty());
    }
}
