// Stand-in for the game's CompoundTag: a key-value store; a missing key reads as false or 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.UUID;

public class CompoundTag {
    private final HashMap<String, Object> map = new HashMap<>();

    public boolean m_128471_(String key) { return map.get(key) instanceof Boolean b && b; }
    public long m_128454_(String key) { return map.get(key) instanceof Long l ? l : 0; }
    public boolean m_128441_(String key) { return map.containsKey(key); }
    public void m_128356_(String key, long value) { map.put(key, value); }
    public void m_128379_(String key, boolean value) { map.put(key, value); }
    public void m_128362_(String key, UUID value) { map.put(key, value); }
    public boolean m_128403_(String key) { return map.get(key) instanceof UUID; }
    /**
     * A missing key gives null here; the game throws.
     */
    public UUID m_128342_(String key) { return (UUID) map.get(key); }
}
