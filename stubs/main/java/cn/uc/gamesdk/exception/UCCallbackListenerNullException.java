/* Stand-in for the UC game SDK (sign-in and billing service): thrown when a call is handed no listener. */
package cn.uc.gamesdk.exception;

public class UCCallbackListenerNullException extends Exception {
}
