/*
 * Feeds GameRoleInfo values that are negative, empty, non-numeric or a "null" word in any case
 * through InfoSanitizer.normalizeRoleInfo. Fields that were never set are left unset. Each bad or
 * unset field is expected to come out with its default, while valid values must survive a second
 * pass untouched.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.rallatix.entity.GameRoleInfo;
import com.rallatix.utility.InfoSanitizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoSanitizerTest {
    @Test
    public void emptyFieldsGetDefaultsAndGoodOnesStay() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("-5");
        role.setServerName("NULL");
        role.setGameRoleName("");
        role.setGameBalance("abc");
        role.setVipLevel("null");
        InfoSanitizer.normalizeRoleInfo(role);
        // The expected defaults: 9999 for a bad server id, "undefine" for names, "1" for the role
        // id that was never set, and "0" for the balance, VIP level and role level.
        assertEquals("9999", role.getServerID());
        assertEquals("undefine", role.getServerName());
        assertEquals("undefine", role.getGameRoleName());
        assertEquals("1", role.getGameRoleID());
        assertEquals("0", role.getGameBalance());
        assertEquals("0", role.getVipLevel());
        assertEquals("0", role.getGameRoleLevel());

        role.setServerID("12");
        role.setGameRoleName("Ann");
        role.setGameBalance("30");
        // Only the user level is set here, yet the role level reads "7". The sanitizer is expected
        // to fill the role level from the user level.
        role.setGameUserLevel("7");
        InfoSanitizer.normalizeRoleInfo(role);
        assertEquals("12", role.getServerID());
        assertEquals("Ann", role.getGameRoleName());
        assertEquals("30", role.getGameBalance());
        assertEquals("7", role.getGameRoleLevel());
    }
}
