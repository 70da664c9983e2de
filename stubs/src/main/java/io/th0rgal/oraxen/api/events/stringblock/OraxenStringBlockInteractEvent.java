// Stand-in for Oraxen's string block interact event.
package io.th0rgal.oraxen.api.events.stringblock;

public class OraxenStringBlockInteractEvent extends stubs.BlockHappened {
}
