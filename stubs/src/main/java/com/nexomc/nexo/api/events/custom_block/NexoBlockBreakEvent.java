// Stand-in for Nexo's custom block break event.
package com.nexomc.nexo.api.events.custom_block;

public class NexoBlockBreakEvent extends stubs.BlockHappened {
}
