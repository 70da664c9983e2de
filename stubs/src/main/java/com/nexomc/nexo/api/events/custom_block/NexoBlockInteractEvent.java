// Stand-in for Nexo's custom block interact event.
package com.nexomc.nexo.api.events.custom_block;

public class NexoBlockInteractEvent extends stubs.BlockHappened {
}
