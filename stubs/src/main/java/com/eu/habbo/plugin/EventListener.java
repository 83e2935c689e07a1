// Stand-in for the emulator, not the real one.
package com.eu.habbo.plugin;

public interface EventListener {
}
