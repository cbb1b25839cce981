/*
 * Creates one Forge network channel and registers its only packet type, ShearedPacket, which is
 * sent from server to client.
 */
package com.example.endermod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private ModNetwork() {}

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides accept a peer only if its protocol version equals "1", so changing this string
     * stops mismatched versions from connecting.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("endermod", "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    public static void register() {
        // Discriminator 0 identifies this packet on the wire, and handle runs on the main game
        // thread.
        CHANNEL.messageBuilder(ShearedPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(ShearedPacket::encode)
            .decoder(ShearedPacket::new)
            .consumerMainThread(ShearedPacket::handle)
            .add();
    }
}
