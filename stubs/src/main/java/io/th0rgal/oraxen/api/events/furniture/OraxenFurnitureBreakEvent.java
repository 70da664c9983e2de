// Stand-in for Oraxen's furniture break event.
package io.th0rgal.oraxen.api.events.furniture;

public class OraxenFurnitureBreakEvent extends stubs.FurnitureHappened {
}
