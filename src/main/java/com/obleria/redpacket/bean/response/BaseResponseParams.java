/*
 * Base of the parsed responses. The constructor's statu argument becomes Code, and subclasses pass
 * both values through super.
 */
package com.obleria.redpacket.bean.response;

/**
 * 接口返回的基类：Code 200 为成功，Msg 为说明
 */
public class BaseResponseParams {

    private int Code;
    private String Msg;

    public BaseResponseParams(int statu, String msg) {
        this.Code = statu;
        this.Msg = msg;
    }

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }
}
