// Stand-in for a provider plug-in's custom block event: its block.
package stubs;

import org.bukkit.block.Block;

public abstract class BlockHappened extends Happened {
    public Block getBlock() {
        return (Block) where;
    }
}
