/*
 * Reports the outcome of an init or info call as an error code and a message.
 */
package com.valdanor.xmads.inter;

public interface XMGetInfoCallback {
    void callResult(int errCode, String msg);
}
