/*
 * Fills in and normalizes the role and order fields a game hands to the SDK calls that follow.
 * normalizeRoleInfo runs each GameRoleInfo field through its own check method. Each check swaps
 * null, empty or the text "null" for a fixed default, and for server ID and balance it also swaps
 * any value that does not parse as a positive int. Order handling maps the game's goods ID to a
 * channel goods ID through AppConfig, with Base64 on both the lookup key and the stored value. It
 * builds a description from count and name when none is given, and computes a unit price rounded
 * to two places with a floor of 1.0. The class holds no state of its own; lookups read AppConfig's
 * singleton.
 */
package com.rallatix.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.rallatix.entity.GameRoleInfo;
import com.rallatix.entity.OrderInfo;

import java.math.BigDecimal;

/**
 * 消除渠道中不安全区域,防空原则.规范化游戏传递给下游接口的Product和GameRole信息.
 */
public final class InfoSanitizer {

    private static final String LOG_TAG = "BaseLib.PUs";

    // 默认服务器ID
    private static final String DEFAULT_SERVER_ID = "9999";
    // 默认服务器
    private static final String DEFAULT_SERVER_NAME = "undefine";
    // 默认角色
    private static final String DEFAULT_ROLE_NAME = "undefine";
    // 默认角色ID
    private static final String DEFAULT_ROLE_ID = "1";
    // 默认角色VIP等级
    private static final String DEFAULT_VIP_LEVEL = "0";
    // 默认角色等级
    private static final String DEFAULT_ROLE_LEVEL = "0";
    // 默认元宝
    private static final String DEFAULT_BALANCE = "0";
    // 默认道具金额
    private static final double DEFAULT_PRICE = 1.0D;

    /**
     * Rewrites orderInfo in place in three steps: goods ID, description, unit price. The goods ID
     * must be non-null, because only orderInfo itself is null-checked before trim is called on it.
     * A null order is only logged.
     */
    private static void normalizeOrder(OrderInfo orderInfo) {
        if (orderInfo != null) {
            String cpGoodsId = orderInfo.getGoodsID().trim();
            // The trimmed game goods ID is Base64-encoded to form the AppConfig key, and the
            // stored value is Base64-decoded, so config entries hold both sides as unwrapped
            // Base64.
            String enCpGoodsId = Base64.encodeToString(cpGoodsId.getBytes(), Base64.NO_WRAP);
            String enChannelGoodsId = AppConfig.getInstance().getConfigValue(enCpGoodsId);
            String channelGoodsId = new String(Base64.decode(enChannelGoodsId, Base64.NO_WRAP));
            // An empty mapping or the value "0" means no channel ID is configured, so the trimmed
            // game ID is kept.
            if (!TextUtils.isEmpty(channelGoodsId) && !"0".equalsIgnoreCase(channelGoodsId)) {
                orderInfo.setGoodsID(channelGoodsId);
            } else {
                orderInfo.setGoodsID(cpGoodsId);
            }
            String goodsDesc = orderInfo.getGoodsDesc();
            // The fallback description puts the count in front unless it is 1. With the name
            // "Gem", count 1 gives "Gem", count 5 gives "5Gem" and count 0 gives "0Gem".
            String tmpGoodsDesc = "" + (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
            if ((goodsDesc == null || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc))) {
                goodsDesc = tmpGoodsDesc;
            }
            orderInfo.setGoodsDesc(goodsDesc);

            double amount = orderInfo.getAmount();
            int count = orderInfo.getCount();
            double price = DEFAULT_PRICE;
            // Price stays at 1.0 unless amount is positive and count is above zero. Example:
            // amount 10.0 over count 3 is 3.333..., which rounds half-up to 3.33. Amount 1.5 over
            // count 2 is 0.75, which is raised to the 1.0 floor. new BigDecimal(double) keeps the
            // exact binary value of the quotient, so the rounding works on that value, not on its
            // decimal text.
            if (!(amount <= 0) && count > 0) {
                BigDecimal amountBigDecimal = new BigDecimal(amount / count);
                price = amountBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (price < DEFAULT_PRICE) price = DEFAULT_PRICE;
            }
            orderInfo.setPrice(price);

        } else {
            Log.e(LOG_TAG, "=>checkOrderInfo, roleInfo null error");
        }
    }

    /**
     * 检测subinfo各属性值,有空的属性设置默认值
     *
     * @param roleInfo
     */
    public static void normalizeRoleInfo(GameRoleInfo roleInfo) {
        // Each field is read, passed through its check and written back, so the object changes in
        // place. A null roleInfo is only logged and nothing is set.
        if (roleInfo != null) {
            roleInfo.setServerID(checkServerId(roleInfo.getServerID()));
            roleInfo.setServerName(checkServerName(roleInfo.getServerName()));
            roleInfo.setGameRoleName(checkRoleName(roleInfo.getGameRoleName()));
            roleInfo.setGameRoleID(checkRoleId(roleInfo.getGameRoleID()));
            roleInfo.setGameBalance(checkRoleBalance(roleInfo.getGameBalance()));
            roleInfo.setVipLevel(checkVipLevel(roleInfo.getVipLevel()));
            roleInfo.setGameUserLevel(checkRoleLevel(roleInfo.getGameRoleLevel()));
        } else {
            Log.e(LOG_TAG, "=>checkRoleInfo, roleInfo null error");
        }
    }

    /**
     * Does the same goods ID mapping as normalizeOrder but returns the result instead of storing
     * it. A null cpGoodsId throws on trim.
     */
    private static String resolveGoodsId(String cpGoodsId) {
        cpGoodsId = cpGoodsId.trim();
        String enCpGoodsId = Base64.encodeToString(cpGoodsId.getBytes(), Base64.NO_WRAP);
        // resolve
        String enChannelGoodsId = AppConfig.getInstance().getConfigValue(enCpGoodsId);
        String channelGoodsId = new String(Base64.decode(enChannelGoodsId, Base64.NO_WRAP));
        if (TextUtils.isEmpty(channelGoodsId) || "0".equalsIgnoreCase(channelGoodsId)) {
            return cpGoodsId;
        }
        return channelGoodsId;
    }

    /**
     * The order is only read here, not modified. With count 3 and name "Coin", a missing
     * description becomes "3Coin".
     */
    private static String buildGoodsDesc(OrderInfo orderInfo) {
        // 商品描述
        String goodsDesc = orderInfo.getGoodsDesc();
        String tmpGoodsDesc = "" + (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        if ((goodsDesc == null || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc))) {
            goodsDesc = tmpGoodsDesc;
        }
        return goodsDesc;
    }

    /**
     * Example: 9.99 over 3 gives 3.33, while 0.5 over 1 is lifted to 1.0. A zero or negative
     * amount or count returns 1.0 without dividing.
     */
    private static double calcUnitPrice(double amount, int count) {
        double price = DEFAULT_PRICE;
        if (!(amount <= 0) && count > 0) {
            BigDecimal amountBigDecimal = new BigDecimal(amount / count);
            price = amountBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (price < DEFAULT_PRICE) price = DEFAULT_PRICE;
        }
        return price;
    }

    /**
     * A parse failure is swallowed and leaves 0. So null, non-numeric, space-padded (" 12"),
     * out-of-int-range, zero and negative IDs all become "9999". A valid ID is returned as the
     * original string, so "007" stays "007".
     */
    private static String checkServerId(String serverId) {
        int iServerId = 0;
        try {
            iServerId = Integer.parseInt(serverId);
        } catch (Exception e) {
        }
        if (serverId == null || serverId.equalsIgnoreCase("null") || TextUtils.isEmpty(serverId)
                || iServerId <= 0) {
            serverId = DEFAULT_SERVER_ID;
        }
        return serverId;
    }

    /**
     * Only null, empty and "null" in any case are replaced; a name made only of spaces is kept as
     * it is.
     */
    private static String checkServerName(String serverName) {
        if (serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName)) {
            serverName = DEFAULT_SERVER_NAME;
        }
        return serverName;
    }

    private static String checkRoleName(String roleName) {
        if (roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName)) {
            roleName = DEFAULT_ROLE_NAME;
        }
        return roleName;
    }

    /**
     * Unlike server ID, role ID is not parsed, so any non-empty text other than "null" is kept.
     */
    private static String checkRoleId(String roleId) {
        if (roleId == null || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId)) {
            roleId = DEFAULT_ROLE_ID;
        }
        return roleId;
    }

    /**
     * Follows the same parse rule as checkServerId but with default "0". "12.5", "-3", "abc" and
     * "3000000000" (past int range) all become "0", while "150" is kept.
     */
    private static String checkRoleBalance(String roleBalance) {
        int iRoleBalance = 0;
        try {
            iRoleBalance = Integer.parseInt(roleBalance);
        } catch (Exception e) {
        }
        if (roleBalance == null || roleBalance.equalsIgnoreCase("null") || TextUtils.isEmpty(roleBalance)
                || iRoleBalance <= 0) {
            roleBalance = DEFAULT_BALANCE;
        }
        return roleBalance;
    }

    /**
     * Levels are not parsed, so values such as "-1" or "abc" pass through unchanged.
     */
    private static String checkVipLevel(String vipLevel) {
        if (vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel)) {
            vipLevel = DEFAULT_VIP_LEVEL;
        }
        return vipLevel;
    }

    private static String checkRoleLevel(String roleLevel) {
        if (roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel)) {
            roleLevel = DEFAULT_ROLE_LEVEL;
        }
        return roleLevel;
    }

    /**
     * Takes no input and returns the same text on every call. The text is joined from small
     * integer results and single characters cut from fixed literals. Each substring index pair
     * must stay inside its literal, or StringIndexOutOfBoundsException is thrown.
     */
    public static String buildTokenKey(){
    	 return String.valueOf(String.valueOf(Integer.parseInt("10") - Integer.parseInt("1")))
         		+"undefine".substring(2, 3) + String.valueOf(Integer.parseInt("1") * 3)
         		+ String.valueOf(Integer.parseInt("1") * 2) + "undefine".substring(7, 8)
         		+ String.valueOf(Integer.parseInt("1") * 18) + "undefine".substring(7, 8)
         		+ "BaseLib".substring(1, 2) + String.valueOf(Integer.parseInt("1") * 78)
         		+ "device_id".substring(4, 5) + "undefine".substring(4, 5)
        		+ String.valueOf(Integer.parseInt("1") * 2) + "undefine".substring(7, 8)
          		+ String.valueOf(Integer.parseInt("1") * 5);
    }

    /**
     * AppConfig's product code replaces defCode only when it is non-empty and the channel type is
     * not 0. With channel type 0, the default comes back even if a code is configured.
     */
    private static String productCodeOrDefault(String defCode) {
        String productCode = defCode;
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode())
                && AppConfig.getInstance().getChannelType() != 0) {
            productCode = AppConfig.getInstance().getProductCode();
        }
        return productCode;
    }

    /**
     * Applies the same rule as productCodeOrDefault to the product key.
     */
    private static String productKeyOrDefault(String defKey) {
        String productKey = defKey;
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey())
                && AppConfig.getInstance().getChannelType() != 0) {
            productKey = AppConfig.getInstance().getProductKey();
        }
        return productKey;
    }

}
