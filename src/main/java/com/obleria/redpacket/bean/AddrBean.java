/*
 * Holds a region's id and name. toString returns the name, so an ArrayAdapter or spinner shows it
 * directly.
 */
package com.obleria.redpacket.bean;

/**
 * 地区：id和名称，toString为名称
 */
public class AddrBean {

    private String id;
    private String name;

    public AddrBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
