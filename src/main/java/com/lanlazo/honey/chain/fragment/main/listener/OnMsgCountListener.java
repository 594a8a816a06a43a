/*
 * Supplies a MyDataRequests instance to message lists and receives back their read and unread
 * counts for a message type.
 */
package com.lanlazo.honey.chain.fragment.main.listener;

import com.lanlazo.honey.chain.util.http.MyDataRequests;

public interface OnMsgCountListener {
    MyDataRequests getMyDataHttpHelper();
    void getMsgCount(Integer msgType, int readCountValue, int unreadCountValue);
}
