/*
 * Answers a relations request for one BvD ID. getResult validates the parameter, builds a
 * BvDHandler from the login configuration, reads the configured fields, calls the web service with
 * their line IDs, and turns the first answer's beneficial owners into BvdRelation entries titled
 * from the field table. Access is logged only after the result is built, and only when a form ID
 * was given and the answer is non-empty. The public constructor fixes the parameter and date
 * format; the protected no-argument constructor leaves both fields unset.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.webservice.BvDHandler;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.tbutils.res.Resources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BvdRelationsService extends BvdService {

    public static final String PATH = "/relations";
    private static final Logger logger = Logger.getLogger(BvdRelationsService.class);
    /**
     * Marker returned by findTitle for keys absent from the field table; addRelationToMap drops
     * such values, whereas a configured field with a blank title is kept with an empty title.
     */
    private static final String NO_TITLE = "<no title>";
    /**
     * Configuration key for the date format passed to BvDUtils.getBeneficOwner; the next constant
     * is the fallback when the key is not set.
     */
    private static final String BVD_BO_DATE_FORMAT = "bvd.bo.dateformat";
    private static final String BVD_BO_DATE_DEFAULT_FORMAT = "dd.MM.yyyy";
    private BvdRelationsParameter parameter;
    private String bvdDateForm;
    /**
     * Path and query are parsed here, so a malformed request only surfaces later, when getResult
     * calls throwExceptionIfNotValid.
     */
    public BvdRelationsService(String servletPath, String pathInfo, String queryString) {
        parameter = new BvdRelationsParameter(pathInfo, queryString);

        bvdDateForm = Resources.instance().getOptionalString(BVD_BO_DATE_FORMAT, BVD_BO_DATE_DEFAULT_FORMAT);
    }

    protected BvdRelationsService() {
    }

    @Override
    public BvdResult getResult() throws BvdServiceException {
        // Validation comes first so no handler is built and no web service is called without an
        // ID.
        parameter.throwExceptionIfNotValid();
        BvDHandler handler = getBvdHandler();
        // The same field list drives both the requested line IDs and the title map, so each
        // returned field can be labelled.
        List<TBQBStruct> bvdFields = new BvdFieldReader().getFields();
        String response = callWebservice(handler, bvdFields);
        Map<String, String> bvdFieldTitles = getTitleMap(bvdFields);

        // Only the first inner list is used, both for the result and for the access log.
        List<List<BvDAnswerEntry>> bvdAnswerEntries = BvDHandler.parseResponse(response);
        BvdRelationsResult result = toBvdRelationsResult(response, bvdFieldTitles, bvdAnswerEntries);

        // Logging follows the conversion, so an exception while building the result also prevents
        // the access log entry.
        logBvdAccessToDatabase(bvdAnswerEntries);
        return result;
    }

    private void logBvdAccessToDatabase(List<List<BvDAnswerEntry>> bvdAnswerEntries) {
        if (parameter.accessShouldBeLogged() && !bvdAnswerEntries.isEmpty()) {
            new BvdRelationAccessLogger().log(parameter, bvdAnswerEntries.get(0));
        }
    }

    /**
     * Maps internal field name to external name; if two fields share an internal name, the later
     * one wins.
     */
    private Map<String, String> getTitleMap(List<TBQBStruct> bvdFields) {
        Map<String, String> map = new HashMap<>();
        for (TBQBStruct bvdField : bvdFields) {
            map.put(bvdField.getId().getBvdIntName(), bvdField.getBvdExtname());
        }
        return map;
    }

    /**
     * Each owner yields a map of up to eleven keyed entries. Example: an owner with last name
     * "Smith" and a blank first name, where only the last-name field is configured with title
     * "Last name", gives one relation holding a single entry ("Smith", "Last name"). If the
     * last-name field is not configured, that owner is skipped even when other values survive.
     */
    private BvdRelationsResult toBvdRelationsResult(String response,
            Map<String, String> bvdFieldTitles,
            List<List<BvDAnswerEntry>> bvdAnswerEntries) {
        BvdRelationsResult result = new BvdRelationsResult();
        if (bvdAnswerEntries.isEmpty()) {
            return result;
        }
        List<BvDAnswerEntry> bvdEntries = bvdAnswerEntries.get(0);
        List<BeneficOwner> beneficialOwners = BvDUtils.getBeneficOwner(bvdEntries,bvdDateForm);
        if (beneficialOwners.isEmpty()) {
            return result;
        }
        for (BeneficOwner beneficialOwner : beneficialOwners) {
            Map<String, BvdRelationEntry> relationMap = new HashMap<>();

            addRelationToMap(BvDUtils.BO_FIRST_NAME, beneficialOwner.getFirstName(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_LAST_NAME, beneficialOwner.getLastName(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_ADDRESS, beneficialOwner.getStreet(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_CITY, beneficialOwner.getTown(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_POSTCODE, beneficialOwner.getZipCode(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_COUNTRYCODE, beneficialOwner.getHomeCountry(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_BIRTHDATE, beneficialOwner.getBirthDate(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_BOLINKS_TOTALPERCENT, beneficialOwner.getTotalShareOfNaturalPerson(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_OUBLINKS_TOTALPERCENT, beneficialOwner.getTotalShareOfLegalPerson(), relationMap, bvdFieldTitles);

            addRelationToMap(BvDUtils.BO_BOLINKS_PERCENT, beneficialOwner.getDirectShareOfNaturalPerson(), relationMap, bvdFieldTitles);
            addRelationToMap(BvDUtils.BO_OUBLINKS_PERCENT, beneficialOwner.getDirectShareOfLegalPerson(), relationMap, bvdFieldTitles);

            // An owner is kept only if its last name survived addRelationToMap, i.e. it was
            // non-blank and its field is configured.
            if (!relationMap.isEmpty() && relationMap.containsKey(BvDUtils.BO_LAST_NAME)) {
                result.add(new BvdRelation(relationMap));
            }
        }

        return result;
    }

    /**
     * Blank values are dropped, as are values whose key has no configured field; a later call with
     * the same key would overwrite the earlier entry.
     */
    private void addRelationToMap(String key, String value, Map<String, BvdRelationEntry> relationMap,
            Map<String, String> bvdFieldTitles) {
        if (StringUtils.isBlank(value)) {
            return;
        }
        String title = findTitle(key, bvdFieldTitles);
        if (!NO_TITLE.equals(title)) {
            relationMap.put(key, new BvdRelationEntry(value, title));
        }
    }

    /**
     * Three outcomes: a key missing from the map gives NO_TITLE, a blank (or null) title gives "",
     * otherwise the configured title.
     */
    private String findTitle(String key, Map<String, String> bvdFieldTitles) {
        String title = NO_TITLE;
        if (bvdFieldTitles.containsKey(key)) {
            title = bvdFieldTitles.get(key);
            if (StringUtils.isBlank(title)) {
                return "";
            }
        }
        return title;
    }

    /**
     * Any exception, including one from extracting the line IDs, is logged and wrapped in a
     * BvdServiceException; the full response text is logged only at debug level.
     */
    private String callWebservice(BvDHandler handler, List<TBQBStruct> bvdFields) throws BvdServiceException {
        logger.info("BvD web service request.");
        String response;
        try {
            List<String> lineIds = BvDUtils.getLineIdsFormTBQBStruct(bvdFields);
            response = handler.getMainRequestByBvdId(parameter.getBvdId(), lineIds);
            if (logger.isDebugEnabled()) {
                logger.debug("BvD response:" + response);
            }
            logger.info("BvD web service request processed.");
        } catch (Exception e) {
            logger.error("BvD web service error", e);
            throw new BvdServiceException(e);
        }
        return response;
    }

    @Override
    public BvdServiceDescription getDescription() {
        // The path template reads "/BVDID/relations", matching the shape BvdRelationsParameter
        // accepts.
        BvdServiceDescription serviceDescription = new BvdServiceDescription("Relations Service",
                BvdService.PATH_SEPARATOR + BvdService.PARAMETER_BVDID + BvdRelationsService.PATH,
                "All the customers that have a relation to the specified customer are returned. " +
                        "In addition, the access will to the BvD system will be logged in the database.");
        serviceDescription.addPathParameter(BvdService.PARAMETER_BVDID, "Unique BvD-ID of the customer.");
        serviceDescription.addQueryParameter(BvdRelationsParameter.PARAMETER_FORM_ID,
                "ID of the questionaire (for logging).");
        return serviceDescription;
    }

}
