// Stand-in for the Bukkit API's Material: the few the example and the tests use.
package org.bukkit;

public enum Material {
    AIR(64), PAPER(64), STONE(64), ENDER_PEARL(16);

    private final int maxStack;

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }
}
