// Stand-in for the channel SDK's callback type (sign-in and payment service, not rebuilt here).
package com.rallatix;

public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
