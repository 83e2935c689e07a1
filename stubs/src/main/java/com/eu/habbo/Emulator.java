// Stand-in for the emulator, not the real one: what the plug-in calls, and a main.
package com.eu.habbo;

import com.eu.habbo.habbohotel.users.*;
import com.eu.habbo.plugin.*;
import com.eu.habbo.plugin.events.emulator.*;
import com.eu.habbo.plugin.events.support.*;
import com.eu.habbo.plugin.events.users.*;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import lombok.Getter;

public class Emulator {
    public static boolean isReady;
    @Getter private static PluginManager pluginManager = new PluginManager();
    @Getter private static Logging logging = new Logging();
    @Getter private static Settings config = new Settings(), texts = new Settings();

    public static void main(String[] args) throws Exception {
        // Settings come from a key=value file named by the first argument, and texts start as a
        // copy of them, whereas the emulator reads config.ini and loads its texts from its
        // database.
        config.load(new FileReader(args[0]));
        texts.putAll(config);

        for (int i = 1; i < args.length; i++) {
            URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[i]).toURI().toURL() });
            // Each later argument is a plug-in jar whose plugin.json main class is loaded
            // directly, whereas the emulator scans its plugins folder.
            Scanner json = new Scanner(loader.findResource("plugin.json").openStream());
            json.findWithinHorizon("\"main\"\\s*:\\s*\"(.+?)\"", 0);
            HabboPlugin plugin = (HabboPlugin) loader.loadClass(json.match().group(1)).newInstance();
            plugin.onEnable();
            Runtime.getRuntime().addShutdownHook(new Thread(plugin::onDisable));
        }

        isReady = true;
        pluginManager.fireEvent(new EmulatorLoadedEvent());

        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            String[] words = line.trim().split("\\s+", 4);
            try {
                Habbo habbo = HabboManager.getHabbo(words[0]);
                String[] params = line.substring(line.indexOf(':') + 1).trim().split("\\s+");
                pluginManager.fireEvent(words[1].startsWith(":") ? new UserExecuteCommandEvent(habbo, new UserExecuteCommandEvent.Command("cmd_" + params[0]), params)
                        : words[1].equals("enter") ? new UserEnterRoomEvent(habbo, new UserEnterRoomEvent.Room(Integer.parseInt(words[2]), words[3]))
                        : words[1].equals("exit") ? new UserExitRoomEvent(habbo)
                        : words[1].equals("ban") ? new SupportUserBannedEvent(habbo, new SupportUserBannedEvent.Ban(HabboManager.getHabbo(words[2]).getHabboInfo().getId(), words[3]))
                        : Objects.requireNonNull(null, "no such action"));
            } catch (RuntimeException e) {
                System.out.println("Skipped: " + e);
            }
        }
    }

    public static class PluginManager {
        private Set<Method> handlers = new LinkedHashSet<>();

        public void registerEvents(HabboPlugin plugin, Object listener) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class))
                    this.handlers.add(method);
            }
        }

        public void fireEvent(Object event) {
            for (Method method : this.handlers) {
                try {
                    if (method.getParameterTypes()[0].isInstance(event))
                        method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    public static class Logging {
        public void logStart(String line) { System.out.println(line); }
        public void logShutdownLine(String line) { System.out.println(line); }
    }

    // Config or texts.
    public static class Settings extends Properties {
        public void register(String key, String value) { this.putIfAbsent(key, value); }
        public String getValue(String key) { return this.getProperty(key); }
    }
}
