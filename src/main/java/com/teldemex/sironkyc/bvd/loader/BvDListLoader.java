/*
 * Command-line loader that reads a list definition from an XML file and replaces the rows of a
 * database table with one row per listed column. main parses the arguments and the constructor
 * opens the database connection. readXML then parses the file into column objects and hands them
 * to writeOnDB, which deletes the existing rows and inserts one row for each object. The
 * connection is held in the dbConnect field and is closed in main's finally block.
 */
package com.teldemex.sironkyc.bvd.loader;

import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.tbutils.siron.SironDateTime;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class BvDListLoader {
	protected static final Logger logger = Logger
			.getLogger(BvDListLoader.class);
	private static final String HISTBIS = "9999             ";
	private static final String TABLENAME = "TBQBSTRUCT";
	private BvDListLoaderDBConnection dbConnect = null;

	/**
	 * The connection is opened here, so a connection failure makes construction throw and readXML
	 * is never reached.
	 */
	public BvDListLoader(String mdbId, String client, String tableName) throws SQLException, ClassNotFoundException {
		if (dbConnect == null) {
			openDbConnection(mdbId, client, tableName);
		}
	}

	private void openDbConnection(String mdbId, String client, String tableName) throws SQLException,
			ClassNotFoundException {
		dbConnect = new BvDListLoaderDBConnection(mdbId, client, tableName);
	}

	private void readXML(String path) throws Exception {
		Document doc = null;
		File BvDXMLFile = new File(path);
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		doc = builder.build(BvDXMLFile);
		Element rootElement = doc.getRootElement();
		// Expects a root with a Columns child and a General child holding Name; if any is absent,
		// getChild returns null and the next dereference throws NullPointerException, which main
		// logs before exiting.
		Element newRoot = rootElement.getChild("Columns");
		Element listChildGeneral = rootElement.getChild("General");
		String listChildName = listChildGeneral.getChild("Name").getValue();
		List<Element> children = newRoot.getChildren();
		List<BvDListColumnObject> columnObjektList = new ArrayList<BvDListColumnObject>();		
		for (Element element : children) {
			columnObjektList.add(createColumnsObject(element));
		}					
		// One extra entry carrying only the company-name internal name is appended after the
		// parsed columns, so three column elements produce four rows.
		BvDListColumnObject name = new BvDListColumnObject();
		name.setInternerName(BvDUtils.BVD_LINE_ID_COMPANY_NAME);
		columnObjektList.add(name);		
		List<String> bvdIntNamesEntries = new ArrayList<String>();
		for (int i = 0; i < columnObjektList.size(); i++) {
			bvdIntNamesEntries.add(columnObjektList.get(i).getInternerName());
		}
		String[] arrayOfBvdIntName = new String[bvdIntNamesEntries.size()];
		bvdIntNamesEntries.toArray(arrayOfBvdIntName);
		writeOnDB(columnObjektList, listChildName);
	}

	private void writeOnDB(List<BvDListColumnObject> list, String listName)
			throws SQLException {
		// The timestamp is taken once, so every row of one load gets the same start value.
		String writeDBHistVon = SironDateTime.getSironTimestamp(new Date());
		String writeDBHistBis = HISTBIS;
		// Deletion comes first, so the table holds only this list afterwards, and a failed delete
		// throws before any insert runs.
		dbConnect.deleteAllData();
		for (int i = 0; i < list.size(); i++) {
			String writeDBBVDListName = listName;
			String writeDBInernName = list.get(i).getInternerName();
			String writeDBExternName = list.get(i).getExternenNamen();
			dbConnect.insertData(writeDBInernName, writeDBExternName, null,
					writeDBHistVon, writeDBHistBis, writeDBBVDListName);
		}
	}

	/**
	 * Each column element must have a LineId child; its text becomes the internal name and the
	 * other fields stay null.
	 */
	private BvDListColumnObject createColumnsObject(Element element) {
		BvDListColumnObject columnObjects = new BvDListColumnObject();
		Element lineId = element.getChild("LineId");
		String lineID = lineId.getName();
		if (lineID.equalsIgnoreCase("LineId")) {
			columnObjects.setInternerName(lineId.getValue());
		}
		return columnObjects;
	}

	public static void main(String[] args) {
		BvDListLoader listParser = null;		
		try {
			// Arguments are the file path, the client and an optional third value used as mdbId
			// (null when absent); with fewer than two arguments the index access throws inside the
			// try, the error is logged and the process exits with -1.
			String path = args[0];
			String instNr = args[1];
			String mdbId = null;
			if(args.length > 2){
				mdbId = args[2];
			}
			logger.info("Load bvd entries from list " + path
					+ " into database.");
			listParser = new BvDListLoader(mdbId, instNr, TABLENAME);
			listParser.readXML(path);
			logger.info("Load successfully");
		} catch (Exception e) {
			logger.error(e);
			System.exit(-1);
        } finally {
			try {
				if (listParser != null && listParser.dbConnect != null) {
					listParser.dbConnect.closeConnection();
				}
			} catch (SQLException e) {
				logger.error(e);
				System.exit(-1);
			}
		}
	}
}
