// Stand-in for ItemsAdder's custom block break event.
package dev.lone.itemsadder.api.Events;

public class CustomBlockBreakEvent extends stubs.BlockHappened {
}
