/*
 * Shears an enderman on the server and then keeps it fleeing and bleeding until it dies. An
 * interact handler checks for a sneaking player holding the required item and a per-player
 * cooldown. It then either makes the enderman escape and fight back, or drops loot, tags the
 * enderman in its persistent data and adds it to a shared in-memory map of bleed states. A
 * server-tick handler walks that map every tick to steer, hurt and scream each tagged enderman,
 * while join, tracking and teleport handlers keep the tag, the map and clients consistent.
 */
package com.example.endermod;

import com.example.endermod.network.ModNetwork;
import com.example.endermod.network.ShearedPacket;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod(EnderMod.MODID)
public class EnderMod {

    public static final String MODID = "endermod";
    /**
     * Persistent-data key marking a sheared enderman; every handler below checks it, and
     * alarmEndermen skips endermen that carry it.
     */
    public static final String BALLS_CUT_TAG = "BallsCut";

    public EnderMod() {
        // Registration happens at mod construction; the handlers below send ShearedPacket through
        // ModNetwork.CHANNEL.
        ModNetwork.register();
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static class EndermanShearHandler {

        /* ---- بيانات الهروب ---- */
        private static final double RUN_SPEED = 0.3;
        /**
         * Largest change in degrees that run applies to the bleed yaw in one tick.
         */
        private static final float  MAX_TURN_PER_TICK = 25F;

        private static final float  ESCAPE_CHANCE = 0.30f;

        /**
         * Holds the shearer's m_20148_ value, which angerNearbyEndermen reads back through
         * m_46003_ to find whom to blame.
         */
        private static final String SHEARER_TAG      = "Shearer";
        private static final String SHEAR_COOLDOWN_TAG = "EndermodShearTime";
        /**
         * Stored on the player as the m_46467_ time of the last counted attempt; 1200 ticks.
         */
        private static final long SHEAR_COOLDOWN_TICKS = 20L * 60L; // 1 دقيقة
        private static final float END_ROD_CHANCE    = 0.05f;
        /**
         * Half-size added on each side of the source's box when searching for other endermen to
         * alarm.
         */
        private static final double REVENGE_RADIUS   = 32.0;

        /* Motion state لكل إيندرمان مقطوع */
        private static final WeakHashMap<EnderMan, BleedState> BLEED_TIMER = new WeakHashMap<>();

        /**
         * Per-enderman motion and timing state; it lives only in BLEED_TIMER, so onJoinLevel
         * recreates it after a reload. Because turnTimer and screamCooldown start at 0, the first
         * tick picks a new heading and screams at once.
         */
        private static class BleedState {
            int damageTimer;
            int screamCooldown;
            float yaw;
            float targetYaw;
            int turnTimer;
            int avoidCooldown;

            BleedState(float yaw) {
                this.yaw = yaw;
                this.targetYaw = yaw;
            }
        }

        @SubscribeEvent
        public static void onShearEnderman(PlayerInteractEvent.EntityInteract ev) {
            Level world = ev.getLevel();
            // Returns on the m_5776_ check before any state is touched, so the tagging, cooldown
            // and drops below run only when it is false.
            if (world.m_5776_()) return;

            if (!(ev.getTarget() instanceof EnderMan enderman)) return;

            final CompoundTag enDat = enderman.getPersistentData();
            // An enderman can be sheared successfully only once; after that the tag blocks every
            // later attempt.
            if (enDat.m_128471_(BALLS_CUT_TAG)) return;
            if (ev.getItemStack().m_41720_() != Items.f_42574_) return;

            Player player = ev.getEntity();
            // A non-sneaking player only gets a message: no cooldown is set and no durability is
            // used.
            if (!player.m_6144_()) {
                player.m_5661_(Component.m_237115_("message.endermod.sneak"), true);
                return;
            }

            /* كول داون اللاعب */
            CompoundTag pDat = player.getPersistentData();
            long now = world.m_46467_();
            long last = pDat.m_128454_(SHEAR_COOLDOWN_TAG);
            long diff = now - last;
            // The cooldown applies only when the stored time exists and diff lies in [0, 1200). A
            // stored time later than now gives a negative diff and no cooldown.
            if (pDat.m_128441_(SHEAR_COOLDOWN_TAG) && diff >= 0 && diff < SHEAR_COOLDOWN_TICKS) {
                // Ceiling division into seconds: diff 1185 leaves 15 ticks, so (15 + 19) / 20 = 1;
                // diff 0 gives (1200 + 19) / 20 = 60.
                long remaining = (SHEAR_COOLDOWN_TICKS - diff + 19) / 20;
                player.m_5661_(Component.m_237110_("message.endermod.cooldown", remaining), true);
                return;
            }
            // Recorded before the escape roll, so an attempt that ends in fightBack still starts
            // the cooldown and still costs durability.
            pDat.m_128356_(SHEAR_COOLDOWN_TAG, now);

            /* استهلاك المقص */
            ev.getItemStack().m_41622_(10 + enderman.m_217043_().m_188503_(11), player,
                    p -> p.m_21190_(ev.getHand()));

            /* هروب فوري: ينقل مكانه + يتوجه ناحيتي + مجموعة يلعنون + تحسس */
            if (enderman.m_217043_().m_188501_() < ESCAPE_CHANCE) {
                // On an escape the enderman gets no tag and no bleed state, so the player can try
                // again after the cooldown.
                fightBack(enderman, player);
                return;
            }

            /* كرات الإندرمان */
            ItemStack balls = new ItemStack(Items.f_42584_, 2);
            // Two items of f_42584_ with a custom name, spawned one block above the enderman.
            balls.m_41714_(Component.m_237115_("item.endermod.enderman_balls"));

            ItemEntity dropped = new ItemEntity(world, enderman.m_20185_(), enderman.m_20186_() + 1, enderman.m_20189_(), balls);
            world.m_7967_(dropped);

            // Separate roll at END_ROD_CHANCE (0.05) for one extra item drop.
            if (enderman.m_217043_().m_188501_() < END_ROD_CHANCE) {
                world.m_7967_(new ItemEntity(world, enderman.m_20185_(), enderman.m_20186_() + 1, enderman.m_20189_(),
                        new ItemStack(Items.f_42001_)));
            }

            /* معالجة الإندرمان */
            enDat.m_128379_(BALLS_CUT_TAG, true);
            // Tag and shearer are written before startBleeding so later screams can look the
            // shearer up.
            enDat.m_128362_(SHEARER_TAG, player.m_20148_());
            // The player's m_146908_ value seeds the bleed yaw, so the first heading follows it.
            startBleeding(enderman, player.m_146908_());

            /* مزامنة العميل */
            ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> enderman),
                    new ShearedPacket(enderman.m_19879_()));

            /* تأثيرات */
            if (world instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123762_, enderman.m_20185_(), enderman.m_20186_() + 1, enderman.m_20189_(), 20, 0.3, 0.5, 0.3, 0.05);
                sl.m_8767_(ParticleTypes.f_123810_, enderman.m_20185_(), enderman.m_20186_() + 1, enderman.m_20189_(), 10, 0.3, 0.5, 0.3, 0.1);
            }
            world.m_6263_(null, enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(),
                    SoundEvents.f_11895_, SoundSource.PLAYERS, 1F, 1.5F);
        }

        private static void fightBack(EnderMan enderman, Player player) {
            // Origin is captured first so the departure sound plays where the enderman stood, not
            // where it lands.
            double ox = enderman.m_20185_(), oy = enderman.m_20186_(), oz = enderman.m_20189_();
            // Up to 16 random candidates within ±8 blocks horizontally and -4..+4 vertically; the
            // first one m_20984_ accepts ends the loop. If all fail the enderman stays put but
            // still targets the player.
            for (int i = 0; i < 16; i++) {
                double nx = ox + (enderman.m_217043_().m_188500_() - 0.5) * 16.0;
                double ny = oy + (enderman.m_217043_().m_188503_(9) - 4);
                double nz = oz + (enderman.m_217043_().m_188500_() - 0.5) * 16.0;
                if (enderman.m_20984_(nx, ny, nz, true)) {
                    enderman.f_19853_.m_6263_(null, ox, oy, oz,
                            SoundEvents.f_11852_, SoundSource.HOSTILE, 1F, 1F);
                    break;
                }
            }
            enderman.m_6710_(player);
            enderman.f_19853_.m_6263_(null, enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(),
                    SoundEvents.f_11851_, SoundSource.HOSTILE, 2.5F, 1F);
            // Other endermen are rallied directly against the player here, without the shearer tag
            // that angerNearbyEndermen needs.
            if (enderman.f_19853_ instanceof ServerLevel sl) alarmEndermen(sl, enderman, player);

            player.m_5661_(Component.m_237115_("message.endermod.escaped"), true);
        }

        /**
         * Called from each scream. It does nothing if the enderman has no stored shearer or
         * m_46003_ finds no such player in this level.
         */
        private static void angerNearbyEndermen(ServerLevel sl, EnderMan source) {
            CompoundTag tag = source.getPersistentData();
            if (!tag.m_128403_(SHEARER_TAG)) return;
            Player player = sl.m_46003_(tag.m_128342_(SHEARER_TAG));
            if (player == null) return;
            alarmEndermen(sl, source, player);
        }

        private static void alarmEndermen(ServerLevel sl, EnderMan source, Player player) {
            // Returns without effect when any of the three player checks fails.
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_()) return;
            List<EnderMan> others = sl.m_6443_(
                    EnderMan.class,
                    source.m_20191_().m_82400_(REVENGE_RADIUS),
                    o -> o != source && !o.getPersistentData().m_128471_(BALLS_CUT_TAG)
            );
            for (EnderMan m : others) {
                // Only endermen whose m_5448_ is null are given the player, so existing targets
                // are kept.
                if (m.m_5448_() == null) m.m_6710_(player);
            }
        }

        private static void startBleeding(EnderMan enderman, float yaw) {
            enderman.f_21345_.m_148096_();
            enderman.f_21346_.m_148096_();
            enderman.m_6710_(null);

            // put replaces any earlier state for the same enderman, resetting its timers and
            // heading.
            BLEED_TIMER.put(enderman, new BleedState(yaw));
        }

        @SubscribeEvent
        public static void onJoinLevel(EntityJoinLevelEvent ev) {
            if (ev.getLevel().m_5776_()) return;
            if (!(ev.getEntity() instanceof EnderMan enderman)) return;

            // Restores motion for tagged endermen reloaded from saved data. The containsKey guard
            // keeps an existing state from being reset when the same instance joins again.
            if (enderman.getPersistentData().m_128471_(BALLS_CUT_TAG) && !BLEED_TIMER.containsKey(enderman)) {
                startBleeding(enderman, enderman.m_146908_());
            }
        }

        @SubscribeEvent
        public static void onStartTracking(PlayerEvent.StartTracking ev) {
            if (!(ev.getTarget() instanceof EnderMan enderman)) return;
            if (!enderman.getPersistentData().m_128471_(BALLS_CUT_TAG)) return;

            if (ev.getEntity() instanceof ServerPlayer sp) {
                ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp),
                        new ShearedPacket(enderman.m_19879_()));
            }
        }

        @SubscribeEvent
        public static void onEndermanTeleport(EntityTeleportEvent.EnderEntity ev) {
            if (!(ev.getEntityLiving() instanceof EnderMan enderman)) return;
            if (!enderman.getPersistentData().m_128471_(BALLS_CUT_TAG)) return;
            // Tagged endermen cannot teleport, so the only way they move is the velocity set by
            // run.
            ev.setCanceled(true);
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent ev) {
            // The map is processed only in the END phase, once per server tick.
            if (ev.phase != TickEvent.Phase.END) return;

            Iterator<Map.Entry<EnderMan, BleedState>> it = BLEED_TIMER.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                EnderMan enderman = e.getKey();
                BleedState state = e.getValue();
                // Entries are dropped through the iterator when m_6084_ is false, which avoids a
                // concurrent-modification failure; the WeakHashMap also lets entries vanish once
                // an enderman is no longer referenced elsewhere.
                if (enderman == null || !enderman.m_6084_()) {
                    it.remove();
                    continue;
                }

                Level level = enderman.f_19853_;

                run(enderman, state);

                /* صراخ دوري يحرك الإندرمان للشجار والهروب */
                if (state.screamCooldown <= 0) {
                    // hpFactor is 0 when m_21223_ equals m_21233_ and approaches 1 as the ratio
                    // falls. Volume grows from 1.5 to 2.5 and pitch from about 1.0 to 1.4, with
                    // ±0.1 jitter.
                    float hpFactor = 1 - (enderman.m_21223_() / enderman.m_21233_());
                    // تنويع خفيف في الصوت/البيد حتى تميل الصرخة للكتمة/الحدة
                    float pitch = 1 + hpFactor * 0.4F + (enderman.m_217043_().m_188501_() - 0.5F) * 0.2F;
                    level.m_6263_(null, enderman.m_20185_(), enderman.m_20186_(), enderman.m_20189_(),
                        SoundEvents.f_11850_, SoundSource.HOSTILE,
                        1.5F + hpFactor, pitch);
                    // Rest between screams shrinks with hpFactor: at 0 it is 20 plus
                    // m_188503_(16), at 1 it is 5 plus m_188503_(6). At 0.5, Math.round gives min
                    // 13 and max 23.
                    int min = Math.round(20 - 15 * hpFactor);
                    int max = Math.round(35 - 25 * hpFactor);
                    state.screamCooldown = min + enderman.m_217043_().m_188503_(max - min + 1);
                    if (level instanceof ServerLevel sl) {
                        angerNearbyEndermen(sl, enderman);
                    }
                } else {
                    state.screamCooldown--;
                }

                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123799_, enderman.m_20185_(), enderman.m_20186_() + 0.5,
                            enderman.m_20189_(), 6, 0.15, -0.4, 0.15, 0.01);
                    sl.m_8767_(ParticleTypes.f_123809_, enderman.m_20185_(), enderman.m_20186_() + 0.5,
                            enderman.m_20189_(), 4, 0.12, -0.3, 0.12, 0.01);
                }

                // The timer counts from 0 to 20 and deals 1 damage on the following tick, so
                // damage lands every 21 ticks.
                if (state.damageTimer >= 20) {
                    enderman.m_6469_(DamageSource.f_19318_, 1);
                    state.damageTimer = 0;
                } else {
                    state.damageTimer++;
                }

                // Runs after run has set velocity, clearing the navigation path and target each
                // tick so nothing set since the last tick carries over.
                enderman.m_21573_().m_26573_();
                enderman.m_6710_(null);
            }
        }

        private static void run(EnderMan enderman, BleedState state) {
            RandomSource rand = enderman.m_217043_();

            // turnTimer is decremented before the test, so a fresh state picks a new target
            // immediately; targets fall within ±120° of the current yaw and hold for 10 plus
            // m_188503_(21) ticks.
            if (--state.turnTimer <= 0) {
                state.targetYaw = state.yaw + (rand.m_188501_() - 0.5F) * 240F;
                state.turnTimer = 10 + rand.m_188503_(21);
            }

            // After an avoidance turn, obstacle checks pause for 8 ticks so the enderman can
            // complete the turn instead of flipping back and forth.
            if (state.avoidCooldown > 0) {
                state.avoidCooldown--;
            } else if (enderman.f_19862_ || (enderman.m_20096_() && isDangerAhead(enderman, state.yaw))) {
                // Avoidance aims roughly backwards: 180° ±60° from the current yaw.
                state.targetYaw = state.yaw + 180F + (rand.m_188501_() - 0.5F) * 120F;
                state.turnTimer = 15 + rand.m_188503_(16);
                state.avoidCooldown = 8;
            }

            state.yaw = Mth.m_14177_(Mth.m_14148_(state.yaw, state.targetYaw, MAX_TURN_PER_TICK));

            double rad = Math.toRadians(state.yaw);
            // Horizontal speed is always 0.3 along the yaw and the vertical component is kept. Yaw
            // 0 gives (0, y, 0.3); yaw 90 gives (-0.3, y, 0).
            enderman.m_20334_(-Math.sin(rad) * RUN_SPEED, enderman.m_20184_().f_82480_, Math.cos(rad) * RUN_SPEED);

            enderman.m_146922_(state.yaw);
            enderman.m_5616_(state.yaw);
            enderman.m_5618_(state.yaw);
        }

        private static boolean isDangerAhead(EnderMan enderman, float yaw) {
            Level level = enderman.f_19853_;
            double rad = Math.toRadians(yaw);

            // Probe point 1.5 blocks ahead, using the same sin/cos signs as run so it lies in the
            // direction of travel.
            BlockPos front = new BlockPos(
                    enderman.m_20185_() - Math.sin(rad) * 1.5,
                    enderman.m_20186_(),
                    enderman.m_20189_() + Math.cos(rad) * 1.5
            );

            // Any fluid at the probe point or at its m_7495_ position counts as danger.
            if (!level.m_6425_(front).m_76178_() || !level.m_6425_(front.m_7495_()).m_76178_())
                return true;

            // Ground is found as soon as one of the three probed positions has a shape that is not
            // m_83281_. If none of the three has such a shape, the drop counts as danger.
            for (int i = 1; i <= 3; i++) {
                BlockPos under = front.m_6625_(i);
                if (!level.m_8055_(under).m_60812_(level, under).m_83281_())
                    return false;
            }
            return true;
        }
    }
}
