// Stand-in for the loader's EntityJoinLevelEvent: an entity was added to or loaded into a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Not cancelable here, unlike the loader's event.
 */
public record EntityJoinLevelEvent(Entity getEntity, Level getLevel) {}
