// Stand-in for Oraxen's OraxenBlocks: the custom blocks of the Oraxen stand-in's registry.
package io.th0rgal.oraxen.api;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import stubs.Model;
import stubs.Registry;

public final class OraxenBlocks {
    public static Model getOraxenBlock(Location at) {
        return Registry.of("Oraxen").model(Registry.of("Oraxen").blockAt(at));
    }

    public static boolean isOraxenBlock(String id) {
        return Registry.of("Oraxen").is("block", id);
    }

    public static void place(String id, Location at) {
        Registry.of("Oraxen").place(id, at);
    }

    /**
     * Ignores the player, which Oraxen uses when breaking the block.
     */
    public static boolean remove(Location at, Player player) {
        return Registry.of("Oraxen").remove(at);
    }
}
