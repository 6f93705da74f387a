// Stand-in for one of the channel SDK's notifiers (sign-in and payment service, not rebuilt here).
package com.rallatix.notifier;

import com.rallatix.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
