// Stand-in for the channel SDK's User (sign-in service, not rebuilt here): login signs in the
// account put into it, logout signs it out, and the last role reported is kept.
package com.rallatix;

import android.app.Activity;

import com.rallatix.entity.GameRoleInfo;
import com.rallatix.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo account;
    private UserInfo signedIn;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The account that the next login signs in; null makes the login fail. */
    public void putAccount(UserInfo userInfo) {
        account = userInfo;
    }

    public void login(Activity activity) {
        if (account == null) {
            Platform.getInstance().getLoginNotifier().onFailed("-1", "no account");
        } else {
            signedIn = account;
            Platform.getInstance().getLoginNotifier().onSuccess(signedIn);
        }
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            Platform.getInstance().getLogoutNotifier().onFailed("-1", "not signed in");
        } else {
            signedIn = null;
            Platform.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        gameRoleInfo = roleInfo;
        createRole = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
