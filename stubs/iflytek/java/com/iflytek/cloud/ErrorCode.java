// Stands in for iFlytek's ErrorCode (com.iflytek.cloud, not served): the result codes the engine returns.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;
}
