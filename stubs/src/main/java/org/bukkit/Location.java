// Stand-in for the Bukkit API's Location.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * Yaw is never set here, so it is always 0; Bukkit's Location also has a constructor that
     * takes yaw and pitch.
     */
    public float getYaw() {
        return yaw;
    }

    /** The block whose space holds this place. */
    public Block getBlock() {
        return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Moves this place and gives it back. */
    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z + " in " + world.getName();
    }
}
