// Stand-in for the Bukkit API's World: its name and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The entities in this world, live: adding or removing here spawns or removes one. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** The stack lies in the world at that place; the line printed stands in for seeing it. */
    public Item dropItemNaturally(Location at, ItemStack stack) {
        Item item = new Item(at, stack.clone());
        entities.add(item);
        System.out.println(name + ": dropped " + stack + " at " + at);
        return item;
    }

    public Collection<Entity> getNearbyEntities(Location middle, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - middle.getX()) <= x && Math.abs(at.getY() - middle.getY()) <= y
                && Math.abs(at.getZ() - middle.getZ()) <= z) near.add(entity);
        }
        return near;
    }
}
