/*
 * Callback run on dismissal, receiving the dismissed object typed only as Object.
 */
package com.obleria.redpacket.widget.area.listener;

/**
 * OnDismissListener
 */

public interface OnDismissListener {

    void onDismiss(Object o);
}
