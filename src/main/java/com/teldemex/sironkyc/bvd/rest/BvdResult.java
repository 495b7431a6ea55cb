/*
 * Empty base type returned by BvdService.getResult; concrete results such as the relations result
 * extend it.
 */
package com.teldemex.sironkyc.bvd.rest;

public class BvdResult {
}
