package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.jpa.model.TBQWorkFlowOpenSteps;
import com.teldemex.sironkyc.workflow.WorkFlowStep;

import java.util.List;

/**
 * DAO to insert and delete complete steps in an workflow.
 *
 */
public interface TBQWorkFlowOpenStepsDAO
{
	/**
	 * Inserts the given open step.
	 *
	 * @param step
	 */
	boolean insertOpenStep(WorkFlowStep step);

	/**
	 * Deletes the given open step.
	 *
	 * @param step
	 */
	boolean deleteOpenStep(WorkFlowStep step);

	/**
	 * Reads the open steps for the given step.
	 *
	 * @return the retrieved entries
	 */
	List<TBQWorkFlowOpenSteps> getOpenSteps( WorkFlowStep step );

	/**
	 * Reads all open steps for the given customer.
	 *
	 * @param custRegNr
	 * @return the retrieved entries
	 */
	List<TBQWorkFlowOpenSteps> getAllOpenStepsForCustomer( String custRegNr );
}
