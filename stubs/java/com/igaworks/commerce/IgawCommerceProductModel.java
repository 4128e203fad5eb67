// Stand-in for the IGAWorks (adbrix) SDK's com.igaworks.commerce.IgawCommerceProductModel (one product of a commerce event).
package com.igaworks.commerce;

/**
 * Setters return this for chaining; a product left unset has quantity 1 and currency KRW from the
 * field defaults.
 */
public class IgawCommerceProductModel {
    private String productID;
    private String productName;
    private double price;
    private int quantity = 1;
    private IgawCommerce.Currency currency = IgawCommerce.Currency.KR_KRW;

    public IgawCommerceProductModel setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public IgawCommerceProductModel setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public IgawCommerceProductModel setPrice(double price) {
        this.price = price;
        return this;
    }

    public IgawCommerceProductModel setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public IgawCommerceProductModel setCurrency(IgawCommerce.Currency currency) {
        this.currency = currency;
        return this;
    }

    public String getProductID() { return productID; }

    public String getProductName() { return productName; }

    public double getPrice() { return price; }

    public int getQuantity() { return quantity; }

    public IgawCommerce.Currency getCurrency() { return currency; }
}
