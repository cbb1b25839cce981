// Stand-in for the loader's EntityTeleportEvent: an enderman is about to teleport; canceled, it stays.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityTeleportEvent {
    public static class EnderEntity extends Event {
        private final Entity entity;

        /**
         * Holds no target position, unlike the loader's event.
         */
        public EnderEntity(Entity entity) { this.entity = entity; }
        public Entity getEntityLiving() { return entity; }
    }
}
