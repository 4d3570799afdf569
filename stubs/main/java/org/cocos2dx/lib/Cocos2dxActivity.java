/*
 * Stand-in for the Cocos2d-x engine's activity. The engine and its renderer are
 * not part of this source; this plain Activity lets the game's Android side run.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
