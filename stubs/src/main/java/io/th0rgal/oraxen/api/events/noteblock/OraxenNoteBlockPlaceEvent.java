// Stand-in for Oraxen's note block place event.
package io.th0rgal.oraxen.api.events.noteblock;

public class OraxenNoteBlockPlaceEvent extends stubs.BlockHappened {
}
