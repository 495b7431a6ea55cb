package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.Pdoc;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * A DAO to write the document into the database.
 */
public interface PdocDAO {

	/**
	 * Writes the document into the database.
	 * 
	 * @param con the database connection
	 * @param report the document to write
	 * @param courseUsed
	 * @throws SQLException 
	 * @throws FileNotFoundException 
	 */
	void write( Connection con, Pdoc report, String courseUsed ) throws SQLException, FileNotFoundException;
}
