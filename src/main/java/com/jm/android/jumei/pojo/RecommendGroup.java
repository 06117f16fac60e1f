package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The deals recommended for one card, with the layer that says how the card looks.
 */
public class RecommendGroup implements Serializable {
    private List<DealDetail> deals = new ArrayList<DealDetail>();
    private LayerData layer;

    public List<DealDetail> getDeals() {
        return deals;
    }

    public void setDeals(List<DealDetail> deals) {
        this.deals = deals;
    }

    public LayerData getLayer() {
        return layer;
    }

    public void setLayer(LayerData layer) {
        this.layer = layer;
    }
}
