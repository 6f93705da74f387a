// Stand-in for the channel SDK's application class (sign-in and payment service, not rebuilt here).
package com.rallatix;

import android.app.Application;

public class GameApplication extends Application {
}
