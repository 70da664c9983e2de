// Stand-in for ItemsAdder's CustomFurniture: furniture of the ItemsAdder stand-in's registry.
package dev.lone.itemsadder.api;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

import stubs.Model;
import stubs.Registry;

public class CustomFurniture extends Model {
    private final Entity entity;

    CustomFurniture(String id, Entity entity) {
        super(Registry.of("ItemsAdder"), id);
        this.entity = entity;
    }

    public static CustomFurniture spawn(String id, Block block) {
        Entity entity = Registry.of("ItemsAdder").spawn(id, block.getLocation());
        return entity == null ? null : new CustomFurniture(id, entity);
    }

    public static CustomFurniture byAlreadySpawned(Entity entity) {
        String id = Registry.of("ItemsAdder").furnitureOf(entity);
        return id == null ? null : new CustomFurniture(id, entity);
    }

    /**
     * dropItem is ignored; ItemsAdder drops the furniture's item when it is true.
     */
    public void remove(boolean dropItem) {
        Registry.of("ItemsAdder").removeFurniture(entity);
    }

    public String getNamespacedID() {
        return getItemID();
    }
}
