// Stand-in for the loader's PacketDistributor: whom a packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>();
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * Calls the supplier here at once; the loader defers that call.
     */
    public PacketTarget with(Supplier<T> to) { return new PacketTarget(this, to.get()); }

    public record PacketTarget(PacketDistributor<?> kind, Object to) {}
}
