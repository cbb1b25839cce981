// Stand-in for the loader's PlayerEvent: StartTracking, a player's client starts seeing an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PlayerEvent {
    public record StartTracking(Player getEntity, Entity getTarget) {}
}
