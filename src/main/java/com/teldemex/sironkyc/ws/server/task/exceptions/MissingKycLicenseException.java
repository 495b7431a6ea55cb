/*
 * Checked exception with only the implicit constructor, leaving message and cause null.
 */
package com.teldemex.sironkyc.ws.server.task.exceptions;

public class MissingKycLicenseException extends Exception {
}
