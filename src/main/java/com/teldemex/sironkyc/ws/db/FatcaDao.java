/*
 * Reads and writes customer tax-case data over JDBC: the case with its flags, scoring overview and
 * detail rows, KSTATFA status records, change-of-circumstances rows, document types and document
 * attachments. Every statement is a resource template keyed by name, with schema-qualified table
 * names from DbUtils filled in. Methods that take no Connection open their own through dbAccess
 * and close it in finally. Methods that receive a Connection leave transaction control to the
 * caller, except updateChangeOfCircumstances, which commits. History rows use HISTVON/HISTBIS
 * pairs, and addAttachment closes and re-adds matching workflow process steps in the same
 * transaction as the attachment insert.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.sironkyc.ws.data.ChangeOfCircumstances;
import com.teldemex.sironkyc.ws.data.DocumentData;
import com.teldemex.sironkyc.ws.data.DocumentResult01;
import com.teldemex.sironkyc.ws.data.DocumentTypeData01;
import com.teldemex.sironkyc.ws.data.KSTATFA;
import com.teldemex.sironkyc.ws.data.ProcessStep;
import com.teldemex.sironkyc.ws.data.TaxActResult01;
import com.teldemex.sironkyc.ws.data.TaxActScoringDetailData;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;

import org.apache.log4j.Logger;

/**
 * The only state is the injected DbUtils and the shared resources, with nothing kept between
 * calls, so a single instance can serve repeated calls.
 */
public class FatcaDao {
    /**
     * Supplies connections and turns bare table names into schema-qualified names, which are then
     * substituted into the SQL templates.
     */
    private DbUtils dbAccess = null;
    /**
     * Resource lookup that holds the SQL text for each key used below, such as "sql.kstatfa.read".
     */
    private Resources resources = Resources.instance(FatcaDao.class);
    public static final Logger logger = Logger.getLogger(FatcaDao.class);

    public static final String TKSTATFA = "KSTATFA";
    public static final String TTAXACTCASE = "TAXACTCASE";
    public static final String TPROCSTEPDEF = "PROCESSSTEPDEFINITION";
    public static final String TPROCSTEP = "PROCESSSTEP";
    public static final String TPERSSTAT = "PERSSTAT";
    public static final String TKBRFA = "KBRFA";
    private static final String TKCOCFA = "KCOCFA";
    private static final String TDOCUMENTTYPE = "DOCUMENTTYPE";
    private static final String TATTACHMENT = "ATTACHMENT";
    private static final String CASEFLAGASSIGNMENT = "CASEFLAGASSIGNMENT";
    private static final String CASEFLAG = "CASEFLAG";

    /**
     * Written as HISTBIS on rows that are still current, such as re-added process steps and new
     * attachments, while a closed row gets a real timestamp instead. The trailing spaces are part
     * of the stored value.
     */
    private static final String HISTBIS = "9999             ";

    public FatcaDao(DbUtils dbAccess) {
        this.dbAccess = dbAccess;
    }

    /**
     * Retrieves the CASE data for the customer.
     */
    public TaxActResult01 getCaseData(String institutsNr, String kundNr, TaxActResult01 result) throws SQLException, ClassNotFoundException {
        // Fills the case fields of result from the TAXACTCASE/PERSSTAT query for one institute and
        // customer, then adds the case flags using the same connection.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Callers may pass an existing result so that case, scoring overview and scoring detail
        // data can accumulate in one TaxActResult01.
        if(result == null) {
            result = new TaxActResult01();
        }
        try
        {
            con = dbAccess.getConnection();
            String qTableNameTaxAct = dbAccess.qualify(TTAXACTCASE);
            String qTableNamePersStat = dbAccess.qualify(TPERSSTAT);
            String sql = resources.getString("sql.taxactcase.read", qTableNameTaxAct, qTableNamePersStat);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setString(2, kundNr);

            rs = stmt.executeQuery();
            // Each row overwrites the same setters, so when the query returns several rows the
            // last one wins, and when it returns none the case fields keep their earlier values.
            while(rs.next()) {
                result.setCaseCreationDate(rs.getString("CREATION_DATE"));
                result.setCaseFollowUpDate(rs.getString("FOLLOW_UP_DATE"));
                result.setCaseStatus(rs.getString("CASE_STATUS"));

                result.setCasePersonStatusRang(rs.getInt("RANG"));
                result.setCasePersonStatusShortText(rs.getString("KURZTEXT"));
                result.setCasePersonStatusText(rs.getString("LANGTEXT"));
            }
            // Runs before the finally block, because getCaseFlags uses this connection and would
            // fail once SqlUtils.close has run.
            result = getCaseFlags(con, institutsNr, kundNr, result);
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return result;
    }

    /**
     * Collects NAME and DESCRIPTION of every flag row for the customer and stores them as an array
     * on result. It borrows the caller's connection rather than opening its own.
     */
    private TaxActResult01 getCaseFlags(Connection con, String institutsNr, String kundNr, TaxActResult01 result) throws SQLException {
        List<CaseFlag> caseFlags = new ArrayList<>();
        String qTableNameCaseFlag = dbAccess.qualify(CASEFLAG);
        String qTableNameCaseFlagAssignment = dbAccess.qualify(CASEFLAGASSIGNMENT);
        String sql = resources.getString("sql.taxactcase.caseflag", qTableNameCaseFlag, qTableNameCaseFlagAssignment);

        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setString(1, institutsNr);
        stmt.setString(2, kundNr);

        ResultSet rs = stmt.executeQuery();
        while(rs.next()) {
            CaseFlag caseFlag = new CaseFlag();
            caseFlag.setName(rs.getString("NAME"));
            caseFlag.setDescription(rs.getString("DESCRIPTION"));
            caseFlags.add(caseFlag);
        }

        // With no flag rows, setCaseFlags is not called, so any flags already on a reused result
        // are left as they were.
        if(!caseFlags.isEmpty()) {
            result.setCaseFlags(caseFlags.toArray(new CaseFlag[caseFlags.size()]));
        }
        return result;
    }

    /**
     * Retrieves existing scoring data (overview) for the customer
     */
    public TaxActResult01 getScoringOverViewData(String institutsNr, String kundNr, TaxActResult01 result) throws SQLException, ClassNotFoundException {
        // Copies the current KSTATFA record into the scoring overview fields, leaving them
        // untouched and only logging when the customer has no record.
        if(result == null) {
            result = new TaxActResult01();
        }

        // getKSTATFA opens and closes its own connection, so this method needs none of its own.
        KSTATFA kstatfa = getKSTATFA(institutsNr, kundNr);
        if(kstatfa == null) {
            logger.info("No record available for customer" + kundNr);
        } else {
            logger.info("Record found for" + kundNr);
            result.setScoringCreationDate(kstatfa.getCreationDate());
            result.setScoringLastCheckDate(kstatfa.getLastCheckDate());
            result.setScoringPersonStatusRang(kstatfa.getPstRang());
            result.setScoringPersonStatusText(kstatfa.getPstShortText());
            result.setScoringCocCounter(kstatfa.getCocCounter());
        }
        return result;
    }

    /**
     * Retrieves existing scoring data (detail) for the customer
     */
    public TaxActResult01 getScoringDetailData(String institutsNr, String kundNr, TaxActResult01 result) throws SQLException, ClassNotFoundException {
        // Turns every KBRFA row for the customer into a TaxActScoringDetailData entry (indication
        // name, instruction texts, person-status rank and text) and stores them as the scoring
        // detail array.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        if(result == null) {
            result = new TaxActResult01();
        }

        ArrayList<TaxActScoringDetailData> details = new ArrayList<>();
        try
        {
            con = dbAccess.getConnection();
            String qualifiedTableName = dbAccess.qualify(TKBRFA);
            String sql = resources.getString("sql.kbrfa.read", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setString(2, kundNr);

            rs = stmt.executeQuery();
            while(rs.next()) {
                TaxActScoringDetailData detail = new TaxActScoringDetailData();
                detail.setIndicationName(rs.getString("BEZ"));
                detail.setInstructionShortText(rs.getString("HDA_KURZTEXT"));
                detail.setInstructionText(rs.getString("HDA_LANGTEXT"));
                detail.setPersonStatusRang(rs.getInt("PST_RANG"));
                detail.setPersonStatusText(rs.getString("PST_KURZTEXT"));
                details.add(detail);
            }
            // An empty query leaves the scoring detail unset rather than setting a zero-length
            // array.
            if(!details.isEmpty()) {
                result.setScoringDetail(details.toArray(new TaxActScoringDetailData[details.size()]));
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return result;
    }


    /**
     * Returns the KSTATFA record for institute and customer, or null when the query yields no row.
     */
    public KSTATFA getKSTATFA(String institutsNr, String custNr) throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        KSTATFA kstatfa = null;
        try
        {
            con = dbAccess.getConnection();
            String qualifiedTableName = dbAccess.qualify(TKSTATFA);
            String sql = resources.getString("sql.kstatfa.read", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setString(2, custNr);

            rs = stmt.executeQuery();
            // A new object is built per row, so with several rows only the last is returned.
            while(rs.next()) {
                kstatfa = new KSTATFA();
                kstatfa.setCreationDate(rs.getString("CREATION_DATE"));
                kstatfa.setLastCheckDate(rs.getString("LAST_CHECK_DATE"));
                kstatfa.setPstRang(rs.getInt("PST_RANG"));
                kstatfa.setPstShortText(rs.getString("PST_KURZTEXT"));
                kstatfa.setCocCounter(rs.getInt("COC_SCORE_COUNT"));
                kstatfa.setHistBis(rs.getString("HISTBIS"));
                kstatfa.setHistVon(rs.getString("HISTVON"));
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return kstatfa;
    }

    /**
     * Writes newHistBis as the end of the customer's KSTATFA history through "sql.kstatfa.update".
     * It runs on the caller's connection and does not commit, so it can be paired with
     * insertRecordKSTATFA in one transaction.
     */
    public void closeRecordKSTATFA(String institutsNr, String custNr,  String newHistBis, Connection con) throws SQLException, ClassNotFoundException {
        // Fails fast with SQLException instead of a NullPointerException from prepareStatement.
        if(con == null) {
            throw new java.sql.SQLException("Connection is NULL");
        }
        PreparedStatement stmt = null;
        try
        {
            String qualifiedTableName = dbAccess.qualify(TKSTATFA);
            String sql = resources.getString("sql.kstatfa.update", qualifiedTableName);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, newHistBis);
            stmt.setString(2, institutsNr);
            stmt.setString(3, custNr);
            stmt.executeUpdate();
        } finally {
            if(stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Inserts a complete KSTATFA row built from newRecord on the caller's connection without
     * committing. Parameter order follows the "sql.kstatfa.insert" template, ending with HISTVON
     * then HISTBIS.
     */
    public void insertRecordKSTATFA(String institutsNr, String custNr, KSTATFA newRecord, Connection con) throws SQLException, ClassNotFoundException {
        if(con == null) {
            throw new java.sql.SQLException("Connection is NULL");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            String qualifiedTableName = dbAccess.qualify(TKSTATFA);
            String sql = resources.getString("sql.kstatfa.insert", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setString(2, custNr);
            stmt.setString(3, newRecord.getCreationDate());
            stmt.setString(4, newRecord.getLastCheckDate());
            stmt.setInt(5, newRecord.getPstRang());
            stmt.setString(6, newRecord.getPstShortText());
            stmt.setInt(7, newRecord.getCocCounter());
            stmt.setString(8, newRecord.getHistVon());
            // HISTBIS is read through getHisBis, while the KSTATFA setter used in getKSTATFA is
            // setHistBis.
            stmt.setString(9, newRecord.getHisBis());
            stmt.execute();

        } finally {
            if(rs != null) {
                rs.close();
            }
            if(stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Inserts one KCOCFA row for the customer taken from coc on the caller's connection, without
     * committing.
     */
    public void addChangeOfCircumstances(String institutsNr, ChangeOfCircumstances coc, Connection con) throws SQLException, ClassNotFoundException {
        if(con == null) {
            throw new java.sql.SQLException("Connection is NULL");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            String qualifiedTableName = dbAccess.qualify(TKCOCFA);
            String sql = resources.getString("sql.kcocfa.insert", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setString(2, coc.getCustomerNo());
            // The third bound value is the fixed text "webservice" rather than anything taken from
            // coc.
            stmt.setString(3, "webservice");
            stmt.setString(4, coc.getCocShortText());
            stmt.setString(5, coc.getCocText());
            stmt.setInt(6, coc.getCocHash());
            stmt.setString(7, coc.getHistVon());
            stmt.setString(8, coc.getHistBis());
            stmt.execute();

        } finally {
            if(rs != null) {
                rs.close();
            }
            if(stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Sets the COCHASH of the KCOCFA row picked out by institute, customer and histVon, then
     * commits the caller's connection.
     */
    public void updateChangeOfCircumstances(String institutsNr, String custNr, String histVon, int cocHash, Connection con) throws SQLException, ClassNotFoundException {
            if(con == null) {
                throw new java.sql.SQLException("Connection is NULL");
            }
            PreparedStatement stmt = null;
            try
            {
                String qualifiedTableName = dbAccess.qualify(TKCOCFA);
                String sql = resources.getString("sql.kcocfa.update.hash", qualifiedTableName);

                stmt = con.prepareStatement(sql);
                stmt.setInt(1, cocHash);
                stmt.setString(2, institutsNr);
                stmt.setString(3, custNr);
                stmt.setString(4, histVon);
                stmt.executeUpdate();
                // A JDBC commit covers all pending work on this connection, so earlier uncommitted
                // inserts or updates the caller made on it are committed here as well.
                con.commit();
            } finally {
                if(stmt != null) {
                    stmt.close();
                }
            }
    }


    /**
     * Reads every KCOCFA row for the customer on the caller's connection into
     * ChangeOfCircumstances objects, copying type, texts, hash and history range.
     */
    public List<ChangeOfCircumstances> getChangeOfCircumstances(String institutsNr, String custNr, Connection con) throws SQLException, ClassNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<ChangeOfCircumstances> cocs = new ArrayList<ChangeOfCircumstances>();
        try
        {
            String qualifiedTableName = dbAccess.qualify(TKCOCFA);
            String sql = resources.getString("sql.kcocfa.read", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setString(2, custNr);
            rs = stmt.executeQuery();
            while(rs.next()) {
                ChangeOfCircumstances coc = new ChangeOfCircumstances();
                coc.setCustomerNo(rs.getString("KUNDNR"));
                coc.setCocType(rs.getString("COCTYPE"));
                coc.setCocShortText(rs.getString("COCSHORTTEXT"));
                coc.setCocText(rs.getString("COCTEXT"));
                coc.setCocHash(rs.getInt("COCHASH"));
                coc.setHistBis(rs.getString("HISTBIS"));
                coc.setHistVon(rs.getString("HISTVON"));
                cocs.add(coc);
            }
        } finally {
            if(rs != null) {
                rs.close();
            }
            if(stmt != null) {
                stmt.close();
            }
        }
        // Returns null rather than an empty list when there are no rows, so callers must check for
        // null before iterating.
        return cocs.isEmpty()? null: cocs;
    }


    /**
     * Lists the document types of the institute selected by "sql.documenttype.read.nonTemplate",
     * mapping KOMMENTAR to the description.
     */
    public DocumentTypeData01[] getDocumentTypes(String institutsNr) throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList<DocumentTypeData01> results = new ArrayList<>();
        try
        {
            con = dbAccess.getConnection();
            String qualifiedTableName = dbAccess.qualify(TDOCUMENTTYPE);
            String sql = resources.getString("sql.documenttype.read.nonTemplate", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);

            rs = stmt.executeQuery();
            while(rs.next()) {
                DocumentTypeData01 result = new DocumentTypeData01();
                result.setDescription(rs.getString("KOMMENTAR"));
                result.setFollowUpLeadDays(rs.getInt("FOLLOW_UP_LEAD_DAYS"));
                result.setName(rs.getString("NAME"));
                result.setTypeNr(rs.getInt("TYPE_NR"));
                results.add(result);
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        // Always returns an array, which is zero-length when there are no types.
        return results.toArray(new DocumentTypeData01[results.size()]);
    }

    /**
     * Reports whether the count query for the institute and document type number yields exactly 1.
     */
    public boolean exitsDocumentType(String institutsNr, int docTypeNo) throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            con = dbAccess.getConnection();
            String qualifiedTableName = dbAccess.qualify(TDOCUMENTTYPE);
            String sql = resources.getString("sql.documenttype.exits", qualifiedTableName);

            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            stmt.setInt(2, docTypeNo);
            rs = stmt.executeQuery();
            if(rs != null) {
                while(rs.next()) {
                    int count = rs.getInt(1);
                    // Only a count of exactly 1 returns true; for example a count of 0 or 2 falls
                    // through to false.
                    if(count == 1) {
                        return true;
                    }
                }
            }
        } catch (Exception err) {
            // Any exception, including connection or SQL errors, is logged and swallowed, so the
            // caller sees false rather than an exception.
            logger.error(err);
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        return  false;
    }

    /**
     * Stores one attachment for the document's customer and completes the workflow steps tied to
     * its document type, both in a single transaction. The outcome is reported in
     * DocumentResult01, with return code 0 and added true on success.
     */
    public DocumentResult01 addAttachment(String institutsNr, DocumentData document, int newAttachmentNr) throws SQLException, ClassNotFoundException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean autoCommit = false;
        DocumentResult01 res = new DocumentResult01();
        try
        {
            con = dbAccess.getConnection();
            // The caller's auto-commit mode is saved so that finally can put it back after this
            // method forces manual commit.
            autoCommit = con.getAutoCommit();
            con.setAutoCommit(false);
            String customerNo = document.getCustomerNo();
            int documentTypeNo = document.getDocumentTypeNo();
            // Step completion runs before the attachment insert on the same connection, so a
            // failing insert also rolls back the step changes.
            completeProcessStep(institutsNr, con, customerNo, documentTypeNo);
            stmt = getPreparedStatement(con, TATTACHMENT, "sql.attachment.write");

            stmt.setString(1, institutsNr);
            stmt.setString(2, customerNo);
            stmt.setString(3, "J");
            stmt.setInt(4, newAttachmentNr);
            stmt.setInt(5, documentTypeNo);
            stmt.setString(6, document.getName());
            stmt.setString(7, document.getMimeType());
            DataHandler doc = document.getDocument();
            // With no DataHandler, an empty byte array is bound, so the binary column gets zero
            // bytes rather than NULL.
            byte[] buff = new byte[]{};
            if(doc != null) {
                ByteArrayOutputStream buffOS = new ByteArrayOutputStream();
                doc.writeTo(buffOS);
                buff = buffOS.toByteArray();
            }
            ByteArrayInputStream fin = new ByteArrayInputStream(buff);
            // The whole document is buffered in memory first because setBinaryStream needs the
            // length, here buff.length.
            stmt.setBinaryStream(8, fin, buff.length);

            stmt.setString(9, document.getDocumentUri());
            stmt.setString(10, document.getIssueDate());
            stmt.setString(11, document.getExpirationDate());
            stmt.setString(12, document.getFollowUpDate());
            stmt.setString(13, document.getComment());
            // The current time in Siron timestamp form, bound beside HISTBIS so the new row opens
            // a current history range.
            stmt.setString(14, com.teldemex.tbutils.siron.SironDateTime.getSironTimestamp(new Date()));
            stmt.setString(15, HISTBIS);
            stmt.execute();
            res.setAdded(true);
            res.setReturnCode(0);
            return res;
        } catch (Exception err) {
            // Failures become error code ERROR_UNKOWN_EXCEPTION with the exception message.
            // Everything done on this connection since auto-commit was turned off is rolled back.
            res.setExceptionText(err.getMessage());
            res.setAdded(false);
            res.setReturnCode(ErrorInfo.ERROR_UNKOWN_EXCEPTION);
            if(con != null) {
                con.rollback();
            }
            logger.error(err);
            return res;
        } finally {
            // Restores the saved mode before closing. Under JDBC, changing the auto-commit mode
            // during a transaction commits that transaction.
            if(con != null) {
                con.setAutoCommit(autoCommit);
            }
            SqlUtils.close(con, rs, stmt);
        }
    }

    /**
     * Prepares the statement for a resource key with the qualified tableName substituted in. The
     * caller closes the returned statement.
     */
    private PreparedStatement  getPreparedStatement(Connection con, String tableName, String sqlStatement) throws SQLException {
        String qualifiedTableNameAttachment = dbAccess.qualify(tableName);
        String sql = resources.getString(sqlStatement, qualifiedTableNameAttachment);
        PreparedStatement stmt = con.prepareStatement(sql);
        return stmt;
    }

    /**
     * Runs only when the customer's case has a workflow and the document type maps to at least one
     * process step definition. Each step of that workflow whose definition number matches is
     * closed and re-added as COMPLETED.
     */
    private void completeProcessStep(String institutsNr, Connection con, String customerNo, int documentTypeNo) throws SQLException {
        int wfNo = getWorkflowNo(institutsNr, customerNo, con);
        // -1 from getWorkflowNo means no usable workflow, which covers both no case row and a
        // workflow number of 0.
        if(wfNo != -1) {
            List<Integer> processStepDefinitionDefNrs = getProcessStepDefinitionDefNrs(institutsNr, documentTypeNo, con);
            if(!processStepDefinitionDefNrs.isEmpty()) {
                List<ProcessStep> steps = getProcessSteps(institutsNr, wfNo, con);
                for(Integer defNr: processStepDefinitionDefNrs) {
                    for(ProcessStep step: steps) {
                        // Every pair of matching definition and step is handled. If two step rows
                        // share a definition, both are closed and re-added.
                        if (step.definitionNr == defNr.intValue()) {
                            // One timestamp is used both to end the old row and to start the new
                            // one, so the two history ranges meet with no gap.
                            String tmpHistBis = SironDateTime.getSironTimestamp(new Date());
                            step.histbis = tmpHistBis;
                            updateProcessStep(step, con);
                            step.status = "COMPLETED";
                            step.histvon = tmpHistBis;
                            step.histbis = HISTBIS;
                            // The re-added row keeps every other field of the closed row,
                            // including step, workflow and user numbers.
                            addProcessStep(step, con);
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts a process step row from all fields of step, bound in the column order of
     * "sql.processstep.add".
     */
    private void addProcessStep(ProcessStep step, Connection con) throws SQLException {
        String qualifiedTableNameAttachment = dbAccess.qualify(TPROCSTEP);
        PreparedStatement stmt = null;
        String sql = resources.getString("sql.processstep.add", qualifiedTableNameAttachment);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, step.institutsNr);
        // The char flags are written as one-character strings, so a flag stored as ' ' goes back
        // as a single space.
        stmt.setString(2, String.valueOf(step.geprueftJN));
        stmt.setInt(3, step.stepNr);
        stmt.setInt(4, step.workflowNr);
        stmt.setString(5, step.status);
        stmt.setString(6, step.kommentar);
        stmt.setInt(7, step.definitionNr);
        stmt.setInt(8, step.benutzerNr);
        stmt.setString(9,  String.valueOf(step.benGeprueftJN));
        stmt.setString(10, step.histvon);
        stmt.setString(11, step.histbis);
        stmt.execute();
    }

    /**
     * Writes closedStep.histbis through "sql.processstep.update".
     */
    private void updateProcessStep(ProcessStep closedStep, Connection con) throws SQLException {
        String qualifiedTableNameAttachment = dbAccess.qualify(TPROCSTEP);
        PreparedStatement stmt = null;
        String sql = resources.getString("sql.processstep.update", qualifiedTableNameAttachment);
        stmt = con.prepareStatement(sql);
        // The only keys bound are institute, workflow and definition number, with no step number,
        // so the template decides which rows of that definition are matched.
        stmt.setString(1, closedStep.histbis);
        stmt.setString(2, closedStep.institutsNr);
        stmt.setInt(3, closedStep.workflowNr);
        stmt.setInt(4, closedStep.definitionNr);
        stmt.executeUpdate();
    }

    /**
     * Returns the WFW_WORKFLOW_NR of the first case row for the customer, or -1 when there is no
     * row.
     */
    private int getWorkflowNo(String institutsNr, String customerNo, Connection con) throws SQLException {
        String qualifiedTableNameAttachment = dbAccess.qualify(TTAXACTCASE);
        PreparedStatement stmt = null;
        String sql = resources.getString("sql.taxactcase.get.workflowno", qualifiedTableNameAttachment);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, institutsNr);
        stmt.setString(2, customerNo);

        ResultSet rs = stmt.executeQuery();
        if(rs.next()) {
            int wfNo = rs.getInt("WFW_WORKFLOW_NR");
            // getInt yields 0 for SQL NULL, so a null or zero workflow number both map to -1, for
            // example a case with no workflow.
            return wfNo == 0? -1: wfNo;
        }
        return -1;
    }

    /**
     * Collects the DEFINITION_NR of every process step definition linked to the document type for
     * the institute.
     */
    private List<Integer> getProcessStepDefinitionDefNrs(String institutsNr, int docTypNo, Connection con) throws SQLException {
        List<Integer> defNrs = new ArrayList<Integer>();

        String qualifiedTableNameAttachment = dbAccess.qualify(TPROCSTEPDEF);
        PreparedStatement stmt = null;
        String sql = resources.getString("sql.processstepdefinition.get.defno", qualifiedTableNameAttachment);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, institutsNr);
        stmt.setInt(2, docTypNo);
        ResultSet rs = stmt.executeQuery();
        while(rs.next()) {
            defNrs.add(rs.getInt("DEFINITION_NR"));
        }
        return defNrs;
    }

    /**
     * Loads every process step row of the workflow, including its HISTVON/HISTBIS, so
     * completeProcessStep can copy a row in full when re-adding it.
     */
    private   List<ProcessStep> getProcessSteps(String institutsNr, int workFlowNr, Connection con) throws SQLException {
        List<ProcessStep> steps = new ArrayList<ProcessStep>();
        String qualifiedTableNameAttachment = dbAccess.qualify(TPROCSTEP);
        PreparedStatement stmt = null;
        String sql = resources.getString("sql.processstep.get", qualifiedTableNameAttachment);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, institutsNr);
        stmt.setInt(2, workFlowNr);
        ResultSet rs = stmt.executeQuery();
        while(rs.next()) {
            ProcessStep step = new ProcessStep();
            step.institutsNr = rs.getString("INSTITUTSNR");
            String buffer = rs.getString("GEPRUEFT_JN");
            // A NULL GEPRUEFT_JN becomes ' '; otherwise only the first character of the column is
            // kept.
            step.geprueftJN = buffer != null? buffer.charAt(0): ' ';
            step.stepNr = rs.getInt("STEP_NR");
            step.workflowNr = rs.getInt("WFW_WORKFLOW_NR");
            step.status = rs.getString("STATUS");
            step.kommentar = rs.getString("KOMMENTAR");
            step.definitionNr = rs.getInt("PSD_DEFINITION_NR");
            step.benutzerNr = rs.getInt("BEN_BENUTZERNR");
            buffer = rs.getString("BEN_GEPRUEFT_JN");
            step.benGeprueftJN = buffer != null? buffer.charAt(0): ' ';
            step.histvon =  rs.getString("HISTVON");
            step.histbis = rs.getString("HISTBIS");
           steps.add(step);
        }
        return steps;
    }

}
