// The start: does the loader's part with the stand-ins and prints what the mod did. After `mvn compile`:
//   java -cp target/classes example/EnderModExample.java [seed of the cut enderman's randomness] [ticks]
import com.example.endermod.EnderMod;
import java.lang.reflect.Method;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Order matters here: handlers are collected before any event is posted, each entity joins before
 * the shear, and the shear comes before the ticks, so every tick acts on an enderman already cut
 * or escaped.
 */
public class EnderModExample {
    /**
     * Filled once by main and read by post; handlers are invoked with no receiver, so each must be
     * static.
     */
    static final List<Method> HANDLERS = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // Only the sheared enderman draws from this seed, so it alone picks cut or escape; an
        // argument that is not a number throws.
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 3; // 3 cuts, 1 escapes
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 100;

        new EnderMod();
        for (Class<?> c : EnderMod.class.getDeclaredClasses()) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !s.modid().equals(EnderMod.MODID)) continue;
            // getMethods lists public methods only, so a handler that is not public is never
            // collected.
            for (Method m : c.getMethods()) if (m.isAnnotationPresent(SubscribeEvent.class)) HANDLERS.add(m);
        }

        ServerLevel level = new ServerLevel();
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++) level.blocks.put(new BlockPos(x, 63, z), BlockState.STONE);
        ServerPlayer player = new ServerPlayer(level, 0, 64, 0);
        player.sneaking = true;
        // The second enderman stands 10 blocks off on both axes and is never sheared; its printed
        // target shows whether the shear reached it.
        EnderMan cut = new EnderMan(level, 0, 64, 2), other = new EnderMan(level, 10, 64, 10);
        cut.random = new RandomSource(seed);
        for (Entity e : List.of(player, cut, other)) {
            // Adding an entity announces nothing by itself, so a join event follows each add.
            level.m_7967_(e);
            post(new EntityJoinLevelEvent(e, level));
        }
        Level client = Minecraft.m_91087_().f_91073_;
        // Same id as the cut enderman, because the client side looks entities up by id; that is
        // how the tag sent on a cut finds this copy.
        EnderMan copy = new EnderMan(client, 0, 64, 2);
        copy.id = cut.id;
        client.m_7967_(copy);

        ItemStack shears = new ItemStack(Items.f_42574_);
        post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, cut, shears));
        // Game time rises after each START and END pair.
        for (int t = 0; t < ticks; t++, level.time++) {
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }

        System.out.println("messages: " + player.messages);
        for (Entity e : level.entities)
            if (e instanceof ItemEntity i) System.out.println("dropped: " + i.stack.item + " x" + i.stack.count + " " + i.stack.name);
        System.out.println("shears wear: " + shears.damage + " of " + Items.f_42574_.maxDamage);
        for (EnderMan e : List.of(cut, other))
            System.out.printf("enderman %d: health %.0f, target %s, cut on server %b, on client %b%n", e.id, e.health,
                    e.target == player ? "the player" : e.target, isCut(level, e), isCut(client, e));
        System.out.println("sounds: " + level.sounds);
    }

    static boolean isCut(Level level, EnderMan e) {
        return level.m_6815_(e.id) instanceof EnderMan m && m.getPersistentData().m_128471_(EnderMod.BALLS_CUT_TAG);
    }

    static void post(Object event) throws Exception {
        // Each handler whose first parameter type accepts the event is called, in the order the
        // handlers were collected.
        for (Method m : HANDLERS) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
    }
}
