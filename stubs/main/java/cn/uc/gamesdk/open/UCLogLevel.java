/* Stand-in for the UC game SDK (sign-in and billing service): its log levels. */
package cn.uc.gamesdk.open;

public enum UCLogLevel {
    DEBUG
}
