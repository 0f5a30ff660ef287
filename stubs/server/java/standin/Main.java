// Server stand-in for the app's servers (main API, older Retrofit API, MQTT brokers, websocket
// quote feed, H5 pages), all on 127.0.0.1: the entry point that starts everything.
package standin;

import java.io.File;

/**
 * Starts the stand-in: state from the data files, the moving quotes, the HTTP server, the MQTT
 * broker and the websocket feed. Ports come from arguments (--http=, --mqtt=, --ws=, --data=) or
 * system properties (standin.http, standin.mqtt, standin.ws, standin.data); defaults 18080, 18830,
 * 18090 and stubs/server/java/standin/data. Point the app at it with the system properties
 * metaltrading.server=http://127.0.0.1:18080, metaltrading.mqtt=tcp://127.0.0.1:18830 and
 * metaltrading.ws=ws://127.0.0.1:18090 (see StandIn).
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (arg.startsWith("--") && eq > 2) {
                System.setProperty("standin." + arg.substring(2, eq), arg.substring(eq + 1));
            }
        }
        int httpPort = Integer.getInteger("standin.http", StandIn.DEFAULT_HTTP);
        int mqttPort = Integer.getInteger("standin.mqtt", StandIn.DEFAULT_MQTT);
        int wsPort = Integer.getInteger("standin.ws", StandIn.DEFAULT_WS);
        File dataDir = Data.findDir(System.getProperty("standin.data"));

        String base = "http://127.0.0.1:" + httpPort;
        State state = new State(Data.load(dataDir), base, "127.0.0.1:" + mqttPort);
        Mqtt mqtt = new Mqtt(mqttPort);
        mqtt.start();
        Market market = state.market;
        market.setPublisher(mqtt);
        WsFeed ws = new WsFeed(wsPort, market);
        ws.start();
        HttpStandIn http = new HttpStandIn(httpPort, state);
        http.start();
        state.setMqtt(mqtt);
        market.start();
        System.out.println("standin: http " + base + " mqtt tcp://127.0.0.1:" + mqttPort
                + " ws ws://127.0.0.1:" + wsPort + " data " + dataDir);
        System.out.println("standin: ready");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            market.stop();
            http.stop();
            try {
                ws.stop();
            } catch (Exception ignored) {
            }
            mqtt.stop();
        }));
        // started by a test JVM (StandIn): ends with it, also when that JVM dies without its hooks
        // (its end closes this process's standard input)
        if (Boolean.getBoolean("standin.exitWithParent")) {
            while (System.in.read() != -1) {
                continue;
            }
            System.exit(0);
        }
        Thread.currentThread().join();
    }
}
