// Stand-in for the loader's PlayerInteractEvent: EntityInteract, a player right-clicks an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent {
    /**
     * Not cancelable here, unlike the loader's event.
     */
    public record EntityInteract(Player getEntity, InteractionHand getHand, Entity getTarget, ItemStack getItemStack) {
        public Level getLevel() { return getEntity.f_19853_; }
    }
}
