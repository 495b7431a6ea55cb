/* Replacement written for this project: stands in for the maker's OLAP reporting stack
 * (com.teldemex.bii), which no registry serves. Only the members this project calls. */
package com.teldemex.bii.repository.launch;

import com.teldemex.jpivot.tags.MondrianConfig;
import com.teldemex.repository.Repository;
import com.teldemex.repository.content.MondrianMetadata;
import com.teldemex.repository.content.MondrianQuery;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

/**
 * Supplies the connection settings of a stored Mondrian query when the report is launched.
 * Subclasses override the two hooks.
 */
public class MondrianAttributeHandler {

    /** The metadata stored under the query's metadata name. */
    protected MondrianMetadata findMondrianMetadata(Repository repository, MondrianQuery mq) throws IOException {
        return (MondrianMetadata) repository.load(mq.getMetadataName());
    }

    /** Lets the request change the config made from the metadata; by default nothing changes. */
    protected void allowOverride(RequestContext context, MondrianConfig cfg) {
    }
}
