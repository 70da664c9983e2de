// Stand-in for ItemsAdder's custom block place event.
package dev.lone.itemsadder.api.Events;

public class CustomBlockPlaceEvent extends stubs.BlockHappened {
}
