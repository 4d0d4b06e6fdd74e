/** Stand-in for LitePal's LitePalApplication (not served): the app's base class; nothing of LitePal is used. */
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
