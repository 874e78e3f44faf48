// A small replacement for ksoap2, written for this project: only what NetController uses.
package org.ksoap2;

/** SOAP version constant and the version an envelope was made for. */
public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
