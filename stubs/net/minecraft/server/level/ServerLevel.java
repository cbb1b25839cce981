// Stand-in for the game's ServerLevel; particles are the client renderer's to draw, so none are kept.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    /**
     * Sends nothing; the game sends particles to nearby players.
     */
    public void m_8767_(ParticleTypes p, double x, double y, double z, int n, double dx, double dy, double dz, double v) {}
}
