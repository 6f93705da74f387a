// Stand-in for one of the channel SDK's notifiers (sign-in and payment service, not rebuilt here).
package com.rallatix.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
