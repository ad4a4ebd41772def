// Stand-in for Bukkit's org.bukkit.Location (1.17 API): only the members this plug-in and its tests call.
package org.bukkit;

public class Location {
    private World world;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getZ() {
        return z;
    }
}
