// Stand-in for Nexo's custom block place event.
package com.nexomc.nexo.api.events.custom_block;

public class NexoBlockPlaceEvent extends stubs.BlockHappened {
}
