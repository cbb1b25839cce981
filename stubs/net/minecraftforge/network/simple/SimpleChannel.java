// Stand-in for the loader's SimpleChannel. It keeps what it sent and to whom and, standing in for one
// connected client, decodes each message from its bytes and hands it to the registered consumer.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor.PacketTarget;

public class SimpleChannel {
    public final Supplier<String> version;
    /** Whether a peer that reports a version (null: it lacks the channel) may connect. */
    public final Predicate<String> clientAccepted, serverAccepted;
    public final List<Map.Entry<PacketTarget, Object>> sent = new ArrayList<>();
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> client, Predicate<String> server) {
        this.version = version;
        clientAccepted = client;
        serverAccepted = server;
    }

    /**
     * The id and direction are ignored in this stub, unlike Forge, which keys each message by its
     * discriminator id and records its network direction.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketTarget target, M message) {
        MessageBuilder<M> kind = (MessageBuilder<M>) messages.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        kind.encoder.accept(message, buf);
        sent.add(Map.entry(target, message));
        // The consumer runs at once on the sending thread, unlike Forge, where a
        // consumerMainThread handler is queued onto the main game thread.
        kind.consumer.accept(kind.decoder.apply(buf), NetworkEvent.Context::new);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type) { this.type = type; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> c) { consumer = c; return this; }
        public void add() { messages.put(type, this); }
    }
}
