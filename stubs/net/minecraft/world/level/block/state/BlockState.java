// Stand-in for the game's BlockState; it serves as its own collision shape and fluid state too.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public enum BlockState {
    AIR, STONE, WATER;

    public BlockState m_60812_(Level level, BlockPos pos) { return this; }
    public boolean m_83281_() { return this != STONE; } // the collision shape is empty
    public boolean m_76178_() { return this != WATER; } // the fluid state is empty
}
