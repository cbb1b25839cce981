// Stand-in for the game's Mth: the angle math the mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14177_(float degrees) { // wraps to [-180, 180)
        float d = degrees % 360;
        return d >= 180 ? d - 360 : d < -180 ? d + 360 : d;
    }

    public static float m_14148_(float current, float target, float max) { // turns the shorter way, by max at most
        return current + Math.max(-max, Math.min(max, m_14177_(target - current)));
    }
}
