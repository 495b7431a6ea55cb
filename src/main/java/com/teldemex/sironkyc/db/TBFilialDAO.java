package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;

import java.util.List;

/**
 * Reads branch information for users.
 *
 */
public interface TBFilialDAO
{
  /**
   * Returns a List of branches/Oes attached to the given user.
   * 
   * @param branchId
   * @param branchClientId
   * @return
   */
  public List<String> getBranchesOfUser( String branchId, String branchClientId ) throws BusinessException;
  
	/**
	 * Returns a List of branches. Means industry or geschaeftsgruppen. 
	 * Finest granular to any ManagingUnit-OE-ID.
	 * @return
	 */
	public List<String> getAllBranches() throws BusinessException;
}
