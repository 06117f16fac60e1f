// Stand-in for the shop's server: the alarm clock's paths: the wake-up voices ranked by how many
// wake-ups each has (clock/list.json), the count of one more wake-up (clock/count.json), and each
// voice's resource package (clock/res/<label>.zip: its four pictures and its voice clip), all
// from the catalogue's gods and the wake-ups the store has counted.
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ClockRoutes implements Routes {

    /** The god in clock/count.json is not in the catalogue. */
    static final String E_GOD = "40001";

    @Override
    public void register(Router r) {
        r.add("clock/list.json", ClockRoutes::list);
        r.add("clock/count.json", ClockRoutes::count);
        r.addPrefix("clock/res/", ClockRoutes::resources);
    }

    /** The gods, most wake-ups first, with their place as position (1 is first). */
    static Reply list(Request req) {
        List<Object> data = new ArrayList<Object>();
        List<Map<String, Object>> gods = ranked(req);
        for (int i = 0; i < gods.size(); i++) {
            Map<String, Object> g = gods.get(i);
            String label = Catalog.str(g, "label");
            data.add(Json.obj(
                    "id", Catalog.str(g, "id"),
                    "label", label,
                    "name", Catalog.str(g, "name"),
                    "url", req.url("clock/res/" + label + ".zip"),
                    "status", "1",
                    "version", "1",
                    "boost", String.valueOf(wakeUps(req, g)),
                    "rank", Catalog.str(g, "rank"),
                    "god_image", req.url("img/god-" + label + ".png"),
                    "god_round_image", req.url("img/god-round-" + label + ".png"),
                    "position", String.valueOf(i + 1)));
        }
        return Reply.ok(data);
    }

    /**
     * Counts one wake-up by the god named by label (or name): answers the god's place in the
     * ranking (position), its wake-ups (boost) and how many wake-ups came before today (today).
     */
    static Reply count(Request req) {
        Map<String, Object> god = null;
        for (Object o : req.catalog.gods) {
            Map<String, Object> g = StartRoutes.cast(o);
            if (req.p("label").equals(Catalog.str(g, "label"))
                    || (req.p("label").isEmpty() && req.p("name").equals(Catalog.str(g, "name")))) {
                god = g;
            }
        }
        if (god == null) {
            throw new ShopError(E_GOD, "男神信息不正确");
        }
        String label = Catalog.str(god, "label");
        Integer mine = req.store.godWakeUps.get(label);
        req.store.godWakeUps.put(label, mine == null ? 1 : mine + 1);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(req.store.now() * 1000L));
        Integer today = req.store.dayWakeUps.get(day);
        int place = today == null ? 1 : today + 1;
        req.store.dayWakeUps.put(day, place);

        List<Map<String, Object>> gods = ranked(req);
        return Reply.ok(Json.obj(
                "position", String.valueOf(gods.indexOf(god) + 1),
                "boost", String.valueOf(wakeUps(req, god)),
                "today", String.valueOf(place),
                "inform", "",
                "url", ""));
    }

    /** The god's package: <label>/image/ with its four pictures, <label>/audio/ with its voice. */
    static Reply resources(Request req) throws IOException {
        String file = req.path.substring("clock/res/".length());
        String label = file.endsWith(".zip") ? file.substring(0, file.length() - 4) : "";
        Map<String, Object> god = null;
        for (Object o : req.catalog.gods) {
            Map<String, Object> g = StartRoutes.cast(o);
            if (label.equals(Catalog.str(g, "label"))) {
                god = g;
            }
        }
        if (god == null) {
            Reply r = Reply.fail("404", "资源不存在");
            r.status = 404;
            return r;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String picture : new String[] {"god_img", "lock_screen_img", "wakeup_succ_window_img", "god_home_img"}) {
                zip.putNextEntry(new ZipEntry(label + "/image/" + picture + ".png"));
                // The lock-screen picture is the ringing screen's background, under its white texts
                // and light digit pictures: a dark one.
                zip.write(ImageRoutes.png("lock_screen_img".equals(picture) ? 0x2B2B3A : ImageRoutes.colour(label + picture)));
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry(label + "/audio/" + label + "_1.wav"));
            zip.write(tone());
            zip.closeEntry();
        }
        return Reply.bytes("application/zip", bytes.toByteArray());
    }

    /** Catalogue wake-ups plus those counted since the server started. */
    static int wakeUps(Request req, Map<String, Object> god) {
        Integer counted = req.store.godWakeUps.get(Catalog.str(god, "label"));
        return ((Number) god.get("wakeups")).intValue() + (counted == null ? 0 : counted);
    }

    /** The catalogue's gods, most wake-ups first; a tie keeps catalogue order. */
    static List<Map<String, Object>> ranked(Request req) {
        List<Map<String, Object>> gods = new ArrayList<Map<String, Object>>();
        for (Object o : req.catalog.gods) {
            gods.add(StartRoutes.cast(o));
        }
        gods.sort((a, b) -> wakeUps(req, b) - wakeUps(req, a));
        return gods;
    }

    /** A quarter second of 8 kHz 8-bit mono tone as a WAV file. */
    static byte[] tone() {
        int n = 2000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, 8000);
        writeInt(out, 8000);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, n);
        for (int i = 0; i < n; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * 660 * i / 8000.0)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (char c : s.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
