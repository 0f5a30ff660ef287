// Server stand-in: reads the seed data files beside it (standin/data/*.json, *.properties).
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The seed files: instruments.json, users.json, content.json (articles, teachers, videos, live
 * rooms, teams, banners, questions, tasks, contests) and server.properties (versions, texts) plus
 * rsa_private.properties (the trade-password key pair). Looked up in standin.data, else in
 * stubs/server/java/standin/data from the working directory or a parent, else on the class path.
 */
final class Data {

    final List<Map<String, Object>> instruments;
    final List<Map<String, Object>> users;
    final Map<String, Object> content;
    final Properties props;
    final File dir;

    private Data(File dir) throws IOException {
        this.dir = dir;
        instruments = list(read(dir, "instruments.json"));
        users = list(read(dir, "users.json"));
        content = Json.parseObject(read(dir, "content.json"));
        props = new Properties();
        props.load(new java.io.StringReader(read(dir, "server.properties")));
    }

    static Data load(File dir) throws IOException {
        return new Data(dir);
    }

    static File findDir(String given) {
        if (given != null && new File(given, "instruments.json").isFile()) {
            return new File(given).getAbsoluteFile();
        }
        File d = new File(".").getAbsoluteFile();
        while (d != null) {
            File f = new File(d, "stubs/server/java/standin/data");
            if (new File(f, "instruments.json").isFile()) {
                return canonical(f);
            }
            f = new File(d, "standin/data");
            if (new File(f, "instruments.json").isFile()) {
                return canonical(f);
            }
            d = d.getParentFile();
        }
        return null;
    }

    private static File canonical(File f) {
        try {
            return f.getCanonicalFile();
        } catch (IOException e) {
            return f.getAbsoluteFile();
        }
    }

    static String read(File dir, String name) throws IOException {
        InputStream in = dir != null && new File(dir, name).isFile() ? new FileInputStream(new File(dir, name))
                : Data.class.getResourceAsStream("data/" + name);
        if (in == null) {
            throw new IOException("standin data file not found: " + name + " (dir " + dir + ")");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            for (int n; (n = r.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String json) {
        Object o = Json.parse(json);
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object item : (List<Object>) o) {
                out.add((Map<String, Object>) item);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> section(String name) {
        Object o = content.get(name);
        List<Map<String, Object>> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object item : (List<Object>) o) {
                out.add(new LinkedHashMap<>((Map<String, Object>) item));
            }
        }
        return out;
    }

    String prop(String key, String dflt) {
        return props.getProperty(key, dflt);
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) {
            return "";
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    static double num(Map<String, Object> m, String key, double dflt) {
        Object v = m.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? dflt : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
