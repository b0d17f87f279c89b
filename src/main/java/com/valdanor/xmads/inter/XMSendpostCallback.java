/*
 * Delivers the result of Util.XMSendPost as a code and a message.
 */
package com.valdanor.xmads.inter;

public interface XMSendpostCallback {
    void callResult(int errCode, String msg);
}
