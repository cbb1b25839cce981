// Stand-in for the game's Minecraft: the one client and its level.
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Never null here; the game's client level is null until a world loads.
     */
    public Level f_91073_ = new Level(true);

    public static Minecraft m_91087_() { return INSTANCE; }
}
