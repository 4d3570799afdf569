/* Stand-in for the UC game SDK (sign-in and billing service): the screen orientation of its pages. */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE
}
