// Stand-in for the game's SoundEvents: sounds, typed by their holder.
package net.minecraft.sounds;

public enum SoundEvents { f_11895_, f_11852_, f_11851_, f_11850_ }
