/*
 * Forwards hotel events to Discord webhooks. Each handler checks its event for the fields it
 * needs, fills a message template from the emulator's text registry with usernames or room data,
 * and posts it with a webhook URL and avatar from config and a sender name from texts. Handlers
 * are static and only receive events after onEnable registers this listener. The keys they read
 * are registered by checkDatabase, which runs either at enable time, if the emulator is already
 * ready, or from the emulator-loaded event, reached through the static INSTANCE.
 */
package com.pridaza.discordroomban;

import com.eu.habbo.Emulator;
import com.eu.habbo.habbohotel.users.Habbo;
import com.eu.habbo.habbohotel.users.HabboInfo;
import com.eu.habbo.habbohotel.users.HabboManager;
import com.eu.habbo.plugin.EventHandler;
import com.eu.habbo.plugin.EventListener;
import com.eu.habbo.plugin.HabboPlugin;
import com.eu.habbo.plugin.events.emulator.EmulatorLoadedEvent;
import com.eu.habbo.plugin.events.support.SupportUserBannedEvent;
import com.eu.habbo.plugin.events.users.UserEnterRoomEvent;
import com.eu.habbo.plugin.events.users.UserExecuteCommandEvent;
import com.eu.habbo.plugin.events.users.UserExitRoomEvent;

public class DiscordRoomBan extends HabboPlugin implements EventListener {
    /**
     * Set in onEnable; onEmulatorLoaded dereferences it, so the plugin must be enabled before that
     * event is dispatched.
     */
    public static DiscordRoomBan INSTANCE = null;
    public static String DISCORD_TRACK_KEY = "discord.track.key";

    @Override
    public void onEnable() {
        INSTANCE = this;

        // Registering this instance is what lets the static EventHandler methods below receive
        // events.
        Emulator.getPluginManager().registerEvents(this, this);

        // If loading has already finished, the keys are registered now; otherwise onEmulatorLoaded
        // registers them once loading completes.
        if (Emulator.isReady) {
            this.checkDatabase();
        }

        Emulator.getLogging().logStart("[DiscordRoomBan] Started Discord Room Ban Log Plugin!");
    }

    @Override
    public void onDisable() {
        Emulator.getLogging().logShutdownLine("[DiscordRoomBan] Stopped Discord Room Ban Log Plugin!");
    }

    @EventHandler
    public static void onEmulatorLoaded(EmulatorLoadedEvent event) {
        DiscordRoomBan.INSTANCE.checkDatabase();
    }

    @Override
    public boolean hasPermission(Habbo habbo, String permission) {
        // No permission is granted through this plugin, whatever the user or permission name.
        return false;
    }

    /**
     * Registers the same four keys for each of the unban, enter, exit and ban webhooks: URL and
     * avatar URL in config, sender name and template in texts. The %name% placeholders in the
     * templates are replaced by the handlers below.
     */
    private void checkDatabase() {
        Emulator.getConfig().register("discord.webhooks.unban.url", "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN");
        Emulator.getConfig().register("discord.webhooks.unban.avatar.url", "https://i.imgur.com/O5kafm9.png");
        Emulator.getTexts().register("discord.webhooks.unban.username", "Webhooks!");
        Emulator.getTexts().register("discord.webhooks.unban.text", "%user% has executed the following command: %command%");

        Emulator.getConfig().register("discord.webhooks.enter.url", "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN");
        Emulator.getConfig().register("discord.webhooks.enter.avatar.url", "https://i.imgur.com/O5kafm9.png");
        Emulator.getTexts().register("discord.webhooks.enter.username", "Webhooks!");
        Emulator.getTexts().register("discord.webhooks.enter.text", "%user% has entered the room: %room%");

        Emulator.getConfig().register("discord.webhooks.exit.url", "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN");
        Emulator.getConfig().register("discord.webhooks.exit.avatar.url", "https://i.imgur.com/O5kafm9.png");
        Emulator.getTexts().register("discord.webhooks.exit.username", "Webhooks!");
        Emulator.getTexts().register("discord.webhooks.exit.text", "%user% has exited the room");

        Emulator.getConfig().register("discord.webhooks.ban.url", "https://discord.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN");
        Emulator.getConfig().register("discord.webhooks.ban.avatar.url", "https://i.imgur.com/O5kafm9.png");
        Emulator.getTexts().register("discord.webhooks.ban.username", "Webhooks!");
        Emulator.getTexts().register("discord.webhooks.ban.text", "%user% has banned %banned%");
    }

    @EventHandler
    public static void onUserExecuteCommandEvent(UserExecuteCommandEvent event) {
        // Only commands whose permission is exactly cmd_unban are reported; a missing command or
        // permission returns early, before the equals call could throw.
        if(event.command == null)
            return;

        if(event.command.permission == null)
            return;

        if(!event.command.permission.equals("cmd_unban"))
            return;

        StringBuilder stringBuilder = new StringBuilder();

        // Every parameter is followed by a space, so params {"a","b"} give "a b " with a trailing
        // space.
        for(String param : event.params) {
            stringBuilder.append(param + " ");
        }

        DiscordWebhook webhook = new DiscordWebhook(Emulator.getConfig().getValue("discord.webhooks.unban.url"));
        webhook.setContent(Emulator.getTexts().getValue("discord.webhooks.unban.text")
                .replace("%user%", event.habbo.getHabboInfo().getUsername())
                .replace("%command%", stringBuilder.toString()));

        webhook.setAvatarUrl(Emulator.getConfig().getValue("discord.webhooks.unban.avatar.url"));
        webhook.setUsername(Emulator.getTexts().getValue("discord.webhooks.unban.username"));

        // Any exception from sending is caught and discarded, so a failed post does not propagate
        // back to the event dispatcher.
        try {
            webhook.execute();
        } catch (Exception e) {}
    }

    @EventHandler
    public static void onUserEnterRoomEvent(UserEnterRoomEvent event) {
        // Both are needed because the template takes the username from the user and the name and
        // id from the room.
        if (event.habbo == null || event.room == null)
            return;

        DiscordWebhook webhook = new DiscordWebhook(Emulator.getConfig().getValue("discord.webhooks.enter.url"));
        // %roomid% is also replaced, with the numeric id turned into text by string concatenation,
        // so a template edited to include it is filled too.
        webhook.setContent(Emulator.getTexts().getValue("discord.webhooks.enter.text")
                .replace("%user%", event.habbo.getHabboInfo().getUsername())
                .replace("%room%", event.room.getName())
                .replace("%roomid%", event.room.getId() + ""));

        webhook.setAvatarUrl(Emulator.getConfig().getValue("discord.webhooks.enter.avatar.url"));
        webhook.setUsername(Emulator.getTexts().getValue("discord.webhooks.enter.username"));

        try {
            webhook.execute();
        } catch (Exception e) {}
    }

    @EventHandler
    public static void onUserExitRoomEvent(UserExitRoomEvent event) {
        // Only the username is substituted here, so the room is not checked.
        if(event.habbo == null)
            return;

        DiscordWebhook webhook = new DiscordWebhook(Emulator.getConfig().getValue("discord.webhooks.exit.url"));
        webhook.setContent(Emulator.getTexts().getValue("discord.webhooks.exit.text")
                .replace("%user%", event.habbo.getHabboInfo().getUsername()));

        webhook.setAvatarUrl(Emulator.getConfig().getValue("discord.webhooks.exit.avatar.url"));
        webhook.setUsername(Emulator.getTexts().getValue("discord.webhooks.exit.username"));

        try {
            webhook.execute();
        } catch (Exception e) {}
    }

    @EventHandler
    public static void onSupportUserBannedEvent(SupportUserBannedEvent event) {
        if(event.moderator == null || event.ban == null)
            return;

        // The banned user's name is looked up through HabboManager by the userId stored in the ban
        // record.
        HabboInfo habboInfo = HabboManager.getOfflineHabboInfo(event.ban.userId);

        DiscordWebhook webhook = new DiscordWebhook(Emulator.getConfig().getValue("discord.webhooks.ban.url"));
        // %user% is the moderator who banned and %banned% the banned user; %reason% is filled from
        // the ban if the template contains it.
        webhook.setContent(Emulator.getTexts().getValue("discord.webhooks.ban.text")
                .replace("%user%", event.moderator.getHabboInfo().getUsername())
                .replace("%banned%", habboInfo.getUsername())
                .replace("%reason%", event.ban.reason));

        webhook.setAvatarUrl(Emulator.getConfig().getValue("discord.webhooks.ban.avatar.url"));
        webhook.setUsername(Emulator.getTexts().getValue("discord.webhooks.ban.username"));

        try {
            webhook.execute();
        } catch (Exception e) {}
    }

    /**
     * Only prints a notice; the plugin is meant to be loaded by the emulator, not run on its own.
     */
    public static void main(String[] args) {
        System.out.println("Don't run this seperately");
    }
}
