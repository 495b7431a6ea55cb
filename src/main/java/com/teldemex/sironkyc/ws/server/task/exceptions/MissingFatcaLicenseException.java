/*
 * Checked exception using only the default constructor, so it has no message and no cause.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class MissingFatcaLicenseException extends Exception {
}
