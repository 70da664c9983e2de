// Stand-in for Oraxen's furniture interact event.
package io.th0rgal.oraxen.api.events.furniture;

public class OraxenFurnitureInteractEvent extends stubs.FurnitureHappened {
}
