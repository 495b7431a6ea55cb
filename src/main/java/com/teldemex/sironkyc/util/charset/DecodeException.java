package com.teldemex.sironkyc.util.charset;

/**
 * Decoding exception
 * 
 *
 */
class DecodeException extends Exception {

    /**
     * Thrown by decodeUrl for an unsupported charset or a malformed percent escape.
     */
    public DecodeException(Throwable t) {
        //just for getting an exception, not using throwable

    }

}
