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
	 * @param doc the document to write
	 * @param mdbId
	 * @throws SQLException 
	 * @throws FileNotFoundException 
	 */
	void write( Connection con, Pdoc doc, String mdbId ) throws SQLException, FileNotFoundException;
}
