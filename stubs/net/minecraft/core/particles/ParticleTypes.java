// Stand-in for the game's ParticleTypes: particle kinds, typed by their holder.
package net.minecraft.core.particles;

public enum ParticleTypes { f_123762_, f_123810_, f_123799_, f_123809_ }
