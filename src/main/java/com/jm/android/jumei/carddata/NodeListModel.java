/*
 * Titled model holding a list of ProductInfo2 nodes, kept by reference and returned unchanged.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.ProductInfo2;

import java.util.List;

/**
 * 商品列表模型
 */
public class NodeListModel extends BaseModel {
    private List<ProductInfo2> nodes;

    public List<ProductInfo2> getNodes() {
        return nodes;
    }

    public void setNodes(List<ProductInfo2> nodes) {
        this.nodes = nodes;
    }
}
