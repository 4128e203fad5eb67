// Stand-in for the IGAWorks (adbrix) SDK's com.igaworks.commerce.IgawCommerce: the currency and payment method codes.
package com.igaworks.commerce;

public class IgawCommerce {
    public enum Currency {
        KR_KRW("KRW"), US_USD("USD"), JP_JPY("JPY");

        private final String code;

        Currency(String code) {
            this.code = code;
        }

        public String toString() {
            return code;
        }
    }

    public enum IgawPaymentMethod {
        CreditCard, BankTransfer, MobilePayment, ETC
    }
}
