// Server stand-in: the static side: plain H5 pages for every page URL the app opens, agreement
// texts, images (made on the fly as PNG), captcha images and uploaded files.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves made-up content by path: uploaded bytes are kept in memory for as long as the process
 * runs and are served back by png, other image paths get a generated checkerboard PNG, and page
 * answers with an agreement text, a one-line script, an empty or zero-filled download, or a small
 * HTML page.
 */
final class Pages {

    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, String body) {
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(1);

    private Pages() {
    }

    /** Keeps an upload and returns its path on the stand-in. */
    static String storeUpload(byte[] data) {
        // Every upload gets a path ending in .png whatever its real format, because the bytes are
        // stored and later returned unchanged.
        String path = "/img/upload/" + SEQ.getAndIncrement() + ".png";
        UPLOADS.put(path, data);
        return path;
    }

    /** An uploaded image, or a 64x64 PNG in a colour taken from the name. */
    static byte[] png(String path) {
        byte[] up = UPLOADS.get(path);
        if (up != null) {
            return up;
        }
        int h = path.hashCode();
        int w = path.contains("banner") || path.contains("splash") ? 320 : 64;
        int ht = path.contains("splash") ? 480 : path.contains("banner") ? 140 : 64;
        int[] px = new int[w * ht];
        // The placeholder colour is fixed by the path's hash rather than taken from any real
        // image; the OR keeps each colour channel at 0x40 or above.
        int base = 0x404040 | (h & 0x7f7f7f);
        for (int i = 0; i < px.length; i++) {
            int x = i % w;
            int y = i / w;
            px[i] = ((x / 8 + y / 8) % 2 == 0) ? base : (base + 0x181818) & 0xffffff;
        }
        return encode(w, ht, px);
    }

    /** The captcha text drawn with a small 3x5 digit font, scaled up. */
    static byte[] captchaPng(String text) {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int scale = 6;
        int w = (text.length() * 4 + 1) * scale;
        int ht = 7 * scale;
        int[] px = new int[w * ht];
        java.util.Arrays.fill(px, 0xf4f4f4);
        for (int c = 0; c < text.length(); c++) {
            int d = Character.digit(text.charAt(c), 10);
            // Characters that are not digits leave a blank cell in the image, so only the digits
            // of the text are drawn.
            if (d < 0) {
                continue;
            }
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if (font[d].charAt(row * 3 + col) == '1') {
                        for (int dy = 0; dy < scale; dy++) {
                            for (int dx = 0; dx < scale; dx++) {
                                int x = (1 + c * 4 + col) * scale + dx;
                                int y = (1 + row) * scale + dy;
                                px[y * w + x] = 0x203080;
                            }
                        }
                    }
                }
            }
        }
        return encode(w, ht, px);
    }

    private static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int p = rgb[y * w + x];
                    raw.write((p >> 16) & 0xff);
                    raw.write((p >> 8) & 0xff);
                    raw.write(p & 0xff);
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw.toByteArray());
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!def.finished()) {
                z.write(buf, 0, def.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** Any other path: an agreement text, a script, or a small H5 page naming what it stands for. */
    static Page page(State state, HttpStandIn.Req req) {
        String path = req.path;
        if (path.endsWith(".txt")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
            return new Page("text/plain;charset=UTF-8", agreement(name));
        }
        if (path.endsWith(".js")) {
            return new Page("application/javascript;charset=UTF-8", "// stand-in page script: " + path + "\n");
        }
        if (path.endsWith(".apk")) {
            // a 64 KB placeholder (not an installable package) for the update download
            return new Page("application/octet-stream", new byte[65536]);
        }
        if (path.endsWith(".zip")) {
            // A zip download is answered with an empty body.
            return new Page("application/octet-stream", new byte[0]);
        }
        if (path.contains("/callbackh5/")) {
            return new Page("text/html;charset=UTF-8", html("办理结果", "<p>业务已受理（演示服务器）。</p>"));
        }
        if (path.contains("/article/")) {
            String id = path.replaceAll(".*/article/([^/.]+).*", "$1");
            Map<String, Object> a = ApiContent.article(state, id);
            if (a != null) {
                return new Page("text/html;charset=UTF-8", html(Data.str(a, "title"), Data.str(a, "content")));
            }
        }
        String title = path.contains("Protocol") || path.contains("agreement") ? "协议" : "页面";
        return new Page("text/html;charset=UTF-8", html(title,
                "<p>这是演示服务器提供的页面：" + escape(path) + "</p>"
                        + "<p id=\"route\"></p><script>document.getElementById('route').textContent = location.hash;</script>"));
    }

    private static String agreement(String name) {
        switch (name) {
            case "service_agreement":
                return "服务协议（演示）\n\n1. 本服务由演示服务器提供。\n2. 投资有风险，入市需谨慎。\n";
            case "risk_disclosure_statement":
                return "风险揭示书（演示）\n\n贵金属价格受多种因素影响，可能产生亏损。\n";
            default:
                return name + "（演示协议文本）\n\n请仔细阅读本协议全部条款。\n";
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body
                + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
