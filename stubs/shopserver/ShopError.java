// Stand-in for the shop's server: a refusal with the error code and the text the app shows. The
// router answers it in the envelope of the path (*.json: result "0"; v1 paths: a non-zero code).
package shopserver;

public final class ShopError extends RuntimeException {
    public final String code;

    public ShopError(String code, String message) {
        super(message);
        this.code = code;
    }

    /** Code the app checks to open the login screen. */
    public static final String NOT_LOGGED_IN = "40000";

    public static ShopError notLoggedIn() {
        return new ShopError(NOT_LOGGED_IN, "请先登录");
    }
}
