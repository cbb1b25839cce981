// Stand-in for the game's Player: keeps the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final List<Component> messages = new ArrayList<>();
    public boolean sneaking, creative, spectator;

    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }

    public boolean m_6144_() { return sneaking; }
    /**
     * Ignores the action-bar flag, which in the game picks where the message shows.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
    public void m_21190_(InteractionHand hand) {} // the break animation is the clients' to draw
}
