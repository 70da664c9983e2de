// Stand-in for what every provider plug-in's event carries: who did it to which model, and where.
package stubs;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public abstract class Happened extends Event implements Cancellable {
    private Player player;
    private String id;
    protected Object where;
    private boolean cancelled;

    /** Host side: the player, the model's id, and the block or furniture entity. */
    public Happened set(Player player, String id, Object where) {
        this.player = player;
        this.id = id;
        this.where = where;
        return this;
    }

    public Player getPlayer() {
        return player;
    }

    public String getNamespacedID() {
        return id;
    }

    public Model getMechanic() {
        return new Model(null, id);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
