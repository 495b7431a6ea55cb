/*
 * Customer service variant whose description documents the lookup of exactly one customer by a
 * BvD-ID given as a single path parameter.
 */
package com.teldemex.sironkyc.bvd.rest;

public class BvdCustomerBvdIdService extends BvdCustomerService {

	@Override
	public BvdServiceDescription getDescription() {
		BvdServiceDescription serviceDescription = new BvdServiceDescription(
				"Customer Service",
				"/BVDID",
				"Exactly one customer that matches the specified BvD-ID is returned."
		);
		serviceDescription.addPathParameter("BVDID", "Unique BvD-ID of the customer.");
		return serviceDescription;
	}	
}
