// Stand-in for the Bukkit API's Block: a world and whole coordinates, equal when those are equal.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {
    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
