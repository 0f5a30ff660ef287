// Server stand-in: the embedded MQTT broker (moquette 0.17) on 127.0.0.1 that serves as both the
// common and the quote broker; the stand-in publishes quote ticks and in-app messages on it.
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.subscriptions.ISubscriptionsDirectory;
import io.moquette.broker.subscriptions.Subscription;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Anonymous clients are allowed (the app sends placeholder user names), nothing is persisted.
 * The app's common channel subscribes to no topic of its own, as its server pushed to it by client
 * id; so every client whose id does not end in "_quote" is subscribed by the broker itself to
 * terminal/&lt;its client id&gt; (the app's terminal uid) and notice/all when it connects.
 * Topics used: quote/brief/... (see Market), group.webcast_ (live-room messages, code 7000),
 * terminal/&lt;terminal uid&gt; and notice/all (in-app messages, term_noti_msg_type), trade/&lt;account&gt;
 * (sim-trade fills, 8000). Messages are published at QoS 0.
 */
final class Mqtt implements Market.Publisher {

    private final int port;
    private final Server server = new Server();
    private volatile boolean running;

    Mqtt(int port) {
        this.port = port;
    }

    void start() throws IOException {
        Properties p = new Properties();
        p.setProperty("port", String.valueOf(port));
        p.setProperty("host", "127.0.0.1");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        p.setProperty("netty.mqtt.message_size", String.valueOf(1024 * 1024));
        server.startServer(new MemoryConfig(p));
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "standin-terminal-topics";
            }

            @Override
            public void onConnect(InterceptConnectMessage msg) {
                terminalTopics(msg.getClientID(), true);
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage msg) {
                terminalTopics(msg.getClientID(), false);
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage msg) {
                terminalTopics(msg.getClientID(), false);
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                System.out.println("standin: mqtt session error: " + error);
            }
        });
        running = true;
    }

    /** Adds (or removes) the broker-side subscriptions of an app terminal. */
    private void terminalTopics(String clientId, boolean add) {
        if (clientId == null || clientId.endsWith("_quote") || clientId.equals("standin")) {
            return;
        }
        try {
            Field f = Server.class.getDeclaredField("dispatcher");
            f.setAccessible(true);
            Object postOffice = f.get(server);
            Field g = postOffice.getClass().getDeclaredField("subscriptions");
            g.setAccessible(true);
            ISubscriptionsDirectory dir = (ISubscriptionsDirectory) g.get(postOffice);
            for (String topic : new String[]{"terminal/" + clientId, "notice/all"}) {
                if (add) {
                    dir.add(new Subscription(clientId, new Topic(topic), MqttQoS.AT_MOST_ONCE));
                } else {
                    dir.removeSubscription(new Topic(topic), clientId);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println("standin: cannot subscribe " + clientId + " to its terminal topic: " + e);
        }
    }

    void stop() {
        if (running) {
            running = false;
            server.stopServer();
        }
    }

    @Override
    public void publish(String topic, String payload) {
        if (!running) {
            return;
        }
        MqttPublishMessage msg = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_MOST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 0),
                Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        try {
            server.internalPublish(msg, "standin");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
