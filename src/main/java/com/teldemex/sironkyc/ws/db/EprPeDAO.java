/*
 * Writes rows to the EPRPE change protocol when a customer id is renamed or deleted. Both public
 * builders fill an EprPe and pass it to writeProtocolEntry. That method runs the insert on a
 * connection the caller supplies and neither commits nor closes it, so the commit is left to the
 * caller.
 */
package com.teldemex.sironkyc.ws.db;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.siron.SironDateTime;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Class to write Customer Number change into the EPRPE ChangeProtocol within
 * the SIRON AML DB
 */
public class EprPeDAO {
	private Resources resources = Resources.instance(EprPeDAO.class);
	/**
	 * Read once per DAO instance; "1" when the key is not configured.
	 */
	private String instance = resources.getOptionalString("kyc.ws.scoring.instance", "1");

	private DbUtils dbAccess;

	public EprPeDAO(DbUtils dbAccess) {
		this.dbAccess = dbAccess;
	}

	/**
	 * Status "IDren". For client "12", old id "A1" and new id "B2", checkId is "12B2", sdnIndex is
	 * "12A1" and persNr is "B2".
	 */
	public boolean writeChangeProtocolEntry(Connection con, String clientId, String oldCustId, String newCustId,
			String user) throws SQLException {
		EprPe eprpe = new EprPe();
		eprpe.setStatus("IDren");
		eprpe.setWho1(user);
		eprpe.setActionDate(SironDateTime.getSironTimestamp());
		eprpe.setCheckId(clientId + newCustId);
		eprpe.setRemark1("Customer Id changed from: '" + oldCustId + "' to '" + newCustId + "'");
		eprpe.setSdnIndex(clientId + oldCustId);
		eprpe.setInstance(instance);
		eprpe.setPersNr(newCustId);
		return writeProtocolEntry(con, eprpe);
	}

	/**
	 * Status "IDdel". sdnIndex and persNr stay null, so null is handed to setString for parameters
	 * 7 and 8.
	 */
	public boolean writeDeleteProtocolEntry(Connection con, String clientId, String custId, String user)
			throws SQLException {
		EprPe eprpe = new EprPe();
		eprpe.setStatus("IDdel");
		eprpe.setWho1(user);
		eprpe.setActionDate(SironDateTime.getSironTimestamp());
		eprpe.setCheckId(clientId + custId);
		eprpe.setRemark1("Customer Id deleted: '" + custId + "'");
		eprpe.setInstance(instance);
		return writeProtocolEntry(con, eprpe);
	}

	/**
	 * Returns true when at least one row is affected and false on zero. SQL errors propagate after
	 * the statement is closed.
	 */
	public boolean writeProtocolEntry(Connection con, EprPe eprpe) throws SQLException {
		PreparedStatement stmt = null;

		try {
			String qualifiedTableName = dbAccess.qualify(DbUtils.EPRPE);
			String sql = resources.getString("sql.change.kundnr.protocol", qualifiedTableName);
			stmt = con.prepareStatement(sql);
			stmt.setString(1, eprpe.getActionDate());
			stmt.setString(2, eprpe.getStatus());
			stmt.setString(3, eprpe.getCheckId());
			stmt.setString(4, eprpe.getInstance());
			stmt.setString(5, eprpe.getWho1());
			stmt.setString(6, eprpe.getRemark1());
			stmt.setString(7, eprpe.getSdnIndex());
			stmt.setString(8, eprpe.getPersNr());
			int count = stmt.executeUpdate();
			if (count >= 1) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
