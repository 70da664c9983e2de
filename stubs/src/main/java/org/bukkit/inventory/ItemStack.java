// Stand-in for the Bukkit API's ItemStack.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    /** Host side: which provider stand-in's model this is, in place of the real item's stored data. */
    public String tag;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** The same kind of item, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(tag, other.tag);
    }

    @Override
    public ItemStack clone() {
        try {
            return (ItemStack) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return amount + " " + (tag == null ? type : tag);
    }
}
