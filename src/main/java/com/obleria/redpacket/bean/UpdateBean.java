/*
 * Version check response. Besides IsDown it carries the download address and the server's version
 * string, all read-only once parsed.
 */
package com.obleria.redpacket.bean;

import com.obleria.redpacket.bean.response.BaseResponseParams;

/**
 * 版本检查：IsDown 为1时有新版本
 */
public class UpdateBean extends BaseResponseParams {

    private int IsDown;
    private String DownAddr;
    private String ServerEdition;

    public UpdateBean(int statu, String msg) {
        super(statu, msg);
    }

    public int getIsDown() {
        return IsDown;
    }

    public String getDownAddr() {
        return DownAddr;
    }

    public String getServerEdition() {
        return ServerEdition;
    }
}
