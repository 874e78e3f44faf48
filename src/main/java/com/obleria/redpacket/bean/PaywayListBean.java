/*
 * One payment option with its name and a default flag. It also has a checked flag, which
 * setChecked is the only way to change.
 */
package com.obleria.redpacket.bean;

/**
 * 支付方式
 */
public class PaywayListBean {

    private String name;
    private boolean isDefault;
    private boolean checked;

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
