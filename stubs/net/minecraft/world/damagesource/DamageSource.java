// Stand-in for the game's DamageSource.
package net.minecraft.world.damagesource;

public enum DamageSource { f_19318_ }
