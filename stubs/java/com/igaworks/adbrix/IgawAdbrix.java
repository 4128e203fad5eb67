// Stand-in for the IGAWorks (adbrix) SDK's com.igaworks.adbrix.IgawAdbrix (commerce event tracking ad service; not
// served): the events are kept in memory, nothing is sent.
package com.igaworks.adbrix;

import android.content.Context;

import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each call appends one line to a shared synchronized list instead of sending anything;
 * getTrackedEvents copies it under the list's lock.
 */
public class IgawAdbrix {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static List<String> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static class Commerce {
        public static void addToCart(Context context, IgawCommerceProductModel product) {
            events.add("addToCart:" + product.getProductID() + "x" + product.getQuantity());
        }

        public static void purchaseBulk(Context context, String orderId, List<IgawCommerceProductModel> products,
                                        Double discount, Double deliveryCharge, IgawCommerce.IgawPaymentMethod method) {
            double total = 0;
            for (IgawCommerceProductModel p : products) total += p.getPrice() * p.getQuantity();
            events.add("purchase:" + orderId + ":" + products.size() + ":" + (total - discount + deliveryCharge) + ":" + method);
        }

        public static void deeplinkOpen(Context context, String deeplink) {
            events.add("deeplinkOpen:" + deeplink);
        }
    }
}
