// Stand-in for Oraxen's note block interact event.
package io.th0rgal.oraxen.api.events.noteblock;

public class OraxenNoteBlockInteractEvent extends stubs.BlockHappened {
}
