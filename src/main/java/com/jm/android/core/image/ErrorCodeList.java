/*
 * Package-private list preloaded with seven HTTP status codes: 400, 401, 403, 404, 405, 500, 506.
 */
package com.jm.android.core.image;

import java.util.ArrayList;

final class ErrorCodeList extends ArrayList<Integer> {
    ErrorCodeList() {
        super();
        add(400);
        add(401);
        add(403);
        add(404);
        add(405);
        add(500);
        add(506);
    }
}
