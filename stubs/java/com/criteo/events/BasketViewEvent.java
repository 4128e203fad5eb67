// Stand-in for the Criteo Events SDK's com.criteo.events.BasketViewEvent.
package com.criteo.events;

import com.criteo.events.product.BasketProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

public class BasketViewEvent extends Event {
    private final List<BasketProduct> basketProducts;
    private Currency currency;

    public BasketViewEvent(BasketProduct... basketProducts) {
        this.basketProducts = new ArrayList<>(Arrays.asList(basketProducts));
    }

    public BasketViewEvent(List<BasketProduct> basketProducts) {
        this.basketProducts = new ArrayList<>(basketProducts);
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
        return "viewBasket";
    }
}
