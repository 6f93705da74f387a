/*
 * Plain data holder that Gson fills from JSON in QuickManager.reportData; keys missing from the
 * JSON keep the defaults set here, such as serverId "1" and createTime 0.
 */
package org.cocos2dx.javascript;

public class GameRoleParam {
    public Boolean createRole = false;              //是否创建角色
    public String serverId = "1";                   //服务器编号
    public String serverName = "";                  //服务器名字
    public String roleID = "";                      //角色id
    public String roleName = "";                    //角色名字
    public String roleLevel = "";                   //角色等级
    /**
     * Sent on to the SDK through String.valueOf, so 0 becomes "0".
     */
    public int createTime = 0;                      //创建时间
    public int changeLevelTime = 0;                 //角色等级变化时间
    public String yuanbao = "";                     //元宝数
    public String vipLevel = "";                    //vip等级
    public String power = "";                       //战斗力
    public String partyName = "";                   //公会名字

}
