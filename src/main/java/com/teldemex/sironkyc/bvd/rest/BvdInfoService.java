/*
 * Builds one HTML page by joining the HTML description of each BvD service in a fixed order, this
 * one included, and wrapping the result with toPage. toPage is also used by BvdFieldInfoService to
 * frame its own tables.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * HTML page describing every BvD REST service.
 */
public class BvdInfoService extends BvdService {

    public static final String PATH = "/info";

    @Override
    public BvdResult getResult() throws BvdServiceException {
        // These instances exist only to call getDescription; the customer service comes from its
        // no-arg constructor, so no request parameters are parsed.
        BvdService[] services = { new BvdCustomerService(), new BvdCustomerBvdIdService(),
                new BvdRelationsService(), this, new BvdFieldInfoService() };
        StringBuilder body = new StringBuilder();
        for (BvdService service : services) {
            body.append(service.getDescription().toHtml());
        }
        return new BvdInfoResult(toPage("BvD REST services", body.toString()));
    }

    @Override
    public BvdServiceDescription getDescription() {
        return new BvdServiceDescription("Info Service", PATH, "This description of the BvD services.");
    }

    /**
     * Only the title is escaped, and it is used for both title and h1; the body is inserted
     * verbatim, so callers must pass ready HTML.
     */
    static String toPage(String title, String body) {
        String escapedTitle = BvdServiceDescription.escape(title);
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + escapedTitle
                + "</title></head>\n<body>\n<h1>" + escapedTitle + "</h1>\n" + body + "</body></html>\n";
    }
}
