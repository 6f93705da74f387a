/*
 * Holds the fixed channel ID and derives a sub-channel ID from the Extend singleton.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.rallatix.Extend;

public class Const {

    public static int ChannelId = 4;

    public static int getChannelId() {
        return ChannelId;
    }

    /**
     * @return 渠道子id
     */
    public static int getSubChannelId(){
        int subchannel = Extend.getInstance().getChannelType();

        // Channel type 0 is returned as is, without calling Extend.callFunction.
        if(subchannel == 0)
            return subchannel;

        String channelId = Extend.getInstance().callFunction(TDManager.application,0);
        Log.d("getSubChannelId","getSubChannelId :"+channelId);
        // An empty or "default" result keeps the channel type. Any other result must be a decimal
        // int, e.g. "12" gives 12; otherwise parseInt throws NumberFormatException.
        if(channelId.length() > 0 && !channelId.equals("default"))
            subchannel = Integer.parseInt(channelId);
        return subchannel;
    }
}
