// Stand-in for the game's entity, base and living entity in one: plain state, no physics.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    public int id = nextId++;
    public final UUID uuid = UUID.randomUUID();
    public final CompoundTag data = new CompoundTag();
    public Level f_19853_;
    public double x, y, z;
    public float yRot, headRot, bodyRot, health = 20, maxHealth = 20;
    public Vec3 motion = new Vec3(0, 0, 0);
    public boolean f_19862_, onGround = true;
    public RandomSource random = new RandomSource(id);

    public Entity(Level level, double x, double y, double z) { f_19853_ = level; this.x = x; this.y = y; this.z = z; }

    public CompoundTag getPersistentData() { return data; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float rot) { yRot = rot; }
    public void m_5616_(float rot) { headRot = rot; }
    public void m_5618_(float rot) { bodyRot = rot; }
    public RandomSource m_217043_() { return random; }
    public boolean m_6084_() { return health > 0; }
    /**
     * A point, unlike the game's box, which is sized to the entity.
     */
    public AABB m_20191_() { return new AABB(x, y, z, x, y, z); }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public Vec3 m_20184_() { return motion; }
    public boolean m_20096_() { return onGround; }
    public float m_21223_() { return health; }
    public float m_21233_() { return maxHealth; }
    /**
     * Always lands and may push health below zero; the game can refuse a hit and never stores
     * negative health.
     */
    public boolean m_6469_(DamageSource source, float amount) { health -= amount; return true; }
}
