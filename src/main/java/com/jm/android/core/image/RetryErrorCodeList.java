/*
 * Package-private list preloaded with four HTTP status codes: 405, 400, 506, 404.
 */
package com.jm.android.core.image;

import java.util.ArrayList;

final class RetryErrorCodeList extends ArrayList<Integer> {
   RetryErrorCodeList() {
        super();
        add(405);
        add(400);
        add(506);
        add(404);
    }
}
