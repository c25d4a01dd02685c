package com.elvano.core.tools;

// one product as the store describes it (Play SKU JSON, read with libGDX Json)
public class ProduceData {
    public String productId;
    public String type;
    public String price;
    public long price_amount_micros;
    public String price_currency_code;
    public String title;
    public String description;
}
