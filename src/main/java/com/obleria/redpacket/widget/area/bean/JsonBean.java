/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.obleria.redpacket.widget.area.bean;

public class JsonBean {
}
