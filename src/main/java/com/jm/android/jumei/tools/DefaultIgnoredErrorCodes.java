/*
 * Builds a list of integer error codes in its constructor, which TokenErrorHandler checks before
 * showing its 405 dialog.
 */
package com.jm.android.jumei.tools;

import java.util.ArrayList;

final class DefaultIgnoredErrorCodes extends ArrayList<Integer> {

    DefaultIgnoredErrorCodes() {
        add(31400);
        add(31500);
        add(31010);
        add(31501);
        add(31302);
        add(31090);

    }
}
