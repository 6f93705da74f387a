// Stand-in for the channel SDK's Payment (billing service, not rebuilt here): it answers unpaid,
// unless a test's own call sets it to pay, and keeps the last order.
package com.rallatix;

import android.app.Activity;

import com.rallatix.entity.GameRoleInfo;
import com.rallatix.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private boolean pays;
    private OrderInfo lastOrder;
    private GameRoleInfo lastRole;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** Only a test calls this. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        lastRole = roleInfo;
        if (pays) {
            Platform.getInstance().getPayNotifier().onSuccess(orderInfo.getCpOrderID(), "", "");
        } else {
            Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "-1");
        }
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }
}
