// Server stand-in: the older websocket quote feed (path /XJQuotationTest/quotation, Draft_17
// clients) sending one "K\t<time>\t<fields>" line per instrument tick (Java-WebSocket 1.3.0).
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

/**
 * Sends new clients one line per instrument, then relays each Market-published line to all
 * connections; client messages are ignored.
 */
final class WsFeed extends WebSocketServer {

    private final Market market;
    private final Market.Publisher forward = (code, line) -> {
        for (WebSocket ws : connections()) {
            try {
                ws.send(line);
            } catch (RuntimeException ignored) {
            }
        }
    };

    WsFeed(int port, Market market) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.market = market;
        market.addWsListener(forward);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        for (Market.Inst i : market.all()) {
            conn.send(market.wsLine(i));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
