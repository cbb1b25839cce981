// Stand-in for the game's RandomSource: a seedable java.util.Random under the game's names.
package net.minecraft.util;

public class RandomSource extends java.util.Random {
    public RandomSource(long seed) { super(seed); }

    public int m_188503_(int n) { return nextInt(n); }
    public float m_188501_() { return nextFloat(); }
    public double m_188500_() { return nextDouble(); }
}
