// Stand-in for Nexo's NexoBlocks: the custom blocks of the Nexo stand-in's registry.
package com.nexomc.nexo.api;

import org.bukkit.Location;

import stubs.Model;
import stubs.Registry;

public final class NexoBlocks {
    public static Model customBlockMechanic(Location at) {
        return Registry.of("Nexo").model(Registry.of("Nexo").blockAt(at));
    }

    public static boolean isCustomBlock(String id) {
        return Registry.of("Nexo").is("block", id);
    }

    public static void place(String id, Location at) {
        Registry.of("Nexo").place(id, at);
    }

    public static boolean remove(Location at) {
        return Registry.of("Nexo").remove(at);
    }
}
