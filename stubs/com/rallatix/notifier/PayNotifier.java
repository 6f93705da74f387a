// Stand-in for one of the channel SDK's notifiers (sign-in and payment service, not rebuilt here).
package com.rallatix.notifier;

public interface PayNotifier {
    void onSuccess(String sku, String purchaseData, String signature);

    void onCancel(String sku);

    void onFailed(String sku, String purchaseData, String signature);
}
