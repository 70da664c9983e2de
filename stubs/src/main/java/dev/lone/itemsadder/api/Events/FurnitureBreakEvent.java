// Stand-in for ItemsAdder's furniture break event.
package dev.lone.itemsadder.api.Events;

import org.bukkit.entity.Entity;

public class FurnitureBreakEvent extends stubs.Happened {
    public Entity getBukkitEntity() {
        return (Entity) where;
    }
}
