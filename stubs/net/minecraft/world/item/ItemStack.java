// Stand-in for the game's ItemStack: an item, its count, name and wear.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ItemStack {
    public final Items item;
    public int count, damage;
    public Component name;

    public ItemStack(Items item) { this(item, 1); }
    public ItemStack(Items item, int count) { this.item = item; this.count = count; }

    public Items m_41720_() { return item; }
    public void m_41714_(Component name) { this.name = name; }

    /**
     * Unlike the game, this wears the stack for creative players and client-side entities too.
     */
    public <T extends Entity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        if (item.maxDamage == 0) return;
        damage += amount;
        if (damage >= item.maxDamage) {
            count--;
            damage = 0;
            onBreak.accept(entity);
        }
    }
}
