package com.teldemex.sironkyc.db;

/**
 * Reads some default informations from the parameter table
 */
public interface TBParaDAO
{
	/**
	 * TBAuditDao.insert writes audit entries only when this is active.
	 */
	public boolean isTBAuditActive(String clientId );
	
	public boolean hasKycFullLicense(String clientId );
	
	public boolean hasFatcaLicense(String clientId );
}
