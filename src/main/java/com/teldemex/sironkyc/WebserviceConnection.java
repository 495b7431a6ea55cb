/*
 * Keeps one client object per HTTP session that sends customer form data to a SOAP KYC scoring
 * service through an Axis2 stub and, when enabled, to a TCR webservice client. It turns their
 * replies into instruction lists, risk entries, case status and case URLs, which the UI reads back
 * through getters. getInstance finds or creates the object in the session, and on every call it
 * clears the per-request results and swaps in a fresh error handler. sendData scores each form
 * through up to three paths, chosen by the FATCA license, the TCR switch and the KYC license.
 * Renaming and deleting a customer always run against KYC first and reach TCR only when KYC
 * succeeded. Failures are mostly collected in the error handler instead of thrown; only a failure
 * to build the stub escapes as a RuntimeException.
 */
package com.teldemex.sironkyc;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.KBRFA;
import com.teldemex.sironkyc.db.FatcaDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.TBParaDAO;
import com.teldemex.sironkyc.manager.CustomerEntry;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.progs.loadcustomerdata.OfflineKYCParameter;
import com.teldemex.sironkyc.tax.ExecutableFatcaCaseUrlBuilder;
import com.teldemex.sironkyc.tax.ExecutableTcrCaseUrlBuilder;
import com.teldemex.sironkyc.tax.PrintableCaseUrlBuilder;
import com.teldemex.sironkyc.tcr.webservice.OnlineCheckResultDto;
import com.teldemex.sironkyc.tcr.webservice.TcrResourceNotFoundException;
import com.teldemex.sironkyc.tcr.webservice.TcrSslConfigurationException;
import com.teldemex.sironkyc.tcr.webservice.TcrWebserviceException;
import com.teldemex.sironkyc.tcr.webservice.api.CountryGroupDto;
import com.teldemex.sironkyc.tcr.webservice.api.CustomerDto;
import com.teldemex.sironkyc.tcr.webservice.api.PersonIdDto;
import com.teldemex.sironkyc.tcr.webservice.api.ScoringResultDto;
import com.teldemex.sironkyc.tcr.webservice.client.TcrWebserviceClient;
import com.teldemex.sironkyc.tcr.webservice.provider.CustomerFromAnswerProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.ScoringRuleMatchProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.TcrScoringStatusProvider;
import com.teldemex.sironkyc.tcr.webservice.provider.TcrWebserviceErrorDelegator;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.NoScoringInstructions;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.BoData;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.CustomerData01;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.KycActions;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.KycGetCustomerInformationResponse;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.KycRisk;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.KycScore;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.LoginData;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.PersonData;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.RequestResult01;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.RequestResultTaxAct01;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.ResultData01;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.ResultDataTaxAct01;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.TaxActResult01;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.TaxActScore;
import com.teldemex.sironkyc.ws.client.KYCService01Stub.TaxActScoringDetailData;
import com.teldemex.sironkyc.ws.data.InstructionInfo;
import com.teldemex.sironkyc.ws.data.KYCScoreResult;
import com.teldemex.sironkyc.ws.data.RiskInfo;
import com.teldemex.sironkyc.ws.data.ScoreResult;
import com.teldemex.sironkyc.ws.data.TaxActResult;
import com.teldemex.sironkyc.ws.data.parser.PersonParser;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.log4j.Logger;

/**
 * Session-scoped service gateway; the constructor is private, so instances are obtained only
 * through getInstance, which stores them under the session attribute below.
 */
public class WebserviceConnection {

    /**
     * Session attribute key under which getInstance caches the instance for the session's
     * lifetime.
     */
    private static final String WEBSERVICE_CONNECTION = "WEBSERVICE_CONNECTION";
    private static final Logger logger = Logger.getLogger(WebserviceConnection.class);
    /**
     * Set only by changeKycCustomerNr, and only to WebServiceConstants.DUPLICATEKEYERROR;
     * resetResults sets it back to 0 on every getInstance call.
     */
    private int errorCode;
    /**
     * Seconds from configuration multiplied by 1000, for example the default of 30 gives 30000;
     * the same value is used for both the socket and the connection timeout of the stub.
     */
    private int timeoutMillis;
    /**
     * Becomes true only when sendData catches an AxisFault; it is cleared again by resetResults.
     */
    private boolean isTimeOut;
    /**
     * Both license flags are read once in the constructor through initLicense and kept for as long
     * as the session holds this object.
     */
    private boolean fatcaLicense;
    private boolean kycLicense;
    private String clientId;
    /**
     * The tax act case URL, print URL and status fields are filled as side effects of
     * parseTaxActResult and reset to empty strings at the start of each request.
     */
    private String taxActCaseUrl;
    private String taxActPrintUrl;
    private String taxActCaseStatus;
    private String taxActScoringStatus;
    private String webServiceUrl;
    private KYCAccessControl access;
    private KycDAOFactory kycDaoFactory;
    /**
     * Unlike the tax act strings, this result is not cleared by resetResults, so it holds the
     * latest KYC result produced in this session until sendData or getKycCheck replaces it.
     */
    private KYCScoreResult kycScoreResult;
    private KYCService01Stub serviceStub;
    /**
     * Cleared to null per request; a non-null value means a TCR online check finished during the
     * current request.
     */
    private OnlineCheckResultDto tcrWebserviceScoreResult;
    /**
     * Overwritten by sendData and getTaxActResult, and, like kycScoreResult, kept across requests.
     */
    private TaxActResult taxActResult;
    /**
     * Stays null when its construction threw TcrSslConfigurationException; isTcrWebserviceEnabled
     * checks for that before any TCR call.
     */
    private TcrWebserviceClient tcrWebserviceClient;
    private UIStrings uiStrings;
    /**
     * Replaced by a new handler in resetResults, so errors gathered in one request are not
     * reported in the next.
     */
    private WebServiceErrorHandler errHandler;
    /**
     * Class name and message of the TCR client construction failure, or null; getInstance
     * re-reports it on every call because the error handler is new each time.
     */
    private String initializationError = null;

    /**
     * The order of assignments matters: access must be set before the TCR client reads its
     * credentials, webServiceUrl and timeoutMillis before createKycServiceStub uses them, and
     * kycDaoFactory and clientId before initLicense runs.
     */
    private WebserviceConnection() {
        Kyc kycInstance = Kyc.instance();
        uiStrings = kycInstance.getStrings();
        clientId = kycInstance.getClientId();
        kycDaoFactory = kycInstance.getDaoFactory();
        access = kycInstance.getAccess();

        Resources res = Resources.instance();
        webServiceUrl = res.getString("kyc.webserviceurl");
        // Example: kyc.webservice.timeout set to 45 gives 45000 ms; when the key is missing, 30
        // seconds are used.
        timeoutMillis = res.getOptionalInteger("kyc.webservice.timeout", 30) * 1000;

        // A TCR SSL setup failure does not stop construction; KYC and FATCA scoring still work,
        // and TCR paths are skipped because the client stays null.
        try {
            tcrWebserviceClient = new TcrWebserviceClient(kycInstance.getClientId(),
                    access.getUserName(), access.getUserPass());
        } catch (TcrSslConfigurationException e) {
            logger.error("Unable to create TCR webservice client", e);
            initializationError = getErrorClassNameAndMessage(e);
        }

        // Stub creation throws a RuntimeException on AxisFault, which propagates out of the
        // constructor and out of getInstance.
        serviceStub = createKycServiceStub();
        initLicense();
    }

    /**
     * Needs a RequestContext with a live session. The found or created instance is always reset
     * before use, so callers see only errors and results from the current request.
     */
    public static WebserviceConnection getInstance() {
        HttpSession session = RequestContext.instance().getSession();
        WebserviceConnection instance = (WebserviceConnection) session.getAttribute(WEBSERVICE_CONNECTION);
        if (instance == null) { // Not existing
            instance = new WebserviceConnection();
            session.setAttribute(WEBSERVICE_CONNECTION, instance);
        }
        // Must run before the initialization errors are added; otherwise they would land in the
        // handler that resetResults is about to discard.
        instance.resetResults();

        addTcrInitializationErrorsToErrorHandler(instance);
        return instance;
    }

    /**
     * Adds two entries when TCR setup failed: a localized message looked up by key, then the
     * exception class and message kept by the constructor.
     */
    private static void addTcrInitializationErrorsToErrorHandler(WebserviceConnection instance) {
        if (instance.getInitializationError() != null) {
            TcrWebserviceErrorDelegator tcrWebserviceErrorDelegator = new TcrWebserviceErrorDelegator(
                    instance.getErrHandler());
            tcrWebserviceErrorDelegator.addErrorWithMessageKey("tcrErrorWebserviceInitializationError");
            tcrWebserviceErrorDelegator.addError(instance.getInitializationError());
        }
    }

    private String getInitializationError() {
        return initializationError;
    }

    /**
     * Both license checks are made for the client id taken from Kyc at construction time.
     */
    private void initLicense() {
        TBParaDAO tbParaDAO = kycDaoFactory.getTBParaDAO();
        fatcaLicense = tbParaDAO.hasFatcaLicense(clientId);
        kycLicense = tbParaDAO.hasKycFullLicense(clientId);
    }

    /**
     * Clears only per-request state; the license flags, the stub, the TCR client, kycScoreResult
     * and taxActResult stay as they are.
     */
    private void resetResults() {
        taxActCaseUrl = "";
        taxActPrintUrl = "";
        taxActCaseStatus = "";
        taxActScoringStatus = "";
        tcrWebserviceScoreResult = null;
        isTimeOut = false;
        errorCode = 0;
        errHandler = new WebServiceErrorHandler();
    }

    /**
     * Each stub gets its own multi-threaded connection manager and HttpClient, and the reuse and
     * cached-client options make the stub's calls share that client's connections.
     */
    private KYCService01Stub createKycServiceStub() {
        try {
            MultiThreadedHttpConnectionManager httpConnectionManager = new MultiThreadedHttpConnectionManager();
            HttpClient httpClient = new HttpClient(httpConnectionManager);

            KYCService01Stub serviceStub = new KYCService01Stub(webServiceUrl);
            Options webServiceOptions = serviceStub._getServiceClient().getOptions();
            // SO_TIMEOUT limits waiting for response data, and CONNECTION_TIMEOUT limits
            // connection setup; both use the same millisecond value.
            webServiceOptions.setProperty("SO_TIMEOUT", timeoutMillis);
            webServiceOptions.setProperty("CONNECTION_TIMEOUT", timeoutMillis);
            webServiceOptions.setProperty("REUSE_HTTP_CLIENT", "true");
            webServiceOptions.setProperty("CACHED_HTTP_CLIENT", httpClient);
            return serviceStub;
        } catch (AxisFault e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the single form in a one-element list so that both overloads share the same scoring
     * loop.
     */
    public void sendData(FormRow form) {
        ArrayList<FormRow> formList = new ArrayList<FormRow>();
        formList.add(form);
        sendData(formList);
    }

    /**
     * For each form, runs tax act scoring if the FATCA license is set, then the TCR online check
     * if enabled, then KYC scoring if the KYC license is set. taxActResult and kycScoreResult are
     * overwritten per form, so after several forms only the last form's results remain. The catch
     * blocks sit outside the loop, so a transport failure stops the remaining forms.
     */
    public void sendData(List<FormRow> formList) {
        try {
            // Login credentials are built once and shared by every request in this loop.
            KYCService01Stub.LoginData ld = getLoginData();

            // Returns before any form is processed; the URL has already been passed to the stub at
            // construction, so this check only guards the value held in this field.
            if (webServiceUrl == null) {
                /* Webserviceurl is not valid! */
                errHandler.addError(uiStrings.getProperty("web_url") + webServiceUrl);
                logger.error("Webservice URL is not correct, URL: " + webServiceUrl);
                return;
            }
            for (FormRow form : formList) {
                // An empty form or a form without questions adds an error and is skipped, while
                // the remaining forms are still scored.
                if (EmptyChecker.isEmpty(form) || form.getFormQuestions().isEmpty()) {
                    errHandler.addError(uiStrings.getProperty("web_noquestions"));
                    logger.error("No question available or form is corrupt");
                    continue;
                }
                // One parser per form feeds all three scoring paths, so the customer, its
                // beneficial-owner persons and its beneficial-owner data are parsed from the same
                // form.
                PersonParser personParser = new PersonParser(form);
                PersonData parsedPersonData = personParser.parseCustomerToWSStubPersonData();

                // The request lists the main person first, then one person entry per beneficial
                // owner, then the beneficial-owner data records.
                if (fatcaLicense) {
                    TaxActScore taxActScore = new TaxActScore();
                    taxActScore.setLoginData(ld);
                    taxActScore.addPersons(parsedPersonData);

                    List<PersonData> boToPersonData = personParser.parseBoToWSStubPersonData();
                    for (PersonData customer : boToPersonData) {
                        taxActScore.addPersons(customer);
                    }

                    List<BoData> tafctBoData = personParser.parseBoToWSStubBoData();
                    for (BoData boData : tafctBoData) {
                        taxActScore.addBeneficialOwnerData(boData);
                    }

                    // get_return may be null; parseTaxActResult turns that case into an error
                    // result instead of failing.
                    RequestResultTaxAct01 taxActScoreResult = serviceStub.taxActScore(taxActScore).get_return();
                    taxActResult = parseTaxActResult(taxActScoreResult);
                    // Automatic answers are applied before filtering, so they are based on the
                    // full ranked instruction list; the filter then reduces what
                    // getTaxActInstructionList returns.
                    updateAutomaticAnswer(taxActResult, form);
                    filterFatcaInstructionTopAndZeroRank(taxActResult);

                    // The error text is taken from the raw reply, since the parsed result does not
                    // keep the return code.
                    if (hasTaxActScoringError(taxActResult)) {
                        errHandler.addError(getErrorText(taxActScoreResult));
                    }
                }
                // The customer is first created in TCR and then checked online by its customer
                // number; TCR errors go to the handler without stopping KYC scoring or the rest of
                // the loop.
                if (isTcrWebserviceEnabled()) {
                    try {
                        CustomerDto customer = new CustomerFromAnswerProvider(personParser).getCustomer();
                        tcrWebserviceClient.createCustomer(customer);
                        ScoringResultDto tcrScoreResult = tcrWebserviceClient.onlineCheckCustomer(customer.getCustomerNo());
                        tcrWebserviceScoreResult = parseTcrResult(tcrScoreResult, customer.getCustomerNo());
                    } catch (TcrResourceNotFoundException e) {
                        // A not-found error passes only its message, while other TCR errors pass
                        // the whole exception to the delegator.
                        new TcrWebserviceErrorDelegator(errHandler).addError(e.getMessage());
                    } catch (TcrWebserviceException e) {
                        new TcrWebserviceErrorDelegator(errHandler).addError(e);
                    }
                }
                if (kycLicense) {
                    // Builds the same person and beneficial-owner content as the tax act request,
                    // but this stub type sets the login through setLi.
                    KycScore kycScorer = new KycScore();
                    kycScorer.setLi(ld);
                    kycScorer.addPersons(parsedPersonData);

                    List<PersonData> boToPersonData = personParser.parseBoToWSStubPersonData();
                    for (PersonData customerData : boToPersonData) {
                        kycScorer.addPersons(customerData);
                    }

                    List<BoData> tafctBoData = personParser.parseBoToWSStubBoData();
                    for (BoData boData : tafctBoData) {
                        kycScorer.addBeneficialOwnerData(boData);
                    }

                    logger.info("Calling Webservice method kycScore() with timeout " + timeoutMillis);
                    // Blocks for at most the configured timeout; a timeout is raised as an
                    // AxisFault and handled in the first catch below.
                    RequestResult01 result = serviceStub.kycScore(kycScorer).get_return();
                    kycScoreResult = parseKYCScoreResult(result);
                    updateAutomaticAnswer(kycScoreResult, form);
                    // addErrors copies every message of the parsed result, such as the err_11 and
                    // err_14 texts that getKycScoreResultOnError adds on a negative return code.
                    if (hasKYCScoringError(kycScoreResult)) {
                        errHandler.addErrors(kycScoreResult.getError());
                    }
                }
            }

        } catch (AxisFault e) {
            // AxisFault extends RemoteException, so this catch has to come before the generic one;
            // it is also the only path in this method that sets isTimeOut.
            errHandler.addError(uiStrings.getProperty("err_12"));
            logger.error("Axis error ", e);
            isTimeOut = true;
        } catch (RemoteException e) {
            // Other remote failures add their own message and leave isTimeOut false.
            errHandler.addError(uiStrings.getProperty("err_10"));
            logger.error("Remote error ", e);
        }
    }

    /**
     * Case and print URLs are built from the case management URL in the TCR client's context plus
     * the customer number; the status comes from the case summary, and rule matches are taken from
     * the country groups in the current Kyc language.
     */
    private OnlineCheckResultDto parseTcrResult(ScoringResultDto tcrResult, String custNr) {
        String caseManagmentUrl = tcrWebserviceClient.getContext().getCaseManagementUrl();
        String caseUrl = new ExecutableTcrCaseUrlBuilder(caseManagmentUrl).build(custNr);
        String printUrl = new PrintableCaseUrlBuilder(caseManagmentUrl).build(custNr);
        String caseStatus = new TcrScoringStatusProvider(tcrResult.getCaseSummary()).getStatus();
        Collection<CountryGroupDto> countryGroups = tcrResult.getCountryGroups();
        List<String> ruleMatches = new ScoringRuleMatchProvider(Kyc.instance().getLanguage()).getMatches(countryGroups);

        return new OnlineCheckResultDto(caseUrl, printUrl, caseStatus, ruleMatches);
    }

    /**
     * Concatenates return code, error text and exception text without separators; used for logging
     * and for the handler message in sendData.
     */
    private String getErrorText(RequestResultTaxAct01 taxResult) {
        return taxResult.getReturnCode() + taxResult.getErrorText() + taxResult.getExceptionText();
    }

    /**
     * True as soon as the parsed result holds at least one error message.
     */
    private boolean hasTaxActScoringError(TaxActResult taxActResult) {
        boolean isError = false;
        if (taxActResult.getError().size() > 0) {
            isError = true;
        }
        return isError;
    }

    /**
     * Has three outcomes: a null reply gives a single error and no instructions; a negative return
     * code gives the server error plus an empty instruction; otherwise the case status, scoring
     * status and URLs are stored on this object and the ranked instructions are loaded.
     */
    private TaxActResult parseTaxActResult(RequestResultTaxAct01 taxActScoreResult) {
        TaxActResult taxActResult = new TaxActResult();
        if (taxActScoreResult == null) {
            taxActResult.addError("Tax act result is null");
            return taxActResult;
        }

        // error handling
        if (taxActScoreResult.getReturnCode() < 0) {
            String errMsg = getErrorText(taxActScoreResult);
            logger.error(errMsg);
            taxActResult.addError(errMsg);
            taxActResult.addEmptyInstruction();
            return taxActResult;
        }

        // Only the first result data entry is read; a non-negative reply is expected to carry at
        // least one entry.
        ResultDataTaxAct01 resultDataTaxAct01 = taxActScoreResult.getResultData()[0];
        TaxActResult01 resultData = resultDataTaxAct01.getData();
        taxActCaseStatus = resultData.getCasePersonStatusShortText();
        taxActScoringStatus = resultData.getScoringPersonStatusText();
        String custNo = resultDataTaxAct01.getClientId();
        // Falls back to a single space when fatca.casemngturl is not configured, and the same base
        // is used for both the executable and the printable URL.
        String url = Resources.instance().getOptionalString("fatca.casemngturl", " ");
        taxActCaseUrl = new ExecutableFatcaCaseUrlBuilder(url).build(custNo);
        taxActPrintUrl = new PrintableCaseUrlBuilder(url).build(custNo);

        TaxActScoringDetailData[] scoringDetail = resultData.getScoringDetail();
        // Without scoring details no instructions are added, and
        // filterFatcaInstructionTopAndZeroRank later inserts the no-instruction placeholder.
        if ((scoringDetail != null) && (scoringDetail.length > 0)) {
            List<KBRFA> fatcaKBRFA = getInstructionsFromDatabase(custNo, scoringDetail);
            taxActResult.addAllTaxActInstructions(convertKbrfaToInstructions(fatcaKBRFA));
        }
        return taxActResult;
    }

    /**
     * Keeps the order of its input, which matters because the later filter takes the first element
     * as the highest rank. Entries with both texts empty are dropped, and so is any entry that
     * InstructionInfo itself reports as empty.
     */
    private List<InstructionInfo> convertKbrfaToInstructions(List<KBRFA> fatcaKBRFA) {
        List<InstructionInfo> instructions = new ArrayList<>();
        for (KBRFA instruction : fatcaKBRFA) {
            String shortText = instruction.getFatcaInstructionTextShort();
            String longText = instruction.getFatcaInstructionTextLong();
            if (shortText.isEmpty() && longText.isEmpty()) {
                continue;
            }

            InstructionInfo taxActInstruction = new InstructionInfo(shortText, longText, instruction.getFatcaInstructionRank());

            if (!taxActInstruction.isNotEmpty()) {
                continue;
            }
            instructions.add(taxActInstruction);
        }
        return instructions;
    }

    /**
     * Loads the customer's instructions from the database; on BusinessException it builds them
     * from the reply's scoring details, each with rank 0. It then sorts by rank, highest first,
     * and drops later entries whose short text repeats. Because Collections.sort is stable, ranks
     * [2 "A", 5 "B", 5 "A"] sort to [5 B, 5 A, 2 A] and deduplicate to [5 B, 5 A].
     */
    private List<KBRFA> getInstructionsFromDatabase(String custNo, TaxActScoringDetailData[] scoringDetail) {
        List<KBRFA> fatcaKBRFA = new ArrayList<KBRFA>();
        FatcaDAO fatcaDAO = kycDaoFactory.getFatcaDAO();
        try {
            fatcaKBRFA = fatcaDAO.getFatcaInstructions(custNo);
        } catch (BusinessException e) {
            logger.error("error getting FATCA instructions", e);
            // Null detail entries are skipped, so the fallback list can be shorter than the array.
            for (TaxActScoringDetailData detail : scoringDetail) {
                if (detail != null) {
                    KBRFA instruction = new KBRFA();
                    instruction.setFatcaInstructionTextShort(detail.getInstructionShortText());
                    instruction.setFatcaInstructionTextLong(detail.getInstructionText());
                    instruction.setFatcaInstructionRank(0);
                    fatcaKBRFA.add(instruction);
                }
            }
        }
        // sort by ranking
        Collections.sort(fatcaKBRFA, new Comparator<KBRFA>() {
            @Override
            public int compare(KBRFA obj1, KBRFA obj2) {
                // Comparing obj2 to obj1 reverses the natural order, giving a descending sort by
                // rank.
                return Integer.valueOf(obj2.getFatcaInstructionRank()).compareTo(Integer.valueOf(obj1.getFatcaInstructionRank()));
            }
        });
        // The nested scan compares each entry with all kept ones, so the first and highest-ranked
        // occurrence of each short text survives.
        List<KBRFA> noDuplicates = new ArrayList<KBRFA>();
        for (KBRFA kbrfa : fatcaKBRFA) {
            boolean entryExists = false;
            for (KBRFA unique : noDuplicates) {
                if (kbrfa.getFatcaInstructionTextShort().equals(unique.getFatcaInstructionTextShort())) {
                    entryExists = true;
                }
            }
            if (!entryExists) {
                noDuplicates.add(kbrfa);
            }
        }
        return noDuplicates;
    }

    /**
     * Relies on the list arriving in descending rank order, so the first element holds the top
     * rank. It keeps instructions with that rank plus those with rank 0: ranks [5, 5, 3, 0] become
     * [5, 5, 0]. An empty list gives highestRank -1 and ends as the single placeholder.
     */
    private void filterFatcaInstructionTopAndZeroRank(TaxActResult fatcaInstructions) {
        List<InstructionInfo> filteredInstructions = new ArrayList<InstructionInfo>();
        List<InstructionInfo> instrList = fatcaInstructions.getInstructionInfo();
        int highestRank = instrList.isEmpty() ? -1 : instrList.get(0).getRank();
        for (InstructionInfo instruction : instrList) {
            if ((instruction.getRank() == highestRank) || (instruction.getRank() == 0)) {
                filteredInstructions.add(instruction);
            }
        }
        if (filteredInstructions.isEmpty()) {
            // The placeholder has rank -1 and a single-space long text, so the UI always gets at
            // least one line.
            InstructionInfo noInstruction = new InstructionInfo(new NoScoringInstructions().getText(), " ", -1);
            filteredInstructions.add(noInstruction);
        }
        fatcaInstructions.setTaxActInstruction(filteredInstructions);
    }

    /**
     * True when the parsed KYC result holds at least one error message.
     */
    private boolean hasKYCScoringError(KYCScoreResult kycScoreResult) {
        boolean isError = false;
        if (kycScoreResult.getError().size() > 0) {
            isError = true;
        }
        return isError;
    }

    /**
     * A null reply yields only an error; a negative return code yields the error messages plus one
     * empty instruction and one empty risk. Otherwise the actions and risks of all result data
     * entries are merged into one result, and the empty-placeholder checks run after each entry.
     */
    private KYCScoreResult parseKYCScoreResult(RequestResult01 reqResult) {
        KYCScoreResult scoreResult = new KYCScoreResult();
        if (reqResult == null) {
            scoreResult.addError("Result data from the webservice is null");
            return scoreResult;
        }
        // error handling
        if (reqResult.getReturnCode() < 0) {
            scoreResult = getKycScoreResultOnError(reqResult);
            scoreResult.addEmptyInstruction();
            scoreResult.addEmptyRisk();
            return scoreResult;
        }

        for (ResultData01 data : reqResult.getResultData()) {
            if (data == null) {
                logger.error("Result data from the webservice is null");
                continue;
            }
            KycActions[] actions = data.getActions();
            KycRisk[] risks = data.getRisks();

            if (actions != null) {
                for (KycActions action : actions) {

                    // A null action turns into two empty texts and is skipped by the check below.
                    String instructionShortText = action != null ? action.getShortText() : "";
                    String instructionLongText = action != null ? action.getLongText() : "";

                    if (instructionShortText.isEmpty() && instructionLongText.isEmpty()) {
                        continue;
                    }
                    scoreResult.addInstruction(new InstructionInfo(instructionShortText, instructionLongText, null));
                }
            }

            if (risks != null) {
                for (KycRisk risk : risks) {
                    String riskAbbrev = ((risk != null) && (risk.getRiskAbbrev() != null)) ? risk.getRiskAbbrev() : "";
                    // The risk class is turned into text with String.valueOf; for class 3,
                    // abbreviation "H" and description "High", the combined description reads "3 H
                    // High".
                    String riskClass = (risk != null) ? String.valueOf(risk.getRiskClass()) : "";
                    String riskDesc = (risk != null) ? risk.getRiskDesc() : "";

                    String riskWholeDesc = riskClass + " " + riskAbbrev + " " + riskDesc;
                    if (riskAbbrev.isEmpty() && riskWholeDesc.isEmpty()) {
                        continue;
                    }
                    // Only the abbreviation is trimmed; the combined description keeps the spaces
                    // added when it was built.
                    scoreResult.addRisk(new RiskInfo(riskAbbrev.trim(), riskWholeDesc));
                }
            }

            if (scoreResult.getInstructionInfo().isEmpty()) {
                scoreResult.addEmptyInstruction();
            }
            if (scoreResult.getRiskInfo().isEmpty()) {
                scoreResult.addEmptyRisk();
            }
        }
        return scoreResult;
    }

    /**
     * Always starts with the generic err_11 message. With a reply it adds err_14 plus the return
     * code, then the error and exception texts where they are non-null, for example code -2 gives
     * err_11, then err_14 followed by " -2".
     */
    private KYCScoreResult getKycScoreResultOnError(RequestResult01 reqResult) {
        KYCScoreResult scoreResult = new KYCScoreResult();
        UIStrings loc = Kyc.instance().getStrings();
        scoreResult.addError(loc.getProperty("err_11"));
        if (reqResult != null) {
            scoreResult.addError(loc.getProperty("err_14") + " " + reqResult.getReturnCode());
            logger.error("Server error code: " + reqResult.getReturnCode() + " " + reqResult.getErrorText() + " "
                    + reqResult.getExceptionText());
            if (reqResult.getErrorText() != null) {
                scoreResult.addError(reqResult.getErrorText());
            }
            if (reqResult.getExceptionText() != null) {
                scoreResult.addError(reqResult.getExceptionText());
            }
        }
        return scoreResult;
    }

    /**
     * Only results without errors may change the form; when errors exist, the form stays as it is
     * and a no-instructions message is logged.
     */
    private void updateAutomaticAnswer(ScoreResult scoreResult, FormRow form) {
        if (scoreResult.getError().size() > 0) {
            logger.error(scoreResult.getNoInstructionsFoundMessage());
        } else {
            scoreResult.updateAutomaticAnswer(form);
        }
    }

    /**
     * User name and password come from the access control object. The type is the client id of the
     * session's TBLogin, and any exception while getting it falls back to the static
     * OfflineKYCParameter values, with multiDBId preferred over clientID when it is set.
     */
    private LoginData getLoginData() {
        KYCService01Stub.LoginData ld = new KYCService01Stub.LoginData();

        ld.setUserName(access.getUserName());
        ld.setPass(access.getUserPass());
        try {
            TBLogin tbLogin = getTBLogin();
            ld.setType(tbLogin.getClientId());
        } catch (Exception e) {
            ld.setType(OfflineKYCParameter.multiDBId != null ? OfflineKYCParameter.multiDBId : OfflineKYCParameter.clientID);
        }
        return ld;
    }

    private TBLogin getTBLogin() {
        TBLogin tbLogin = TBLogin.instance(RequestContext.instance().getSession());
        return tbLogin;
    }

    /**
     * Returns true only when the KYC rename succeeded and TCR also succeeded, was disabled, or did
     * not know the customer.
     */
    public boolean changeCustomerNr(String newCustNr, String oldCustNr) {
        boolean customerNumberChanged = changeKycCustomerNr(newCustNr, oldCustNr);
        if (customerNumberChanged) {
            // only change in TCR if KYC has succeeded
            customerNumberChanged = changeTcrCustomerNr(newCustNr, oldCustNr);
        }
        return customerNumberChanged;
    }

    /**
     * A disabled TCR service or an unknown customer counts as success, so only other TCR errors
     * can fail the rename.
     */
    private boolean changeTcrCustomerNr(String newCustNr, String oldCustNr) {
        if (!isTcrWebserviceEnabled()) {
            return true;
        }

        PersonIdDto personId = new PersonIdDto();
        personId.setNewPersonID(newCustNr);
        try {
            tcrWebserviceClient.changeCustomerNumber(oldCustNr, personId);
            return true;
        } catch (TcrResourceNotFoundException e) {
            logger.info(getErrorClassNameAndMessage(e));
            // it's okay if customer not exists
            return true;
        } catch (TcrWebserviceException e) {
            TcrWebserviceErrorDelegator tcrErrorDelegator = new TcrWebserviceErrorDelegator(errHandler);
            // The failure is reported as two entries: the localized text with the old number, then
            // the exception message.
            tcrErrorDelegator.addError(uiStrings.getProperty("tcrErrorChangeCustomer") + ": " + oldCustNr);
            tcrErrorDelegator.addError(e.getMessage());
            return false;
        }
    }

    /**
     * A negative return code means failure and adds the error text, followed by a space and the
     * exception text when present. The duplicate-key code is also kept in errorCode, which callers
     * read through getErrorCode. AxisFault timeouts end up in the RemoteException branch.
     */
    private boolean changeKycCustomerNr(String newCustNr, String oldCustNr) {
        logger.info("Changing customer number on KYC Webservice...");
        KYCService01Stub.KycRenameCustId kycRenameCustId = new KYCService01Stub.KycRenameCustId();
        kycRenameCustId.setLi(getLoginData());
        kycRenameCustId.setOldCustId(oldCustNr);
        kycRenameCustId.setNewCustId(newCustNr);
        try {
            KYCService01Stub.KycRenameCustIdResponse resp = serviceStub.kycRenameCustId(kycRenameCustId);
            RequestResult01 result = resp.get_return();
            int returnCode = result.getReturnCode();
            if (returnCode < 0) {
                // Other negative codes leave errorCode at the value it had, which is 0 after a
                // reset.
                if (returnCode == WebServiceConstants.DUPLICATEKEYERROR) {
                    errorCode = returnCode;
                }
                logger.error("Can't change customer number on KYC Webservice, " + result.getErrorText()
                        + result.getExceptionText());
                errHandler.addError(result.getErrorText() + (result.getExceptionText() != null ? " " + result.getExceptionText() : ""));
                return false;
            }
            logger.info("Change customer number on KYC Webservice succeeded...");
            return true;
        } catch (RemoteException e) {
            errHandler.addError(Kyc.instance().getStrings().getProperty("err_10"));
            logger.error("Remote error ", e);
            return false;
        }

    }

    /**
     * KYC deletion runs first; TCR is asked only after it succeeded, so a KYC failure leaves the
     * TCR customer untouched.
     */
    public boolean deleteCustomer(String custNr, String deleteComment) {
        if (!deleteCustomerForKyc(custNr, deleteComment)) {
            return false;
        }
        return deleteCustomerForTcr(custNr);
    }

    /**
     * As with renaming, a disabled service or an unknown customer counts as a successful delete.
     */
    private boolean deleteCustomerForTcr(String custNr) {
        if (!isTcrWebserviceEnabled()) {
            return true;
        }

        try {
            tcrWebserviceClient.deleteCustomer(custNr);
            return true;
        } catch (TcrResourceNotFoundException e) {
            logger.info(getErrorClassNameAndMessage(e));
            // it's okay if customer not exists
            return true;
        } catch (TcrWebserviceException e) {
            new TcrWebserviceErrorDelegator(errHandler).addError(e);
            return false;
        }
    }

    /**
     * Any non-negative return code counts as success; on failure, the same message format as for
     * renaming is used.
     */
    private boolean deleteCustomerForKyc(String custNr, String deleteComment) {
        KYCService01Stub.KycDeleteCustomer kycDeleteCust = new KYCService01Stub.KycDeleteCustomer();
        kycDeleteCust.setLi(getLoginData());
        kycDeleteCust.setCustId(custNr);
        kycDeleteCust.setComment(deleteComment);
        try {
            logger.info("Deleting customer on Webservice...");
            KYCService01Stub.KycDeleteCustomerResponse resp = serviceStub.kycDeleteCustomer(kycDeleteCust);
            KYCService01Stub.RequestResult01 result = resp.get_return();
            if (result.getReturnCode() >= 0) {
                return true;
            }
            errHandler.addError(result.getErrorText() + (result.getExceptionText() != null ? " " + result.getExceptionText() : ""));
            return false;
        } catch (RemoteException e) {
            errHandler.addError(Kyc.instance().getStrings().getProperty("err_17"));
            logger.error("Remote error ", e);
            return false;
        }
    }

    /**
     * Reads the stored KYC results for one customer id without scoring again. With a null or empty
     * number, no call is made, kycScoreResult becomes the generic error result, and false is
     * returned. Otherwise the form's automatic answers are updated before Utils.kycResultExist
     * decides, so the form can change even when false is returned.
     */
    public boolean getKycCheck(FormRow form, String custNr) {
        if (custNr != null && custNr.length() > 0) {
            KYCService01Stub.KycGetResults kycGetResults = new KYCService01Stub.KycGetResults();
            kycGetResults.setLi(getLoginData());
            String[] ids = new String[1];
            ids[0] = custNr;
            kycGetResults.setCustIds(ids);
            try {
                KYCService01Stub.KycGetResultsResponse resp = serviceStub.kycGetResults(kycGetResults);
                RequestResult01 result = resp.get_return();
                kycScoreResult = parseKYCScoreResult(result);
                updateAutomaticAnswer(kycScoreResult, form);
                // False when no stored result exists; otherwise true only if parsing recorded no
                // error.
                if (!Utils.kycResultExist(result)) {
                    return false;
                }
                return !hasKYCScoringError(kycScoreResult);
            } catch (RemoteException e) {
                errHandler.addError(Kyc.instance().getStrings().getProperty("err_20"));
                logger.error("Error during read old kyc content ", e);
            }
            return false;
        }
        kycScoreResult = getKycScoreResultOnError(null);
        return false;
    }

    /**
     * Fetches the stored tax act status for one customer and processes it the way sendData does.
     * It returns true whenever Utils.taxActResultExist reports a result, and false for a null or
     * empty number (leaving taxActResult unchanged) or on a remote failure.
     */
    public boolean getTaxActResult(FormRow form, String custNr) {
        if (custNr != null && custNr.length() > 0) {
            try {
                KYCService01Stub.GetFatcaStatus result = new KYCService01Stub.GetFatcaStatus();
                result.setLoginData(getLoginData());
                result.setCustomerId(custNr);
                RequestResultTaxAct01 taxActScoreResult = serviceStub.getFatcaStatus(result).get_return();
                taxActResult = parseTaxActResult(taxActScoreResult);
                updateAutomaticAnswer(taxActResult, form);
                filterFatcaInstructionTopAndZeroRank(taxActResult);

                if (!Utils.taxActResultExist(taxActScoreResult)) {
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                errHandler.addError(Kyc.instance().getStrings().getProperty("err_20"));
                logger.error("Error during read old tax act content ", e);
            }
        }
        return false;
    }

    /**
     * Returns null when the reply is null or when the call fails; AxisFault and RemoteException
     * are handled the same way, each adding the err_23 message.
     */
    public CustomerEntry getGWGCustomer(String custNr) {
        try {
            KYCService01Stub.KycGetCustomerInformation gwgCustomer = new KYCService01Stub.KycGetCustomerInformation();
            gwgCustomer.setLi(getLoginData());
            gwgCustomer.setCustId(custNr);
            KycGetCustomerInformationResponse response = serviceStub.kycGetCustomerInformation(gwgCustomer);
            if (response == null) {
                return null;
            }
            return getCustomerEntryFromGwgCustomer(response);
        } catch (AxisFault e) {
            errHandler.addError(Kyc.instance().getStrings().getProperty("err_23"));
            logger.error("Could not read GWGKunde ", e);
        } catch (RemoteException e) {
            errHandler.addError(Kyc.instance().getStrings().getProperty("err_23"));
            logger.error("Could not read GWGKunde ", e);
        }
        return null;
    }

    /**
     * Copies the customer fields one to one. The birth date is passed on with the source pattern
     * yyyyMMdd and the configured kyc.date.format, which defaults to dd.MM.yyyy.
     */
    private CustomerEntry getCustomerEntryFromGwgCustomer(KycGetCustomerInformationResponse response) {
        CustomerEntry customerEntry = new CustomerEntry();
        CustomerData01 gwgCustomer = response.get_return().getCustomer();
        customerEntry.setCustomerNumber(gwgCustomer.getCustNo());
        customerEntry.setLastName(gwgCustomer.getLastName());
        customerEntry.setFirstName(gwgCustomer.getFirstName());
        customerEntry.setStreet(gwgCustomer.getStreet());
        customerEntry.setPostCode(gwgCustomer.getZipCode());
        customerEntry.setCity(gwgCustomer.getCity());
        customerEntry.setHCountry(gwgCustomer.getHCountry());
        customerEntry.setRiskClass(gwgCustomer.getRiskClass());
        customerEntry.setNat(gwgCustomer.getNatCountry());
        customerEntry.setBranch(gwgCustomer.getBranch());
        customerEntry.setCusy(gwgCustomer.getCusy());
        customerEntry.setCsMNo(gwgCustomer.getCsMNo());
        String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");
        String formatedDate = Utils.convertDateToUserFormat(gwgCustomer.getBirthDate(), "yyyyMMdd", dateFormat);
        customerEntry.setBirthDate(formatedDate);
        customerEntry.setPassNo(gwgCustomer.getPassNo());
        customerEntry.setBirthCountry(gwgCustomer.getBirthCountry());
        customerEntry.setBirthCity(gwgCustomer.getBirthCity());
        customerEntry.setGender(gwgCustomer.getGender());
        return customerEntry;
    }

    /**
     * The stub was built from the URL at construction, so changing this field afterwards only
     * affects the null check in sendData, not where requests go.
     */
    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /**
     * Either 0 or the duplicate-key return code recorded by the latest customer rename in this
     * request.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getTaxActCaseUrl() {
        return taxActCaseUrl;
    }

    public String getTaxActCaseStatus() {
        return taxActCaseStatus;
    }

    public void setTaxActCaseStatus(String taxActCaseStatus) {
        this.taxActCaseStatus = taxActCaseStatus;
    }

    public String getTaxActScoringStatus() {
        return taxActScoringStatus;
    }

    public void setTaxActScoringStatus(String taxActScoringStatus) {
        this.taxActScoringStatus = taxActScoringStatus;
    }

    public WebServiceErrorHandler getErrHandler() {
        return errHandler;
    }

    public void setErrHandler(WebServiceErrorHandler errHandler) {
        this.errHandler = errHandler;
    }

    public boolean hasFatcaLicense() {
        return fatcaLicense;
    }

    public boolean hasKycLicense() {
        return kycLicense;
    }

    /**
     * Empty when no tax act result exists yet; otherwise returns the texts left after the top-rank
     * and rank-0 filter, or the placeholder text.
     */
    public List<String> getTaxActInstructionList() {
        if (taxActResult == null) {
            return Collections.emptyList();
        }
        List<String> instructions = new ArrayList<String>();
        for (InstructionInfo info : taxActResult.getInstructionInfo()) {
            instructions.add(info.getInstructionText());
        }
        return instructions;
    }

    public String getTaxActPrintUrl() {
        return taxActPrintUrl;
    }

    public void setTaxActPrintUrl(String taxActPrintUrl) {
        this.taxActPrintUrl = taxActPrintUrl;
    }

    public KYCScoreResult getKycScoreResult() {
        return kycScoreResult;
    }

    /**
     * Returns the instruction texts of the latest KYC result, including any empty-instruction
     * placeholder that parsing added.
     */
    public List<String> getKycInstructionMessage() {
        if ((kycScoreResult == null) || (kycScoreResult.getInstructionInfo() == null)) {
            return Collections.emptyList();
        }
        List<String> instructions = new ArrayList<String>();
        for (InstructionInfo info : kycScoreResult.getInstructionInfo()) {
            instructions.add(info.getInstructionText());
        }
        return instructions;
    }

    /**
     * Returns the combined descriptions built in parseKYCScoreResult, one per risk entry.
     */
    public List<String> getKycRiskMessage() {
        if ((kycScoreResult == null) || (kycScoreResult.getInstructionInfo() == null)) {
            return Collections.emptyList();
        }
        List<String> riskMessages = new ArrayList<String>();
        for (RiskInfo info : kycScoreResult.getRiskInfo()) {
            riskMessages.add(info.getRiskDescription());
        }
        return riskMessages;
    }

    /**
     * Returns String.valueOf of each RiskInfo's risk value, in the same order as
     * getKycRiskMessage.
     */
    public List<String> getKycRiskLevel() {
        if ((kycScoreResult == null) || (kycScoreResult.getInstructionInfo() == null)) {
            return Collections.emptyList();
        }
        List<String> risks = new ArrayList<String>();
        for (RiskInfo info : kycScoreResult.getRiskInfo()) {
            risks.add(String.valueOf(info.getRisk()));
        }
        return risks;
    }

    /**
     * Null unless a TCR online check completed in sendData during the current request.
     */
    public OnlineCheckResultDto getTcrOnlineCheckResult() {
        return tcrWebserviceScoreResult;
    }

    /**
     * Reads the stored TCR case status without running a new check; unlike sendData, TCR errors
     * are thrown to the caller, and null is returned when TCR is disabled.
     */
    public OnlineCheckResultDto getTcrLastOnlineCheckResult(String custNr) throws TcrWebserviceException {
        if (!isTcrWebserviceEnabled()) {
            return null;
        }

        ScoringResultDto tcrScoreResult = tcrWebserviceClient.getCaseStatus(custNr);
        return parseTcrResult(tcrScoreResult, custNr);
    }

    /**
     * Every TCR path uses this check; it is false when the client could not be built or when its
     * context reports the service as disabled.
     */
    private boolean isTcrWebserviceEnabled() {
        return (tcrWebserviceClient != null) && tcrWebserviceClient.getContext().isServiceEnabled();
    }

    /**
     * Gives text such as "TcrResourceNotFoundException: " followed by the message, used for
     * logging and for the initialization error.
     */
    private String getErrorClassNameAndMessage(Exception e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
