package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.db.FormQuestionsDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * 
 * Comparision Object (Custom Field) related functions.
 *
 */
public class CompObjHandler {
    
    private static Logger logger = Logger.getLogger(CompObjHandler.class);

    private KycDAOFactory factory;
    private String client;
    private int userId;

    /**
     * Default Constructor
     * Initializes the factory, client and userId. 
     */
    public CompObjHandler() {
	// Client and user id are read once from the Kyc singleton, so this handler keeps the values
	// current at construction.
	Kyc kyc = Kyc.instance();
	this.factory = kyc.getDaoFactory();
	this.client = kyc.getClientId();
	this.userId = kyc.getBenutzerNr();
    }

    /**
     * Constructor
     * @param factory used to access the databasefactory
     */
    public CompObjHandler(KycDAOFactory factory) {
	this.factory = factory;

	Kyc kyc = Kyc.instance();
	this.client = kyc.getClientId();
	this.userId = kyc.getBenutzerNr();
    }

    /**
     * Returns a map of all questionIds and formIds which forms and
     * questions match to the selected comparison object.
     * The key is the formId, the value is the questionId.
     * @param compObjIntName the internal name of the selected comparison object
     * @return a map of questions ids and form ids (key: formid, value: questionid)
     * @throws BusinessException if an error happens in the DAO query
     */
    public Map<Integer, Integer> getCompObjQuestIdFromIntName(String compObjIntName) throws BusinessException {
	// An unknown or null name gives an empty immutable map rather than null, so callers must not
	// add to the result.
	CompObj compObj = getCompObjFromIntName(compObjIntName);
	if (compObj == null) {
	    return Collections.emptyMap();
	}
	return getCompObjQuestId(compObj);
    }

    /**
     * Get the default Comparision Object
     * @return a comparison object or NULL, if nothing was found
     */
    public CompObj getDefaultCompObj() {
	return getCompObjFromIntName(CustomerUtils.getDefaultCompObj());
    }

    /**
     * Get the Comparision Object by it's external name
     * @param compObjExtName the external name of the comparison object
     * @return a comparison object or NULL, if nothing was found
     */
    private CompObj getCompObjFromExtName(String compObjExtName) {
	// Matching ignores case and the first hit wins. Each lookup reloads every comparison object
	// from the DAO.
	if (compObjExtName == null) {
	    return null;
	}

	List<CompObj> comparisonObjects = getAllCompObjs();
	for (CompObj compObj : comparisonObjects) {
	    if (compObjExtName.equalsIgnoreCase(compObj.getFeldnameext())) {
		return compObj;
	    }
	}
	return null;
    }

    /**
     * Get the Comparision Object by it's internal name
     * @param compObjIntName the internal name of the comparison object
     * @return a comparison object or NULL, if nothing was found
     */
    public CompObj getCompObjFromIntName(String compObjIntName) {
	// Matching ignores case and the first hit wins. Each lookup reloads every comparison object
	// from the DAO.
	if (compObjIntName == null) {
	    return null;
	}
	
	List<CompObj> comparisonObjects = getAllCompObjs();
	for (CompObj compObj : comparisonObjects) {
	    if (compObjIntName.equalsIgnoreCase(compObj.getFeldnameint())) {
		return compObj;
	    }
	}
	
	return null;
    }

    /**
     * Get all comparison objects stored in the database.
     * 
     * @return a list of all compare objects
     */
    public List<CompObj> getAllCompObjs() {
	try {
	    return factory.getCompObjectDAO().getComparisonObjects();
	} catch (BusinessException e) {
	    logger.debug("No comarision objects found in database");
	    return Collections.emptyList();
	}
    }

    /**
     * Returns a map of all questionIds and formIds which forms and
     * questions match to the selected comparison object.
     * The key is the formId, the value is the questionId.
     * @param searchCompObj the comparision object for the search
     * @return a complete list of comparison object questions (key: formid, value: questionid)
     */
    private Map<Integer, Integer> getCompObjQuestId(CompObj searchCompObj) throws BusinessException {
	FormQuestionsDAO qustionDao = factory.getFormQuestionsDAO();
	// Only the last-name questions of this handler's client and user are considered.
	List<FormQuestion> questions = qustionDao.getAllLastNameQuestions(client, userId);

	// TreeMap orders entries by formId. Each form keeps one question: a later match in the same
	// form overwrites the earlier one.
	Map<Integer, Integer> compObjQuestIds = new TreeMap<Integer, Integer>();
	for (FormQuestion question : questions) {
	    // Questions without a comparison object are skipped. The rest match on getLfdNr() of the
	    // ids.
	    if (question.getCompObj() != null) {
		if (question.getCompObj().getId().getLfdNr() == searchCompObj.getId().getLfdNr()) {
		    compObjQuestIds.put(question.getId().getFormid(), question.getId().getQuestionid());
		}
	    }
	}

	return compObjQuestIds;
    }

}
