// Stand-in for Oraxen's OraxenFurniture: the furniture of the Oraxen stand-in's registry.
package io.th0rgal.oraxen.api;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import stubs.Registry;

public final class OraxenFurniture {
    public static boolean isFurniture(String id) {
        return Registry.of("Oraxen").is("furniture", id);
    }

    /**
     * Ignores yaw and face, which Oraxen uses to orient the furniture.
     */
    public static Entity place(String id, Location at, float yaw, BlockFace face) {
        return Registry.of("Oraxen").spawn(id, at);
    }

    public static boolean remove(Location at, Player player) {
        return Registry.of("Oraxen").removeFurniture(Registry.of("Oraxen").furnitureAt(at));
    }
}
