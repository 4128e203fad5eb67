// Stand-in for the Criteo Events SDK's com.criteo.events.TransactionConfirmationEvent.
package com.criteo.events;

import com.criteo.events.product.BasketProduct;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class TransactionConfirmationEvent extends Event {
    private final String transactionId;
    private final List<BasketProduct> basketProducts;
    private Currency currency;

    public TransactionConfirmationEvent(String transactionId, List<BasketProduct> basketProducts) {
        this.transactionId = transactionId;
        this.basketProducts = new ArrayList<>(basketProducts);
    }

    public String getTransactionId() {
        return transactionId;
    }

    public List<BasketProduct> getBasketProducts() {
        return basketProducts;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Currency getCurrency() {
        return currency;
    }

    @Override
    String getName() {
        return "trackTransaction";
    }
}
