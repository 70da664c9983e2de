// Stand-in for Nexo's furniture place event.
package com.nexomc.nexo.api.events.furniture;

public class NexoFurniturePlaceEvent extends stubs.FurnitureHappened {
}
