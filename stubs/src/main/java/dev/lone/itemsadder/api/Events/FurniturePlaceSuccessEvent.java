// Stand-in for ItemsAdder's furniture place event.
package dev.lone.itemsadder.api.Events;

import org.bukkit.entity.Entity;

public class FurniturePlaceSuccessEvent extends stubs.Happened {
    public Entity getBukkitEntity() {
        return (Entity) where;
    }
}
