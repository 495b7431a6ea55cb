/*
 * Wraps one PDF as a byte array, stored and returned by reference without copying.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * The raw bytes of one PDF file.
 */
public class PdfData01 {

    private byte[] rawData;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }
}
