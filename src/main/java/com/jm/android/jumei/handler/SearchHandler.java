package com.jm.android.jumei.handler;

import java.io.Serializable;

/**
 * The types the product list keeps of a search: the recommended products of an empty result and
 * a result row that can be handed back to the screen that asked for it.
 */
public class SearchHandler {

    /**
     * A recommended product.
     */
    public static class RecommendProducts implements Serializable {
    }

    /**
     * A result row handed back as a shared mall product.
     */
    public static class Rows implements Serializable {
    }
}
