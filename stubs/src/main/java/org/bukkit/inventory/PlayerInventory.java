// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the first one held in the main hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    /** Copies: a change reaches the inventory only through setItem. */
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int slot = 0; slot < slots.length; slot++) contents[slot] = slots[slot] == null ? null : slots[slot].clone();
        return contents;
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null ? null : item.clone();
    }

    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0].clone();
    }

    /** Fills like stacks up to their max stack size, then empty slots; gives back what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int amount = item.getAmount();
            for (boolean like : new boolean[] {true, false}) {
                for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                    if (like ? !item.isSimilar(slots[slot]) : slots[slot] != null) continue;
                    if (slots[slot] == null) {
                        slots[slot] = item.clone();
                        slots[slot].setAmount(0);
                    }
                    int moved = Math.max(0, Math.min(amount, item.getMaxStackSize() - slots[slot].getAmount()));
                    slots[slot].setAmount(slots[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(index, rest);
            }
        }
        return left;
    }
}
