// Stand-in for Nexo's furniture break event.
package com.nexomc.nexo.api.events.furniture;

public class NexoFurnitureBreakEvent extends stubs.FurnitureHappened {
}
