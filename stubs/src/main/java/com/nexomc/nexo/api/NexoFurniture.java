// Stand-in for Nexo's NexoFurniture: the furniture of the Nexo stand-in's registry.
package com.nexomc.nexo.api;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import stubs.Registry;

public final class NexoFurniture {
    public static boolean isFurniture(String id) {
        return Registry.of("Nexo").is("furniture", id);
    }

    /**
     * Ignores yaw and face, which Nexo uses to orient the furniture.
     */
    public static Entity place(String id, Location at, float yaw, BlockFace face) {
        return Registry.of("Nexo").spawn(id, at);
    }

    public static boolean remove(Location at, Player player) {
        return Registry.of("Nexo").removeFurniture(Registry.of("Nexo").furnitureAt(at));
    }
}
