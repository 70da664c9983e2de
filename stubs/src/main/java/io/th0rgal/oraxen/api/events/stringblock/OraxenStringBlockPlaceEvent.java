// Stand-in for Oraxen's string block place event.
package io.th0rgal.oraxen.api.events.stringblock;

public class OraxenStringBlockPlaceEvent extends stubs.BlockHappened {
}
