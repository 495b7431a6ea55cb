/*
 * Saves, edits and deletes designer forms through the FormsDAO given to the constructor, and keeps
 * the workflow tree from the DAO factory in step with each change. For each of these three
 * operations the isVierApActive setting decides whether the plain or the 4AP variant of the
 * FormsDAO call is used. Save and edit stamp histvon with the current time before writing, and
 * save also sets histbis to KYCConstants.HISTBIS. Save and edit write the form first and then
 * insert or merge its tree element, while delete removes the tree element first. allowVierAP,
 * denyVierAP and deletePreviewForm hand their arguments straight to FormsDAO.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.DesignerDAO;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.Date;
import com.teldemex.sironkyc.util.KYCConstants;

public class DesignerDAOImpl extends KYCDAOBaseImpl implements DesignerDAO
{

    /**
     * Set only by the constructor. saveForm, editForm, deleteForm, allowVierAP and denyVierAP
     * throw KYCException when it is null.
     */
    FormsDAO formsDao = null;

    protected DesignerDAOImpl( TransactionManager mgr, FormsDAO formsDao )
    {
        super( mgr );
        this.formsDao = formsDao;
    }

    @Override
    public void saveForm( FormRow form ) throws BusinessException
    {
        if ( formsDao == null )
        {
            throw new KYCException( "One of the needed DAOs is missing." );
        }

        if ( form == null )
        {
            throw new KYCException( "Form is missing!" );
        }

        // histvon is the current Date formatted by SironTimestampFormatter. histbis gets the
        // HISTBIS marker that the query methods bind as histbis.
        form.setHistvon( new SironTimestampFormatter().getString( new Date() ) );
        form.setHistbis( KYCConstants.HISTBIS );
        if ( Kyc.instance().getSettings().isVierApActive() )
        {
            saveForm4AP( form );
        }
        else
        {
            formsDao.insertForm( form );
        }

        // Reached only if the form write above returned without throwing, so a failed insert
        // leaves the tree unchanged.
        Kyc.instance().getDaoFactory().getTBQWorkflowTree()
                .insertTreeElement( form ); // workflow tree

    }

    private void saveForm4AP( FormRow form ) throws BusinessException
    {
        logger.info( "Creating form in 4AP " + form.getId() );

        formsDao.insertForm4AP( form );
    }

    @Override
    public void editForm( FormRow form ) throws BusinessException
    {

        if ( formsDao == null )
        {
            throw new KYCException( "One of the needed DAOs is missing." );
        }

        if ( form == null )
        {
            throw new KYCException( "Form is missing!" );
        }
        // Unlike saveForm, this does not touch histbis, so it keeps whatever value the caller set.
        form.setHistvon( new SironTimestampFormatter().getString(new Date()) );

        if ( Kyc.instance().getSettings().isVierApActive() )
        {
            editForm4AP( form );
        }
        else
        {
            formsDao.updateForm( form );
        }

        // merge into workflow tree
        Kyc.instance().getDaoFactory().getTBQWorkflowTree()
                .mergeTreeElement( form );
    }

    private void editForm4AP( FormRow form ) throws BusinessException
    {
        logger.info( "Editing form in 4AP " + form.getId() );

        // The flag passed is the negation of isUnchecked, so a form that is not unchecked passes
        // true.
        formsDao.updateForm4AP( form,
                                !form.isUnchecked() );
    }

    @Override
    public void deleteForm( FormRow form ) throws BusinessException
    {
        if ( formsDao == null )
        {
            throw new KYCException( "One of the needed DAOs is missing." );
        }

        if ( form == null )
        {
            throw new KYCException( "Form is missing!" );
        }

        // Delete tree node in the workflow tree
        Kyc.instance().getDaoFactory().getTBQWorkflowTree()
                .deleteTreeElement( form );

        // At this point the tree element has already been deleted, which is the reverse of the
        // order used in saveForm.
        if ( Kyc.instance().getSettings().isVierApActive() )
        {
            deleteForm4AP( form );
        }
        else
        {
            formsDao.deleteForm( form );
        }
    }

    private void deleteForm4AP( FormRow form ) throws BusinessException
    {
        logger.info( "Deleting form in 4AP " + form.getId() );
        // Same flag rule as editForm4AP: true when the form is not unchecked.
        formsDao.deleteForm4AP( form,
                                !form.isUnchecked() );
    }

    @Override
    public boolean allowVierAP( FormRow oldVersion, FormRow newVersion )
    {
        if ( formsDao == null )
        {
            throw new KYCException( "One of the needed DAOs is missing." );
        }

        return formsDao.allowVierAP( oldVersion, newVersion );
    }

    @Override
    public boolean denyVierAP( FormRow oldVersion, FormRow newVersion )
    {
        if ( formsDao == null )
        {
            throw new KYCException( "One of the needed DAOs is missing." );
        }
        return formsDao.denyVierAP( oldVersion, newVersion );
    }

    @Override
    public boolean deletePreviewForm( FormRow form )
    {
        boolean b = formsDao.deletePreviewForm( form );

        return b;
    }
}
