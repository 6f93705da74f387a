/*
 * Purchase request that Gson builds from JSON in QuickManager.pay, which copies it into the SDK's
 * order and role objects.
 */
package org.cocos2dx.javascript;

public class PurchaseParam {
    public String productId = "";                   //商品编号，游戏端自己指定
    public String productName = "";                 //商品名字，如：钻石，金币等
    public String desc = "";                        //描述信息
    /**
     * Cast to int for both the order amount and the unit price, so 6.99 becomes 6.
     */
    public float amount = 0;                        //购买金额
    public String currenct = "usd";                 //货币单位
    public String gameUserId = "";                  //游戏中用户id
    public String gameUserName = "";                //游戏中用户名字
    /**
     * pay splits this on "|" and needs at least two parts, the passthrough value first and the CP
     * order number second.
     */
    public String gameExtra = "";                   //附加数据，格式：透传参数|CP订单号
    public String serverId = "";                    //服务器编号
    public String serverName = "";                  //服务器名字
    public String gameUserLevel = "";               //游戏中用户等级
    public int count = 1;                           //购买数量
    public float gameCoinAmount = 0;                //游戏中的货币数量
    public float roleCreateTime = 0;                //角色创建的时间戳

}
