// Stand-in for ItemsAdder's custom block interact event.
package dev.lone.itemsadder.api.Events;

import org.bukkit.block.Block;
import org.bukkit.event.block.Action;

public class CustomBlockInteractEvent extends stubs.Happened {
    /** Host side: the click's action. */
    public Action action = Action.RIGHT_CLICK_BLOCK;

    public Block getBlockClicked() {
        return (Block) where;
    }

    public Action getAction() {
        return action;
    }
}
