// Stand-in for the maker's purchase record (its billing SDK's source can't be had here).
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String productId;
    private final String orderId;
    private final String purchaseType;

    GooglePurchase(String productId, String orderId, String purchaseType) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseType = purchaseType;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }
}
