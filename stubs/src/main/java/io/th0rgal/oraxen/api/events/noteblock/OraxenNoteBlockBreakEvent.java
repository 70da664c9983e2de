// Stand-in for Oraxen's note block break event.
package io.th0rgal.oraxen.api.events.noteblock;

public class OraxenNoteBlockBreakEvent extends stubs.BlockHappened {
}
