/*
 * Plain holder for a login's user id, token and channel code.
 */
package org.cocos2dx.javascript;

public class LoginResult {
    public String uid = "";                   //用户ID
    public String token = "";                 //签名密钥
    public int channel_code = 0;              //渠道ID

}
