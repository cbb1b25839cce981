// Stand-in for the game's EnderMan: a mob with a target; no goals or pathing run here.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EnderMan extends Entity {
    public final Goals f_21345_ = new Goals(), f_21346_ = new Goals();
    public final Navigation navigation = new Navigation();
    public Entity target;

    public EnderMan(Level level, double x, double y, double z) {
        super(level, x, y, z);
        health = maxHealth = 40;
    }

    public Navigation m_21573_() { return navigation; }
    public void m_6710_(Entity target) { this.target = target; }
    public Entity m_5448_() { return target; }

    // Goes to the spot unless a solid block fills it.
    public boolean m_20984_(double x, double y, double z, boolean particles) {
        // The game also sets the mob onto ground and checks its body for room and liquid; here one
        // block decides.
        if (!f_19853_.m_8055_(new BlockPos(x, y, z)).m_83281_()) return false;
        this.x = x; this.y = y; this.z = z;
        return true;
    }

    public static class Goals { public void m_148096_() {} }
    public static class Navigation { public void m_26573_() {} }
}
