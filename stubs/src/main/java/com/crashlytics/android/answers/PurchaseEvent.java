// Stand-in for a Fabric Answers purchase event.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class PurchaseEvent {
    final Map<String, Object> attributes = new HashMap<String, Object>();

    public PurchaseEvent putItemPrice(BigDecimal price) {
        attributes.put("price", price);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        attributes.put("currency", currency);
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        attributes.put("name", name);
        return this;
    }

    public PurchaseEvent putItemType(String type) {
        attributes.put("type", type);
        return this;
    }

    public PurchaseEvent putItemId(String id) {
        attributes.put("id", id);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }
}
