// Stand-in for the loader's NetworkEvent: its Context is handed to a message's consumer.
package net.minecraftforge.network;

public class NetworkEvent {
    /**
     * Empty here, unlike the loader's, which offers enqueueWork and setPacketHandled.
     */
    public static class Context {}
}
