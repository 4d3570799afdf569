/* Stand-in for the UC game SDK (sign-in and billing service): the listener that its calls answer. */
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
