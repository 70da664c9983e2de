// Stand-in for Oraxen's furniture place event.
package io.th0rgal.oraxen.api.events.furniture;

public class OraxenFurniturePlaceEvent extends stubs.FurnitureHappened {
}
