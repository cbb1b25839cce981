/*
 * Carries one enderman id to a client: encode writes it as a four-byte int, the buffer constructor
 * reads it back in that order, and handle sets the cut tag on the entity with that id in the
 * client level.
 */
package com.example.endermod.network;

import com.example.endermod.EnderMod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraftforge.network.NetworkEvent;

/** Tells a client that the enderman with this id is cut. */
public final class ShearedPacket {
    private final int entityId;

    public ShearedPacket(int entityId) {
        this.entityId = entityId;
    }

    /**
     * Must read exactly what encode wrote, in the same order; adding a field means changing both.
     */
    public ShearedPacket(FriendlyByteBuf buf) {
        this.entityId = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the client's main thread. An id the client does not know gives null and is ignored.
        if (Minecraft.m_91087_().f_91073_.m_6815_(entityId) instanceof EnderMan enderman) {
            enderman.getPersistentData().m_128379_(EnderMod.BALLS_CUT_TAG, true);
        }
    }
}
