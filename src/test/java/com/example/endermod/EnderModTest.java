/*
 * Calls the mod's handlers directly, without a bus, and checks the entities, tags, messages and
 * packets they leave. JUnit builds a new instance per test, so each test starts from a 21 by 21
 * stone floor at y 63, game time 5000, a sneaking player at the origin and an enderman at (0, 64,
 * 2) whose float rolls are all 0.5, a sure cut. The client level and the channel's sent list are
 * static and outlive a test, so the client level is replaced as the fields are set and the packet
 * test counts from the list's size at its start.
 */
package com.example.endermod;

import static com.example.endermod.EnderMod.EndermanShearHandler.*;
import static net.minecraftforge.event.TickEvent.Phase.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.endermod.network.ModNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class EnderModTest {
    static final String TAG = EnderMod.BALLS_CUT_TAG, COOLDOWN = "EndermodShearTime";

    final ServerLevel level = new ServerLevel();
    final Level client = Minecraft.m_91087_().f_91073_ = new Level(true);
    final ServerPlayer player = new ServerPlayer(level, 0, 64, 0);
    final ItemStack shears = new ItemStack(Items.f_42574_);
    final EnderMan enderman;

    EnderModTest() {
        new EnderMod();
        for (int x = -10; x <= 10; x++)
            for (int z = -10; z <= 10; z++) level.blocks.put(new BlockPos(x, 63, z), BlockState.STONE);
        level.time = 5000;
        player.sneaking = true;
        level.m_7967_(player);
        enderman = enderman(0, 2, 0.5f);
    }

    // An enderman whose every float roll is the given one: under 0.3 it escapes.
    EnderMan enderman(double x, double z, float roll) {
        EnderMan e = new EnderMan(level, x, 64, z);
        // Only float rolls are pinned; int and double draws still follow seed 0.
        e.random = new RandomSource(0) {
            @Override
            public float m_188501_() { return roll; }
        };
        level.m_7967_(e);
        return e;
    }

    void shear(EnderMan target, ItemStack stack) {
        onShearEnderman(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target, stack));
    }

    static void ticks(TickEvent.Phase phase, int n) {
        for (int i = 0; i < n; i++) onServerTick(new TickEvent.ServerTickEvent(phase));
    }

    /**
     * Tags without shearing, so no drop, shearer, cooldown or packet follows.
     */
    static EnderMan tagged(EnderMan e) {
        e.getPersistentData().m_128379_(TAG, true);
        return e;
    }

    static boolean isCut(EnderMan e) { return e.getPersistentData().m_128471_(TAG); }

    @Test
    void cutDropsBallsTagsTheEndermanAndWearsTheShears() {
        shear(enderman, shears);
        // Entities run player, enderman, drop, so index 2 is what the cut spawned.
        ItemEntity drop = (ItemEntity) level.entities.get(2);
        ItemStack balls = drop.stack;
        assertEquals(3, level.entities.size());
        assertArrayEquals(new double[] {0, 65, 2}, new double[] {drop.x, drop.y, drop.z});
        assertEquals(Items.f_42584_, balls.item);
        assertEquals(2, balls.count);
        assertEquals("item.endermod.enderman_balls", balls.name.key());
        assertTrue(isCut(enderman));
        assertEquals(player.uuid, enderman.getPersistentData().m_128342_("Shearer"));
        // Wear is not fixed, only kept within 10 to 20 of the shears' 238.
        assertTrue(shears.damage >= 10 && shears.damage <= 20, "wear " + shears.damage);
        // The cooldown key holds the game time of the cut, 5000.
        assertEquals(5000, player.getPersistentData().m_128454_(COOLDOWN));
    }

    @Test
    void refusalsChangeNothing() {
        player.sneaking = false;
        shear(enderman, shears);
        // Only this refusal sends a message; the three refusals below leave the count at 1.
        assertEquals("message.endermod.sneak", player.messages.get(0).key());

        player.sneaking = true;
        shear(enderman, new ItemStack(Items.f_42584_));
        // The event takes its level from the player, so this makes the shear happen client-side.
        player.f_19853_ = client;
        shear(enderman, shears);
        player.f_19853_ = level;
        shear(tagged(enderman), shears);
        assertEquals(1, player.messages.size());
        assertEquals(2, level.entities.size());
        assertEquals(0, shears.damage);
        assertFalse(player.getPersistentData().m_128441_(COOLDOWN));
    }

    @Test
    void secondCutWaitsAMinute() {
        shear(enderman, shears);
        EnderMan next = enderman(0, -2, 0.5f), third = enderman(2, 0, 0.5f);
        int wear = shears.damage;
        // 1190 ticks after the first cut, 10 short of 1200: the cut is refused, with argument 1
        // and no wear.
        level.time += 1190;
        shear(next, shears);
        assertEquals("message.endermod.cooldown", player.messages.get(0).key());
        assertArrayEquals(new Object[] {1L}, player.messages.get(0).args());
        assertEquals(wear, shears.damage);

        level.time += 10;
        shear(next, shears);
        assertTrue(isCut(next));

        // A last-cut time 100 ticks in the future does not block the third cut.
        player.getPersistentData().m_128356_(COOLDOWN, level.time + 100);
        shear(third, shears);
        assertTrue(isCut(third));
    }

    @Test
    void escapeTeleportsAndRalliesIntactEndermen() {
        // runner rolls 0.1 and escapes; cut is tagged already; busy already targets cut.
        EnderMan runner = enderman(0, -2, 0.1f), cut = tagged(enderman(-8, 8, 0.5f)), busy = enderman(8, -8, 0.5f);
        busy.target = cut;
        shear(runner, shears);
        assertNotEquals(-2.0, runner.z);
        assertSame(player, runner.target);
        assertSame(player, enderman.target);
        // The rally reaches the untargeted intact enderman but skips a cut one and one that
        // already has a target.
        assertNull(cut.target);
        assertSame(cut, busy.target);
        assertEquals("message.endermod.escaped", player.messages.get(0).key());
        assertFalse(isCut(runner));
        assertEquals(5, level.entities.size());

        enderman.target = null;
        // For a creative player the escape still sends its message but leaves the default enderman
        // untargeted; the added 1200 ticks rule out the cooldown as the cause.
        player.creative = true;
        level.time += 1200;
        shear(runner, shears);
        assertEquals("message.endermod.escaped", player.messages.get(1).key());
        assertNull(enderman.target);
    }

    @Test
    void cutEndermanBleedsRunsAndScreams() {
        EnderMan intact = enderman(5, 5, 0.5f);
        shear(enderman, shears);
        // START ticks do nothing: no damage and no new target.
        ticks(START, 30);
        assertEquals(40, enderman.health);
        assertNull(intact.target);

        enderman.target = player;
        ticks(END, 20);
        assertEquals(40, enderman.health);
        // Damage lands in single points on END ticks: none after 20, 2 after 42.
        ticks(END, 22);
        assertEquals(38, enderman.health);
        // Fleeing, it has dropped its target and moves at horizontal speed 0.3, while the intact
        // one takes up the player.
        assertNull(enderman.target);
        assertEquals(0.3, Math.hypot(enderman.motion.f_82479_, enderman.motion.f_82481_), 1e-9);
        assertSame(player, intact.target);
    }

    // How far a bleeding enderman at (0, 64, 2), facing +z, turns in its first tick.
    float turn(boolean wall, boolean onGround) {
        // Each call adds another tagged enderman at this spot; earlier ones keep ticking too, but
        // only this one's yaw is read.
        EnderMan e = tagged(enderman(0, 2, 0.5f));
        e.f_19862_ = wall;
        e.onGround = onGround;
        // For an enderman tagged without a shear, the join event is what starts the bleeding.
        onJoinLevel(new EntityJoinLevelEvent(e, level));
        ticks(END, 1);
        return Math.abs(e.yRot);
    }

    @Test
    void bleedingEndermanTurnsFromDanger() {
        assertEquals(0, turn(false, true));
        // A wall, water in the block ahead at foot level, or a missing floor ahead each turns it
        // 25 degrees.
        assertEquals(25, turn(true, true));
        BlockPos ahead = new BlockPos(0, 64, 3);
        level.blocks.put(ahead, BlockState.WATER);
        assertEquals(25, turn(false, true));
        level.blocks.put(ahead, BlockState.AIR);
        level.blocks.put(ahead.m_7495_(), BlockState.AIR);
        assertEquals(25, turn(false, true));
        // Off the ground it keeps its heading, though the gap ahead is still there.
        assertEquals(0, turn(false, false));
    }

    @Test
    void cutEndermanCannotTeleport() {
        var intact = new EntityTeleportEvent.EnderEntity(enderman);
        onEndermanTeleport(intact);
        assertFalse(intact.isCanceled());
        var cut = new EntityTeleportEvent.EnderEntity(tagged(enderman));
        onEndermanTeleport(cut);
        assertTrue(cut.isCanceled());
    }

    @Test
    void reloadedCutEndermanBleedsAgain() {
        EnderMan reloaded = tagged(enderman(3, 3, 0.5f));
        // A join event restarts bleeding only for a tagged enderman: 21 END ticks cost it 1 health
        // and cost the untagged one none.
        onJoinLevel(new EntityJoinLevelEvent(reloaded, level));
        onJoinLevel(new EntityJoinLevelEvent(enderman, level));
        ticks(END, 21);
        assertEquals(39, reloaded.health);
        assertEquals(40, enderman.health);
    }

    @Test
    void cutReachesTheClient() {
        EnderMan copy = new EnderMan(client, 0, 64, 2);
        copy.id = enderman.id;
        client.m_7967_(copy);
        // The tag reaches the client copy, found by the shared id, before shear returns.
        shear(enderman, shears);
        assertTrue(isCut(copy));
    }

    @Test
    void playerWhoStartsTrackingACutEndermanIsTold() {
        // The sent list is static, so only entries past this size belong to this test.
        int sent = ModNetwork.CHANNEL.sent.size();
        onStartTracking(new PlayerEvent.StartTracking(player, enderman));
        assertEquals(sent, ModNetwork.CHANNEL.sent.size());
        onStartTracking(new PlayerEvent.StartTracking(player, tagged(enderman)));
        assertEquals(new PacketDistributor.PacketTarget(PacketDistributor.PLAYER, player),
                ModNetwork.CHANNEL.sent.get(sent).getKey());
    }

    @Test
    void channelAcceptsOnlyItsOwnVersion() {
        for (var accepts : java.util.List.of(ModNetwork.CHANNEL.clientAccepted, ModNetwork.CHANNEL.serverAccepted)) {
            assertTrue(accepts.test("1"));
            assertFalse(accepts.test("2"));
            assertFalse(accepts.test(null));
        }
    }
}
