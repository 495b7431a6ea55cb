/*
 * Moves the stored data of one customer number to another in three stages: beneficial-owner forms,
 * form answers and open workflow steps. The constructor reads all three lists for the old number
 * through DAOs. Each later perform call runs one stage, chosen by the run counter, which persists
 * copies re-keyed to the new number and then deletes the old rows. executeTransactions drives the
 * stages in order. Stage 0 records the answer ids it stored and stage 1 reads that record to skip
 * them, so the stage order must be kept.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkFlowOpenSteps;
import com.teldemex.sironkyc.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class MergeCustomerNumberTransaction implements Transaction<Void>
{
    private String                   oldCustNumber     = null;
    private String                   newCustNumber     = null;
    /**
     * Stage selector for perform: 0 beneficial owners, 1 form answers, 2 workflow steps, any other
     * value nothing. Only prepareNextRun changes it, and it is never reset.
     */
    private int                      run               = 0;
    private List<FormAnswer>         answerList        = new ArrayList<FormAnswer>();
    private List<FormBeneficOwner>   boFormList        = new ArrayList<FormBeneficOwner>();
    private List<TBQWorkFlowOpenSteps> workflowStepsList = new ArrayList<TBQWorkFlowOpenSteps>();
    /**
     * Answer ids already written in stage 0; stage 1 checks against it with List.contains, which
     * relies on FormAnswer.ID.equals.
     */
    private List<FormAnswer.ID>      formAnswerIDsAlreadyInsertedToDB = new ArrayList<FormAnswer.ID>();
    
    // Set on each perform call so that the helper methods can use it.
    private EntityManager entityManager = null;

    public MergeCustomerNumberTransaction(String oldCustNumber, String newCustNumber) throws BusinessException
    {
        this.oldCustNumber = oldCustNumber;
        this.newCustNumber = newCustNumber;
        this.formAnswerIDsAlreadyInsertedToDB = new ArrayList<FormAnswer.ID>();
        // The data is read once here, before any perform call, so later stages work on this
        // snapshot of the old customer's rows.
        initiallyFillListsFromDatabase();
    }
    
    private void initiallyFillListsFromDatabase() throws BusinessException {
        this.answerList = Kyc.instance().getDaoFactory().getFormAnswersDAO().getCustomerAnswersForAllForms(oldCustNumber);
        this.boFormList = Kyc.instance().getDaoFactory().getFormBODAO().getFormBoFromCustomer(oldCustNumber);
        // Workflow steps are looked up with the customer number passed through
        // Utils.fillBlanksForCustNo, unlike the answers and beneficial owners.
        this.workflowStepsList = Kyc.instance().getDaoFactory().getTBQWorkflowOpenStepsDAO().getAllOpenStepsForCustomer(Utils.fillBlanksForCustNo(oldCustNumber));
    }
    
    @Override
    public Void perform(EntityManager entityManager) throws BusinessException
    {
        // Stored so that the private stage methods, which take no parameters, use the manager of
        // the current call.
        this.entityManager = entityManager;
        
        switch (run)
        {
            case 0:
                performChangeForFormBOs();
                break;
            case 1:
                performChangeForFormAnswers();
                break;
            case 2:
                performChangeForWorkflowSteps();
                break;
            default:
                break;
        }

        return null;    // nothing further to do here
    }

    private void performChangeForFormBOs() throws BusinessException
    {
        // A null or empty list skips the stage entirely, including the delete of old rows.
        if ( this.boFormList != null && !this.boFormList.isEmpty() )
        {
            processCustNumberChangeForFromBOs();
            // The delete runs after the persists, so within the same call the new rows are written
            // before the old ones are removed.
            deleteOldBOs();
        }
    }

    private void performChangeForFormAnswers()
    {
        if ( this.answerList != null && !this.answerList.isEmpty() )
        {
            processCustNumberChangeForFormAnswers();
            deleteOldFormAnswers();
        }
    }
    
    private void performChangeForWorkflowSteps() 
    {
        if ( this.workflowStepsList != null && !this.workflowStepsList.isEmpty() )
        {
            processCustNumberChangeForOpenWorkflowSteps();
            deleteOldWorkflowSteps();
        }
    }

    private void processCustNumberChangeForFromBOs() throws BusinessException
    {
        // Persist each beneficial owner with an answer id carrying the new customer number
        // and remember these ids so the answers are not inserted a second time.
        for (FormBeneficOwner boForm : this.boFormList)
        {
            // Only the customer-number part of the answer id changes; institution, form, question
            // and histbis are copied from the old id.
            FormAnswer.ID oldId = boForm.getAnswer().getId();
            FormAnswer.ID id = new FormAnswer.ID(oldId.getInstitutsnr(), oldId.getFormid(), oldId.getQuestionid(), oldId.getHistbis(), this.newCustNumber);
            boForm.getAnswer().setId(id);
            this.formAnswerIDsAlreadyInsertedToDB.add(id);
            entityManager.persist(boForm);
        }
    }
    
    private void deleteOldBOs()
    {
        // Deletion goes by question id, so several owners under one question cause one delete, not
        // several.
        Set<Integer> distinctQuestionIDs = determineDistinctQuestionIDsFromBoFormList();
        
        for ( Integer questionId : distinctQuestionIDs )
        {
            Query deletionQuery = entityManager.createNamedQuery("tbqbo.delete.bo.without.formid");
            deletionQuery.setParameter("clientId", Kyc.instance().getClientId());
            deletionQuery.setParameter("kundenNr", oldCustNumber);
            deletionQuery.setParameter("questionId", questionId.intValue());
            deletionQuery.executeUpdate();
        }
    }

    private Set<Integer> determineDistinctQuestionIDsFromBoFormList()
    {
        // A HashSet drops repeated question ids; for example, owners on questions 3, 3 and 5 give
        // the set {3, 5}.
        Set<Integer> distinctQuestionIDs = new HashSet<Integer>();
        
        for ( FormBeneficOwner boForm : this.boFormList )
        {
            distinctQuestionIDs.add(boForm.getId().getQuestionId());
        }
        
        return distinctQuestionIDs;
    }

    private void processCustNumberChangeForFormAnswers()
    {
        // Re-key each answer to the new customer number and persist it,
        // unless it was already inserted together with a beneficial owner.
        for (FormAnswer formAnswer : this.answerList)
        {
            FormAnswer.ID oldId = formAnswer.getId();
            FormAnswer.ID id = new FormAnswer.ID(oldId.getInstitutsnr(), oldId.getFormid(), oldId.getQuestionid(), oldId.getHistbis(), this.newCustNumber);
            formAnswer.setId(id);
            
            // Answers whose new id was recorded in stage 0 are not persisted again, although the
            // new id is still set on the object.
            if ( !formAnswerIDsAlreadyInsertedToDB.contains(id) )
            {
                entityManager.persist(formAnswer);
            }
        }
    }

    private void deleteOldFormAnswers()
    {
        // One delete query is issued per loaded answer, keyed by client, old customer number and
        // that answer's question id.
        for (FormAnswer formAnswer : this.answerList)
        {
            Query deletionQuery = entityManager.createNamedQuery("delete.questions.without.formid");
            deletionQuery.setParameter("clientId", Kyc.instance().getClientId());
            deletionQuery.setParameter("custNr", oldCustNumber);
            deletionQuery.setParameter("questionId", formAnswer.getId().getQuestionid());
            deletionQuery.executeUpdate();
        }
    }
    
    private void processCustNumberChangeForOpenWorkflowSteps()
    {
        // Persist each open workflow step under the new (blank-filled) customer number,
        // keeping all other id parts unchanged.
        String custNumber = Utils.fillBlanksForCustNo(this.newCustNumber);
        
        for (TBQWorkFlowOpenSteps openStep : this.workflowStepsList)
        {
            TBQWorkFlowOpenSteps.ID oldId = openStep.getiD();
            TBQWorkFlowOpenSteps.ID id = new TBQWorkFlowOpenSteps.ID(oldId.getInstitutsNr(),
                    oldId.getHistBis(), oldId.getTargetFormId(), oldId.getSourceFormId(), custNumber);
            openStep.setiD(id);
            entityManager.persist(openStep);
        }
    }

    private void deleteOldWorkflowSteps()
    {
        // Delete the open workflow steps of the old customer number
        String custNumber = Utils.fillBlanksForCustNo(this.oldCustNumber);
        
        Query deletionQuery = entityManager.createNamedQuery("delete.open.steps");
        deletionQuery.setParameter("clientId", Kyc.instance().getClientId());
        deletionQuery.setParameter("custNr", custNumber);
        // This single delete covers all steps of the old customer rather than one step per loaded
        // row.
        deletionQuery.executeUpdate();
    }
    
    private void prepareNextRun()
    {
        this.run++;
    }
    
    /**
     * Executes this transaction three times through the given transaction manager:
     * first for the beneficial owners, then for the form answers, then for the open
     * workflow steps.
     * 
     * @param transactionManager the given transaction manager
     * @throws BusinessException in case of failure it is thrown
     */
    public void executeTransactions(TransactionManager transactionManager) throws BusinessException{
        // Example: a fresh instance runs stage 0, then 1, then 2. Calling this again on the same
        // instance starts at run 2, so it repeats stage 2 and then does nothing for runs 3 and 4.
        transactionManager.execute(this);
        prepareNextRun();
        transactionManager.execute(this);
        prepareNextRun();
        transactionManager.execute(this);
    }
}
