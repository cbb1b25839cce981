// Stand-in for the game's Item and Items: shears, ender pearl, end rod, with their uses (0: no wear).
package net.minecraft.world.item;

public enum Items {
    f_42574_(238), f_42584_(0), f_42001_(0);

    public final int maxDamage;

    Items(int maxDamage) { this.maxDamage = maxDamage; }
}
