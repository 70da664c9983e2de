// Stand-in for ZenleNix's LocationValue.
package dev.zenlenix.runtime;

public final class LocationValue {
    public final String world;
    public final double x, y, z;

    public LocationValue(String world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z + " in \"" + world + "\"";
    }
}
