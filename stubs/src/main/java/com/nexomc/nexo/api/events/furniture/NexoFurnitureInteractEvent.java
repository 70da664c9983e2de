// Stand-in for Nexo's furniture interact event.
package com.nexomc.nexo.api.events.furniture;

public class NexoFurnitureInteractEvent extends stubs.FurnitureHappened {
}
