// Stand-in for the shop's server: one answer (status, body, content type, cookies to set) and the
// two envelopes the app's handlers read: the *.json paths' {result, message, error, data} and the
// v1 paths' {code, message, result}.
package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public int status = 200;
    public String contentType = "application/json; charset=utf-8";
    public byte[] body;
    public final Map<String, String> cookies = new LinkedHashMap<String, String>();

    public static Reply json(Object root) {
        Reply r = new Reply();
        r.body = Json.write(root).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    public static Reply bytes(String contentType, byte[] body) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.body = body;
        return r;
    }

    /** Success in the shape JuMeiJsonAnalyzer and its kin read: result "1" and the data. */
    public static Reply ok(Object data) {
        return json(Json.obj("result", "1", "message", "", "error", "", "data", data));
    }

    /** Success with a message shown to the user. */
    public static Reply ok(Object data, String message) {
        return json(Json.obj("result", "1", "message", message, "error", "", "data", data));
    }

    /** Refusal in the *.json envelope: result "0", an error code and the text the app shows. */
    public static Reply fail(String error, String message) {
        return json(Json.obj("result", "0", "message", message, "error", error, "data", null));
    }

    /** Success in the v1 envelope: code "0" and the payload under "result". */
    public static Reply v1(Object result) {
        return json(Json.obj("code", "0", "message", "", "result", result));
    }

    public static Reply v1(Object result, String message) {
        return json(Json.obj("code", "0", "message", message, "result", result));
    }

    /** Refusal in the v1 envelope: a non-zero code and the text the app shows. */
    public static Reply v1Fail(String code, String message) {
        return json(Json.obj("code", code, "message", message, "result", Json.obj()));
    }

    public Reply cookie(String name, String value) {
        cookies.put(name, value);
        return this;
    }
}
