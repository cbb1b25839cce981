// Stand-in for the game's Level: entities, blocks (air where unset), game time, sounds played.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean clientSide;
    public long time;
    public final List<Entity> entities = new ArrayList<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<SoundEvents> sounds = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return time; }
    /**
     * Raises no join event; in the game, adding an entity posts the loader's join event.
     */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void m_6263_(Player p, double x, double y, double z, SoundEvents sound, SoundSource s, float vol, float pitch) {
        sounds.add(sound);
    }

    public Player m_46003_(UUID uuid) {
        for (Entity e : entities) if (e instanceof Player p && p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> {
            AABB b = e.m_20191_();
            // Boxes that only touch count as overlapping here; the game's intersection test is
            // strict.
            return b.minX() <= box.maxX() && b.maxX() >= box.minX() && b.minY() <= box.maxY()
                    && b.maxY() >= box.minY() && b.minZ() <= box.maxZ() && b.maxZ() >= box.minZ();
        }).filter(test).toList();
    }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
    public BlockState m_6425_(BlockPos pos) { return m_8055_(pos); }
}
