// Stand-in for the channel SDK's Extend (channel functions, not rebuilt here): it answers with the
// channel type and the function answers that were set in it.
package com.rallatix;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    private int channelType;
    private final Map<Integer, String> answers = new HashMap<>();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /** Sets what function func answers; null, or no answer, makes it unsupported. */
    public void setFunctionAnswer(int func, String answer) {
        answers.put(func, answer);
    }

    public String callFunction(Activity activity, int func) {
        String answer = answers.get(func);
        return answer == null ? "" : answer;
    }

    public boolean isFunctionSupported(int func) {
        return answers.get(func) != null;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int func, BaseCallBack callBack) {
        String answer = answers.get(func);
        if (answer == null) {
            callBack.onFailed(func, "unsupported");
            return;
        }
        try {
            callBack.onSuccess(new JSONObject(answer));
        } catch (JSONException e) {
            callBack.onFailed(func, e.getMessage());
        }
    }
}
