// Stand-in for ItemsAdder's furniture interact event.
package dev.lone.itemsadder.api.Events;

import org.bukkit.entity.Entity;

public class FurnitureInteractEvent extends stubs.Happened {
    public Entity getBukkitEntity() {
        return (Entity) where;
    }
}
