// Stand-in for Oraxen's string block break event.
package io.th0rgal.oraxen.api.events.stringblock;

public class OraxenStringBlockBreakEvent extends stubs.BlockHappened {
}
