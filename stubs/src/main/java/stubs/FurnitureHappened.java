// Stand-in for a provider plug-in's furniture event (Nexo's, Oraxen's): its entity, and no block.
package stubs;

import org.bukkit.entity.Entity;

public abstract class FurnitureHappened extends Happened {
    public Entity getBaseEntity() {
        return (Entity) where;
    }
}
