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
	 * @param nextStep
	 */
	boolean insertOpenStep(WorkFlowStep nextStep);

	/**
	 * Deletes the given open step.
	 *
	 * @param closedStep
	 */
	boolean deleteOpenStep(WorkFlowStep closedStep);

	/**
	 * Reads the open steps for the given step.
	 *
	 * @return the retrieved entries
	 */
	List<TBQWorkFlowOpenSteps> getOpenSteps( WorkFlowStep nextStep );

	/**
	 * Reads all open steps for the given customer.
	 *
	 * @param custNr
	 * @return the retrieved entries
	 */
	List<TBQWorkFlowOpenSteps> getAllOpenStepsForCustomer( String custNr );
}
