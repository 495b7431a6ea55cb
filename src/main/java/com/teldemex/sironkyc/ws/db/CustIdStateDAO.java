/*
 * Reports, for one institution, whether each given customer number exists in GWGKUNDE, has scoring
 * results in PRESULT and has questionnaire answers in TBQANSW. getResults makes three passes over
 * the same id array on one connection, each with one prepared statement reused for every id. The
 * first pass creates the CustIdState01 objects and the later two only set flags on them, so the
 * passes must stay in this order.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.sironkyc.ws.data.CustIdState01;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Prüft den Status von Kundennummern
 * 
 */
public class CustIdStateDAO {
    /**
     * SQL texts are looked up by key, with the schema-qualified table name filled in.
     */
    private Resources resources = Resources.instance(CustIdStateDAO.class);

    private static final Logger logger = Logger.getLogger(CustIdStateDAO.class);

    /**
     * Supplies connections and schema qualification; the institution number comes from the caller,
     * not from this helper.
     */
    private DbUtils dbAccess;

    public CustIdStateDAO(DbUtils dbAccess) {
        this.dbAccess = dbAccess;
    }
      
    /**
     * Prüft ob die Ergebnisse für die Kunden existieren
     * 
     * @param institutsNr
     * @param custIds
     * @return
     * @throws Exception
     */
    public CustIdState01[] getResults(String institutsNr, String[] custIds) throws Exception {

        Connection con = null;
        PreparedStatement stmt = null;
        // init results array
        CustIdState01[] states = new CustIdState01[custIds.length];
        
        try {

            con = dbAccess.getConnection();
            String qualifiedTableName = dbAccess.qualify(DbUtils.GWGKUNDE);
            String sql = resources.getString("sql.gwgkunde.custid.exist", qualifiedTableName);
            stmt = con.prepareStatement(sql);

            // The institution is bound once as parameter 1, since a PreparedStatement keeps its
            // parameters; only parameter 2 changes on each iteration.
            stmt.setString(1, institutsNr);

            // check which of the customers exist in GWGKUNDE
            for(int i = 0; i < custIds.length; i++) {
                
                CustIdState01 state = new CustIdState01();
                stmt.setString(2, custIds[i]);
                ResultSet rs = stmt.executeQuery();                
                
                // Each flag only records whether the query returned at least one row; no column is
                // read.
                state.setCustomerExist(rs.next());
                state.setId(custIds[i]);

                states[i] = state;
            }
            
            // Each statement is closed before the variable is reassigned, leaving only the last
            // statement for the finally block.
            stmt.close();            
            qualifiedTableName = dbAccess.qualify(DbUtils.PRESULT);

            sql = resources.getString("sql.presult.custid.exist", qualifiedTableName);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            
            // check which of the customers have scoring results
            for(int i = 0; i < custIds.length; i++) {
                
                stmt.setString(2, custIds[i]);
                ResultSet rs = stmt.executeQuery(); 
                
                // set to true if at least one line results in the PRESULT
                states[i].setScoringResultExist(rs.next());
            }
            stmt.close();
            
            qualifiedTableName = dbAccess.qualify(DbUtils.TBQANSW);
            sql = resources.getString("sql.tbqansw.custid.exist", qualifiedTableName);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, institutsNr);
            
            for(int i = 0; i < custIds.length; i++) {
                stmt.setString(2, custIds[i]);
                ResultSet rs = stmt.executeQuery();
                
                // Same row-presence test against TBQANSW, setting the questionnaire flag on the
                // objects created in the first pass.
                states[i].setQuestionaryEntryExist(rs.next());
            }
        }
        finally {
            if (stmt != null) {
                stmt.close();
            }
            SqlUtils.close(con);
        }
        
        return states;
    }
    
}
