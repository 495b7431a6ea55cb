/* Replacement written for this project: stands in for the client of the outside company-data
 * service (BvD RemoteAccess SOAP web service), which cannot be had. Instead of calling the
 * service it answers from the small company register /bvd/companies.xml on the class path.
 * Only the members this project calls, in the shape of an Axis2 ADB generated client. */
package com.teldemex.sironkyc.bvd.webservice.client;

import java.io.InputStream;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.databinding.types.UnsignedInt;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sessions (Open/Close) and selections (Find, FindAnd, FindByBVDId) live in memory; a selection
 * token is valid only in the session that made it. GetListData and GetData answer plain XML:
 * {@code <Records><Record><ALIAS>value</ALIAS>...</Record>...</Records>}; owner values are
 * repeated per owner with an {@code index} attribute (0-based owner number).
 */
public class RemoteAccessStub extends org.apache.axis2.client.Stub {

    private static final Logger logger = Logger.getLogger(RemoteAccessStub.class);

    private static final String DATA_FILE = "/bvd/companies.xml";
    private static final String SELECTION_PREFIX = "DNOrbisNeo:bvd.OrbisNeo.Search.Companies.SearchStepDictionary+";
    private static final String BO_PREFIX = "BENEFICIALOWNERS.";
    private static final String BOLINKS_PERCENT = "BOLINKS_PERCENT";
    private static final String BOLINKS_TOTALPERCENT = "BOLINKS_TOTALPERCENT";
    private static final String OUBLINKS_PERCENT = "OUBLINKS_PERCENT";
    private static final String OUBLINKS_TOTALPERCENT = "OUBLINKS_TOTALPERCENT";
    private static final Pattern QUERY_ITEM = Pattern.compile("LINE\\s+([^\\s,]+)\\s+AS\\s+([^\\s,]+)");

    /** line id of a company line -> attribute of the company element */
    private static final Map<String, String> COMPANY_LINES = new HashMap<String, String>();
    /** line id of an owner line -> attribute of the person or company element */
    private static final Map<String, String> OWNER_LINES = new HashMap<String, String>();

    static {
        COMPANY_LINES.put("IDENT_CODE.BVDID", "id");
        COMPANY_LINES.put("GENERAL_INFO.NAME", "name");
        COMPANY_LINES.put("GENERAL_INFO.ADDRESS", "address");
        COMPANY_LINES.put("GENERAL_INFO.POSTCODE", "postcode");
        COMPANY_LINES.put("GENERAL_INFO.CITY", "city");
        COMPANY_LINES.put("GENERAL_INFO.ISO_COUNTRY", "country");
        COMPANY_LINES.put("GENERAL_INFO.LEGAL_FORM", "legalForm");
        COMPANY_LINES.put("GENERAL_INFO.STATUS", "status");
        OWNER_LINES.put(BO_PREFIX + "BO_FIRSTNAME", "firstName");
        OWNER_LINES.put(BO_PREFIX + "BO_LASTNAME", "lastName");
        OWNER_LINES.put(BO_PREFIX + "BO_ADDRESS", "address");
        OWNER_LINES.put(BO_PREFIX + "BO_CITY", "city");
        OWNER_LINES.put(BO_PREFIX + "BO_POSTCODE", "postcode");
        OWNER_LINES.put(BO_PREFIX + "BO_COUNTRYCODE", "country");
        OWNER_LINES.put(BO_PREFIX + "BO_BIRTHDATE", "birthDate");
    }

    /** open sessions of all clients, by session handle */
    private static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    private static Register register;

    /**
     * Only the endpoint address is stored here. In a generated Axis2 client each operation sends a
     * SOAP request to that endpoint, but no operation of this stub uses _serviceClient.
     */
    public RemoteAccessStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    // ------------------------------------------------------------------ operations

    public OpenResponse open(Open open) throws RemoteException {
        // Any non-blank user name and password opens a session here. Unlike the real service,
        // which rejects a login without a valid account, nothing is checked against any account.
        if (isBlank(open.username) || isBlank(open.password)) {
            throw new AxisFault("Invalid user name or password.");
        }
        getRegister();
        String handle = UUID.randomUUID().toString();
        sessions.put(handle, new Session());
        logger.debug("Session opened for user " + open.username);
        OpenResponse response = new OpenResponse();
        response.openResult = handle;
        return response;
    }

    public CloseResponse close(Close close) throws RemoteException {
        if (sessions.remove(close.sessionHandle) == null) {
            throw new AxisFault("Unknown session handle.");
        }
        return new CloseResponse();
    }

    public FindResponse find(Find find) throws RemoteException {
        Session session = getSession(find.sessionHandle);
        Map<String, String> params = new HashMap<String, String>();
        if (find.parameters != null) {
            for (SelectionParameter param : find.parameters.parameters) {
                params.put(param.parameterId, param.parameterValue);
            }
        }
        String step = find.selectionId == null || !find.selectionId.startsWith(SELECTION_PREFIX)
                ? "" : find.selectionId.substring(SELECTION_PREFIX.length());
        List<Company> hits = new ArrayList<Company>();
        for (Company company : getRegister().companies.values()) {
            if (matchesStep(company, step, params)) {
                hits.add(company);
            }
        }
        session.lastFind = hits;
        FindResponse response = new FindResponse();
        response.findResult = session.addSelection(hits);
        return response;
    }

    public FindAndResponse findAnd(FindAnd findAnd) throws RemoteException {
        Session session = getSession(findAnd.sessionHandle);
        List<Company> earlier = session.getSelection(findAnd.selectionToken);
        if (session.lastFind == null) {
            throw new AxisFault("No search step to combine with.");
        }
        List<Company> hits = new ArrayList<Company>(earlier);
        hits.retainAll(session.lastFind);
        FindAndResponse response = new FindAndResponse();
        response.findAndResult = session.addSelection(hits);
        return response;
    }

    public FindByBVDIdResponse findByBVDId(FindByBVDId findByBVDId) throws RemoteException {
        Session session = getSession(findByBVDId.sessionHandle);
        List<Company> hits = new ArrayList<Company>();
        Company company = findByBVDId.id == null ? null
                : getRegister().companies.get(findByBVDId.id.trim().toUpperCase(Locale.ROOT));
        if (company != null) {
            hits.add(company);
        }
        FindByBVDIdResponse response = new FindByBVDIdResponse();
        response.findByBVDIdResult = session.addSelection(hits);
        return response;
    }

    public GetListDataResponse getListData(GetListData getListData) throws RemoteException {
        Session session = getSession(getListData.sessionHandle);
        List<Company> selection = session.getSelection(tokenOf(getListData.selection));
        checkXml(getListData.resultformat);
        List<String[]> columns = getRegister().listFormats.get(getListData.listFormatName);
        if (columns == null) {
            throw new AxisFault("Unknown list format: " + getListData.listFormatName);
        }
        GetListDataResponse response = new GetListDataResponse();
        response.getListDataResult = writeRecords(selection, columns, getListData.fromRecord, getListData.nrRecords);
        return response;
    }

    public CreateQueryFromListFormatResponse createQueryFromListFormat(CreateQueryFromListFormat create)
            throws RemoteException {
        getSession(create.sessionHandle);
        List<String[]> columns = getRegister().listFormats.get(create.listFormatName);
        if (columns == null) {
            throw new AxisFault("Unknown list format: " + create.listFormatName);
        }
        StringBuilder query = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                query.append(", ");
            }
            query.append("LINE ").append(columns.get(i)[0]).append(" AS ").append(columns.get(i)[1]);
        }
        query.append(" FROM RemoteAccess.A");
        CreateQueryFromListFormatResponse response = new CreateQueryFromListFormatResponse();
        response.createQueryFromListFormatResult = query.toString();
        return response;
    }

    public GetDataResponse getData(GetData getData) throws RemoteException {
        Session session = getSession(getData.sessionHandle);
        List<Company> selection = session.getSelection(tokenOf(getData.selection));
        checkXml(getData.resultFormat);
        List<String[]> columns = new ArrayList<String[]>();
        Matcher matcher = QUERY_ITEM.matcher(getData.query == null ? "" : getData.query);
        while (matcher.find()) {
            columns.add(new String[] { matcher.group(1), matcher.group(2) });
        }
        if (columns.isEmpty()) {
            throw new AxisFault("Invalid query: " + getData.query);
        }
        GetDataResponse response = new GetDataResponse();
        response.getDataResult = writeRecords(selection, columns, getData.fromRecord, getData.nrRecords);
        return response;
    }

    public GetLabelsFromModelResponse getLabelsFromModel(GetLabelsFromModel getLabels) throws RemoteException {
        getSession(getLabels.sessionHandle);
        List<String> labels = new ArrayList<String>();
        if (getLabels.fieldDefs != null) {
            for (FieldDefinition fieldDef : getLabels.fieldDefs.fieldDefinitions) {
                String label = getRegister().labels.get(fieldDef.presentationLineId);
                // an unknown line keeps its id as label
                labels.add(label != null ? label : fieldDef.presentationLineId);
            }
        }
        GetLabelsFromModelResponse response = new GetLabelsFromModelResponse();
        response.getLabelsFromModelResult = new ArrayOfString();
        response.getLabelsFromModelResult.string = labels.toArray(new String[labels.size()]);
        return response;
    }

    public MatchResponse match(Match match) throws RemoteException {
        getSession(match.sessionHandle);
        MatchCriteria criteria = match.criteria != null ? match.criteria : new MatchCriteria();
        List<MatchResult> results = new ArrayList<MatchResult>();
        for (Company company : getRegister().companies.values()) {
            if (!isBlank(criteria.country) && !criteria.country.trim().equalsIgnoreCase(company.get("country"))) {
                continue;
            }
            if (!isBlank(criteria.city) && !criteria.city.trim().equalsIgnoreCase(company.get("city"))) {
                continue;
            }
            double score = similarity(criteria.name, company.get("name"));
            if (score > 0) {
                MatchResult result = new MatchResult();
                result.bvDID = company.get("id");
                result.name = company.get("name");
                result.city = company.get("city");
                result.country = company.get("country");
                result.score = score;
                results.add(result);
            }
        }
        MatchResponse response = new MatchResponse();
        response.matchResult = new ArrayOfMatchResult();
        response.matchResult.matchResult = results.toArray(new MatchResult[results.size()]);
        return response;
    }

    // ------------------------------------------------------------------ search and answers

    /**
     * CompanyName: FreeText words against the words of the name (WholeWord: equal words, else
     * prefixes; FirstWord: the first word must match the first word of the name; IncludeBranches
     * false drops branches). WorldRegions: Id "9" + ISO country code. City: FreeText equals the
     * city, ignoring case.
     */
    private static boolean matchesStep(Company company, String step, Map<String, String> params)
            throws AxisFault {
        if ("CompanyName".equals(step)) {
            if ("false".equalsIgnoreCase(params.get("IncludeBranches")) && company.branch) {
                return false;
            }
            List<String> searchWords = words(params.get("FreeText"));
            List<String> nameWords = words(company.get("name"));
            if (searchWords.isEmpty()) {
                return false;
            }
            boolean wholeWord = "true".equalsIgnoreCase(params.get("WholeWord"));
            if ("true".equalsIgnoreCase(params.get("FirstWord"))
                    && (nameWords.isEmpty() || !wordMatches(nameWords.get(0), searchWords.get(0), wholeWord))) {
                return false;
            }
            for (String searchWord : searchWords) {
                boolean found = false;
                for (String nameWord : nameWords) {
                    found = found || wordMatches(nameWord, searchWord, wholeWord);
                }
                if (!found) {
                    return false;
                }
            }
            return true;
        }
        if ("WorldRegions".equals(step)) {
            String id = params.get("Id");
            return id != null && id.startsWith("9") && id.substring(1).equalsIgnoreCase(company.get("country"));
        }
        if ("City".equals(step)) {
            String city = params.get("FreeText");
            return city != null && city.trim().equalsIgnoreCase(company.get("city"));
        }
        throw new AxisFault("Unknown selection step: " + step);
    }

    private static boolean wordMatches(String nameWord, String searchWord, boolean wholeWord) {
        return wholeWord ? nameWord.equals(searchWord) : nameWord.startsWith(searchWord);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        if (text != null) {
            for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (word.length() > 0) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * Dice coefficient of the letter pairs of both names (0..1), ignoring case, spaces and
     * punctuation.
     */
    private static double similarity(String a, String b) {
        List<String> pairsA = letterPairs(a);
        List<String> pairsB = letterPairs(b);
        if (pairsA.isEmpty() || pairsB.isEmpty()) {
            return 0;
        }
        int total = pairsA.size() + pairsB.size();
        int common = 0;
        for (String pair : pairsA) {
            if (pairsB.remove(pair)) {
                common++;
            }
        }
        return 2.0 * common / total;
    }

    private static List<String> letterPairs(String text) {
        List<String> pairs = new ArrayList<String>();
        for (String word : words(text)) {
            for (int i = 0; i < word.length() - 1; i++) {
                pairs.add(word.substring(i, i + 2));
            }
            if (word.length() == 1) {
                pairs.add(word);
            }
        }
        return pairs;
    }

    /**
     * One Record per company of the selection from fromRecord on, at most nrRecords; one element
     * per column named by its alias.
     */
    private static String writeRecords(List<Company> selection, List<String[]> columns, int fromRecord,
            int nrRecords) throws AxisFault {
        try {
            Document doc = newBuilder().newDocument();
            Element records = doc.createElement("Records");
            doc.appendChild(records);
            int end = Math.min(selection.size(), Math.max(fromRecord, 0) + Math.max(nrRecords, 0));
            for (int i = Math.max(fromRecord, 0); i < end; i++) {
                Company company = selection.get(i);
                List<Holder> holders = getHolders(company);
                Element record = doc.createElement("Record");
                records.appendChild(record);
                for (String[] column : columns) {
                    String line = column[0];
                    if (isOwnerLine(line)) {
                        for (int index = 0; index < holders.size(); index++) {
                            String value = ownerValue(holders.get(index), line, company);
                            if (value != null) {
                                Element item = doc.createElement(column[1]);
                                item.setAttribute("index", String.valueOf(index));
                                item.setTextContent(value);
                                record.appendChild(item);
                            }
                        }
                    } else {
                        Element item = doc.createElement(column[1]);
                        String value = companyValue(company, line);
                        item.setTextContent(value != null ? value : "");
                        record.appendChild(item);
                    }
                }
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (AxisFault e) {
            throw e;
        } catch (Exception e) {
            throw new AxisFault("Cannot write the records: " + e.getMessage(), e);
        }
    }

    private static boolean isOwnerLine(String line) {
        return line.startsWith(BO_PREFIX) || BOLINKS_PERCENT.equals(line) || BOLINKS_TOTALPERCENT.equals(line)
                || OUBLINKS_PERCENT.equals(line) || OUBLINKS_TOTALPERCENT.equals(line);
    }

    private static String companyValue(Company company, String line) {
        if ("GENERAL_INFO.COUNTRY".equals(line)) {
            String iso = company.get("country");
            return iso == null ? null : new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
        }
        String attribute = COMPANY_LINES.get(line);
        return attribute == null ? null : company.get(attribute);
    }

    /**
     * Person owners fill first/last name (BO_NAME "Last, First") and the BOLINKS shares, company
     * owners fill BO_NAME and the OUBLINKS shares; the direct share only for direct owners.
     */
    private static String ownerValue(Holder holder, String line, Company company) {
        boolean person = holder.person != null;
        Map<String, String> attributes = person ? holder.person : holder.company.attributes;
        if ((BO_PREFIX + "BO_NAME").equals(line)) {
            return person ? attributes.get("lastName") + ", " + attributes.get("firstName") : attributes.get("name");
        }
        if (OWNER_LINES.containsKey(line)) {
            return attributes.get(OWNER_LINES.get(line));
        }
        if ((person ? BOLINKS_PERCENT : OUBLINKS_PERCENT).equals(line)) {
            return holder.directShare == null ? null : formatPercent(holder.directShare.doubleValue());
        }
        if ((person ? BOLINKS_TOTALPERCENT : OUBLINKS_TOTALPERCENT).equals(line)) {
            return formatPercent(totalShare(holder.id(), company, new HashSet<String>()));
        }
        return null;
    }

    private static String formatPercent(double percent) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(percent);
    }

    /**
     * Direct owners in file order, then the persons that own the company only through other
     * companies.
     */
    private static List<Holder> getHolders(Company company) {
        List<Holder> holders = new ArrayList<Holder>();
        Set<String> ids = new HashSet<String>();
        for (Owner owner : company.owners) {
            Holder holder = new Holder(owner.person, owner.company, Double.valueOf(owner.share));
            holders.add(holder);
            ids.add(holder.id());
        }
        addIndirectPersons(company, holders, ids, new HashSet<String>());
        return holders;
    }

    private static void addIndirectPersons(Company company, List<Holder> holders, Set<String> ids,
            Set<String> visited) {
        if (!visited.add(company.get("id"))) {
            return;
        }
        for (Owner owner : company.owners) {
            if (owner.company != null) {
                for (Owner upper : owner.company.owners) {
                    if (upper.person != null && ids.add(upper.person.get("id"))) {
                        holders.add(new Holder(upper.person, null, null));
                    }
                }
                addIndirectPersons(owner.company, holders, ids, visited);
            }
        }
    }

    /**
     * Share in percent that the holder has in the company: direct shares plus shares through
     * owning companies (products along each chain).
     */
    private static double totalShare(String holderId, Company company, Set<String> visited) {
        if (!visited.add(company.get("id"))) {
            return 0;
        }
        double total = 0;
        for (Owner owner : company.owners) {
            String ownerId = owner.person != null ? owner.person.get("id") : owner.company.get("id");
            if (ownerId.equals(holderId)) {
                total += owner.share;
            } else if (owner.company != null) {
                total += owner.share * totalShare(holderId, owner.company, new HashSet<String>(visited)) / 100.0;
            }
        }
        return total;
    }

    // ------------------------------------------------------------------ sessions and data

    private static Session getSession(String handle) throws AxisFault {
        Session session = handle == null ? null : sessions.get(handle);
        if (session == null) {
            throw new AxisFault("Unknown session handle.");
        }
        return session;
    }

    private static void checkXml(ResultFormatting format) throws AxisFault {
        if (format != ResultFormatting.XML) {
            throw new AxisFault("Only the XML result format is supported.");
        }
    }

    private static String tokenOf(SelectionResult selection) {
        return selection == null ? null : selection.token;
    }

    private static synchronized Register getRegister() throws AxisFault {
        if (register == null) {
            InputStream in = RemoteAccessStub.class.getResourceAsStream(DATA_FILE);
            if (in == null) {
                throw new AxisFault("Company data " + DATA_FILE + " not found on the class path.");
            }
            try {
                register = new Register(newBuilder().parse(in).getDocumentElement());
            } catch (Exception e) {
                throw new AxisFault("Cannot read company data " + DATA_FILE + ": " + e.getMessage(), e);
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                    logger.warn("Cannot close " + DATA_FILE, e);
                }
            }
        }
        return register;
    }

    private static DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    private static Map<String, String> attributes(Element element) {
        Map<String, String> map = new HashMap<String, String>();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        return map;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> elements = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /** Content of the company data file. */
    private static class Register {
        final Map<String, Company> companies = new LinkedHashMap<String, Company>();
        final Map<String, String> labels = new HashMap<String, String>();
        /** list format name -> columns {line id, alias} */
        final Map<String, List<String[]>> listFormats = new HashMap<String, List<String[]>>();

        Register(Element root) throws AxisFault {
            for (Element label : children(root, "label")) {
                labels.put(label.getAttribute("line"), label.getTextContent().trim());
            }
            for (Element format : children(root, "listFormat")) {
                List<String[]> columns = new ArrayList<String[]>();
                for (Element column : children(format, "column")) {
                    String alias = column.getAttribute("alias");
                    columns.add(new String[] { column.getAttribute("line"),
                            alias.length() > 0 ? alias : "COL" + (columns.size() + 1) });
                }
                listFormats.put(format.getAttribute("name"), columns);
            }
            Map<String, Map<String, String>> persons = new HashMap<String, Map<String, String>>();
            for (Element person : children(root, "person")) {
                persons.put(person.getAttribute("id"), attributes(person));
            }
            List<Element> companyElements = children(root, "company");
            for (Element element : companyElements) {
                Company company = new Company(attributes(element));
                companies.put(company.get("id").toUpperCase(Locale.ROOT), company);
            }
            for (Element element : companyElements) {
                Company company = companies.get(element.getAttribute("id").toUpperCase(Locale.ROOT));
                for (Element ownerElement : children(element, "owner")) {
                    Owner owner = new Owner();
                    owner.person = persons.get(ownerElement.getAttribute("person"));
                    owner.company = companies.get(ownerElement.getAttribute("company").toUpperCase(Locale.ROOT));
                    if (owner.person == null && owner.company == null) {
                        throw new AxisFault("Unknown owner of " + company.get("id"));
                    }
                    owner.share = Double.parseDouble(ownerElement.getAttribute("share"));
                    company.owners.add(owner);
                }
            }
        }
    }

    private static class Company {
        final Map<String, String> attributes;
        final boolean branch;
        final List<Owner> owners = new ArrayList<Owner>();

        Company(Map<String, String> attributes) {
            this.attributes = attributes;
            this.branch = "true".equalsIgnoreCase(attributes.get("branch"));
        }

        String get(String attribute) {
            return attributes.get(attribute);
        }
    }

    private static class Owner {
        Map<String, String> person;
        Company company;
        double share;
    }

    /** One owner line set of a company: a person or a company, with its direct share if any. */
    private static class Holder {
        final Map<String, String> person;
        final Company company;
        final Double directShare;

        Holder(Map<String, String> person, Company company, Double directShare) {
            this.person = person;
            this.company = company;
            this.directShare = directShare;
        }

        String id() {
            return person != null ? person.get("id") : company.get("id");
        }
    }

    private static class Session {
        final Map<String, List<Company>> selections = new ConcurrentHashMap<String, List<Company>>();
        List<Company> lastFind;
        private int counter;

        synchronized SelectionResult addSelection(List<Company> companies) {
            SelectionResult result = new SelectionResult();
            result.token = "S" + (++counter);
            result.selectionCount = new UnsignedInt(companies.size());
            selections.put(result.token, companies);
            return result;
        }

        List<Company> getSelection(String token) throws AxisFault {
            List<Company> selection = token == null ? null : selections.get(token);
            if (selection == null) {
                throw new AxisFault("Unknown selection token: " + token);
            }
            return selection;
        }
    }

    // ------------------------------------------------------------------ request and response types

    public static class Open {
        private String username;
        private String password;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static class OpenResponse {
        private String openResult;

        public String getOpenResult() {
            return openResult;
        }
    }

    public static class Close {
        private String sessionHandle;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }
    }

    public static class CloseResponse {
    }

    public static class SelectionParameter {
        private String parameterId;
        private String parameterValue;

        public void setParameterId(String parameterId) {
            this.parameterId = parameterId;
        }

        public void setParameterValue(String parameterValue) {
            this.parameterValue = parameterValue;
        }
    }

    public static class ArrayOfSelectionParameter {
        private final List<SelectionParameter> parameters = new ArrayList<SelectionParameter>();

        public void addSelectionParameter(SelectionParameter param) {
            parameters.add(param);
        }
    }

    public static class SelectionResult {
        private String token;
        private UnsignedInt selectionCount;

        public String getToken() {
            return token;
        }

        public UnsignedInt getSelectionCount() {
            return selectionCount;
        }
    }

    public static class Find {
        private String sessionHandle;
        private String selectionId;
        private ArrayOfSelectionParameter parameters;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setSelectionId(String selectionId) {
            this.selectionId = selectionId;
        }

        public void setParameters(ArrayOfSelectionParameter parameters) {
            this.parameters = parameters;
        }
    }

    public static class FindResponse {
        private SelectionResult findResult;

        public SelectionResult getFindResult() {
            return findResult;
        }
    }

    public static class FindAnd {
        private String sessionHandle;
        private String selectionToken;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setSelectionToken(String selectionToken) {
            this.selectionToken = selectionToken;
        }
    }

    public static class FindAndResponse {
        private SelectionResult findAndResult;

        public SelectionResult getFindAndResult() {
            return findAndResult;
        }
    }

    public static class FindByBVDId {
        private String sessionHandle;
        private String id;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class FindByBVDIdResponse {
        private SelectionResult findByBVDIdResult;

        public SelectionResult getFindByBVDIdResult() {
            return findByBVDIdResult;
        }
    }

    public static class ResultFormatting {
        public static final ResultFormatting XML = new ResultFormatting();

        private ResultFormatting() {
        }
    }

    public static class GetListData {
        private String sessionHandle;
        private SelectionResult selection;
        private String listFormatName;
        private int fromRecord;
        private int nrRecords;
        private ResultFormatting resultformat;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setSelection(SelectionResult selection) {
            this.selection = selection;
        }

        public void setListFormatName(String listFormatName) {
            this.listFormatName = listFormatName;
        }

        public void setFromRecord(int fromRecord) {
            this.fromRecord = fromRecord;
        }

        public void setNrRecords(int nrRecords) {
            this.nrRecords = nrRecords;
        }

        public void setResultformat(ResultFormatting resultformat) {
            this.resultformat = resultformat;
        }
    }

    public static class GetListDataResponse {
        private String getListDataResult;

        public String getGetListDataResult() {
            return getListDataResult;
        }
    }

    public static class CreateQueryFromListFormat {
        private String sessionHandle;
        private String listFormatName;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setListFormatName(String listFormatName) {
            this.listFormatName = listFormatName;
        }
    }

    public static class CreateQueryFromListFormatResponse {
        private String createQueryFromListFormatResult;

        public String getCreateQueryFromListFormatResult() {
            return createQueryFromListFormatResult;
        }
    }

    public static class GetData {
        private String sessionHandle;
        private SelectionResult selection;
        private String query;
        private int fromRecord;
        private int nrRecords;
        private ResultFormatting resultFormat;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setSelection(SelectionResult selection) {
            this.selection = selection;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void setFromRecord(int fromRecord) {
            this.fromRecord = fromRecord;
        }

        public void setNrRecords(int nrRecords) {
            this.nrRecords = nrRecords;
        }

        public void setResultFormat(ResultFormatting resultFormat) {
            this.resultFormat = resultFormat;
        }
    }

    public static class GetDataResponse {
        private String getDataResult;

        public String getGetDataResult() {
            return getDataResult;
        }
    }

    public static class FieldDefinition {
        private String presentationLineId;

        public void setPresentationLineId(String presentationLineId) {
            this.presentationLineId = presentationLineId;
        }
    }

    public static class ArrayOfFieldDefinition {
        private final List<FieldDefinition> fieldDefinitions = new ArrayList<FieldDefinition>();

        public void addFieldDefinition(FieldDefinition fieldDefinition) {
            fieldDefinitions.add(fieldDefinition);
        }
    }

    public static class ArrayOfString {
        private String[] string;

        public String[] getString() {
            return string;
        }
    }

    public static class GetLabelsFromModel {
        private String sessionHandle;
        private boolean fullLabels;
        private ArrayOfFieldDefinition fieldDefs;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setFullLabels(boolean fullLabels) {
            this.fullLabels = fullLabels;
        }

        public void setFieldDefs(ArrayOfFieldDefinition fieldDefs) {
            this.fieldDefs = fieldDefs;
        }
    }

    public static class GetLabelsFromModelResponse {
        private ArrayOfString getLabelsFromModelResult;

        public ArrayOfString getGetLabelsFromModelResult() {
            return getLabelsFromModelResult;
        }
    }

    public static class MatchCriteria {
        private String name;
        private String country;
        private String city;

        public void setName(String name) {
            this.name = name;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    public static class ExclusionFilterFlags {
    }

    public static class Match {
        private String sessionHandle;
        private MatchCriteria criteria;
        private ExclusionFilterFlags exclusionFlags;

        public void setSessionHandle(String sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setCriteria(MatchCriteria criteria) {
            this.criteria = criteria;
        }

        public void setExclusionFlags(ExclusionFilterFlags exclusionFlags) {
            this.exclusionFlags = exclusionFlags;
        }
    }

    public static class MatchResult {
        private String bvDID;
        private String name;
        private String city;
        private String country;
        private double score;

        public String getBvDID() {
            return bvDID;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public double getScore() {
            return score;
        }
    }

    public static class ArrayOfMatchResult {
        private MatchResult[] matchResult;

        public MatchResult[] getMatchResult() {
            return matchResult;
        }
    }

    public static class MatchResponse {
        private ArrayOfMatchResult matchResult;

        public ArrayOfMatchResult getMatchResult() {
            return matchResult;
        }
    }
}
