/*
 * Saves the questions of a filled form as answer rows for one customer, inserting, updating or
 * deleting one row per question. perform first loads the customer's stored answers for the form,
 * keyed by question id, and then walks the form's questions. A question with no stored answer gets
 * a new row, a stored answer is updated, and a blank value deletes the stored row.
 * Beneficial-owner questions carry a list of owner records and are rewritten by removing the old
 * row and persisting a clone. File questions keep their data unless removal is requested. The
 * returned value is whatever answer the last loop pass held, or null for a form without questions.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class AnswersTransaction extends PersistentObject implements Transaction<FormAnswer> {

    private static final Logger LOGGER = Logger.getLogger(AnswersTransaction.class);

    private final FormRow form;

    private final int benutzerNr;

    /**
     * A value of -1 means no branch, and the branch of each answer is then left as it was.
     */
    private final int branchId;
  
  

    /**
     * ctor.
     * 
     * @param form
     *            to marshall
     * @param benutzerNr
     *            answer user
     * @param branchId
     *            of answer user
     */
    public AnswersTransaction(final FormRow form, final int benutzerNr, final int branchId) {
        this.form = form;
        this.benutzerNr = benutzerNr;
        this.branchId = branchId;
    }

    @Override
    public FormAnswer perform(final EntityManager em) {
        UIStrings uiStrings = Kyc.instance().getStrings();
        Collection<FormQuestion> questions = form.getFormQuestions();
        FormAnswer answer = null;
        // Loaded once before the loop. If loading fails the map is empty, so every question is
        // treated as new and persisted.
        Map<Integer, FormAnswer> customerFormAnswers = getCustomerFormAnswers();
        for (FormQuestion ele : questions) {            
            // Key of a new row: client, form, question, the question's history end, and customer
            // number.
            FormAnswer.ID id = new FormAnswer.ID(form.getId().getInstitutsnr(), form.getId().getFormid(), ele.getId()
                    .getQuestionid(), ele.getId().getHistbis(), form.getCustNr());

            answer = customerFormAnswers.get(ele.getId().getQuestionid());
            boolean persist = false;
            
            // persist marks a row that is not yet in the database; such a row is never removed,
            // only inserted.
            if (answer == null) {
                answer = new FormAnswer(id);
                persist = true;
            } else {
                // The status is set this early because createBeneficialOwnerList reads it to
                // decide whether owners flagged for deletion are dropped.
                answer.setStatus(form.getStatus().getAnswerStatus());
            }
            
            List<FormBeneficOwner> beneficialOwnerlist = new ArrayList<FormBeneficOwner>();
            boolean isRemoved = false;
            boolean questionHasAValue = hasQuestionAValue(ele);
            // Beneficial-owner questions build their owner list whatever their value, and then go
            // straight to the shared updates.
            if (ele instanceof BOFormQuestion) {
                beneficialOwnerlist = createBeneficialOwnerList(answer, ele);
            } else {
                // A file question with a value takes new file data when some was uploaded; other
                // questions with a value go on unchanged to the shared updates.
                if (questionHasAValue) {
                    if (ele instanceof FileFormQuestion) {
                        FileFormQuestion fileElem = (FileFormQuestion) ele;
                        if (fileElem.getFileData() != null) {
                            answer.setFiledata(fileElem.getFileData());
                        }
                    }            
                } else {
                    // A blank file question keeps a new upload if one is present. Without one, a
                    // stored row is deleted only when removal is requested; otherwise the question
                    // is skipped so the stored file stays.
                    if (ele instanceof FileFormQuestion) {
                        FileFormQuestion fileElem = (FileFormQuestion) ele;
                        if (fileElem.getFileData() != null) {
                            answer.setFiledata(fileElem.getFileData());
                        } else {
                            if (fileElem.isRemoveValue()) {
                                if (!persist) {
                                    answer = em.merge(answer);
                                    em.remove(answer);
                                    isRemoved = true;
                                }
                            } else {
                                continue;
                            }
                        }
                    } else {
                        // Any other blank question deletes its stored row, or is skipped when no
                        // row exists, so a blank non-file question never creates a row.
                        if (!persist) {
                            answer = em.merge(answer);
                            em.remove(answer);
                            isRemoved = true;
                            continue;
                        } else {                        
                            continue;
                        }
                    }
                }
            }  
            // Separator questions are saved with empty question text and an empty value.
            if (ele instanceof SeparatorFormQuestion) {
                ele.setQuestion("");
                ele.setValue("");
            }          
            if (ele instanceof BOFormQuestion) {
                // An owner question's answer text only records whether relations exist; the owner
                // details travel in the owner list instead.
                answer.setAnswer(getAnswerForBeneficicalOwner((BOFormQuestion)ele, uiStrings));
            } else {
                answer.setAnswer(ele.getValue());
            }             
            answer.setBvdId(form.getBvdId());
            answer.setBenutzernr(benutzerNr);
            // histvon is set to the current time, formatted by SironTimestampFormatter, on every
            // save.
            answer.setHistvon(new SironTimestampFormatter().getString(new Date()));
            answer.setStatus(form.getStatus().getAnswerStatus());
            answer.setFormQuestion(ele);
            answer.setCustomerId(form.getCustomerId());
            if (branchId != -1) {
                answer.setBranch(branchId);
            }
            // New rows are inserted, and owner rows get their owner list attached only when that
            // list is non-empty.
            if (persist) {
                if (ele instanceof BOFormQuestion && !beneficialOwnerlist.isEmpty()) {                
                    answer.setFormBeneficOwner(beneficialOwnerlist);
                }
                em.persist(answer);
            } else {
                // An existing owner row is replaced rather than updated. It is removed and flushed
                // so the delete is written before the clone, built with the history-end constant
                // and the new owner list, is persisted.
                if (ele instanceof BOFormQuestion) {
                    answer = em.merge(answer);
                    em.remove(answer);
                    em.flush();
                    FormAnswer clone = answer.clone(KYCConstants.HISTBIS, beneficialOwnerlist);                 
                    em.persist(clone); 
                } else {
                    // A row removed above is left alone, because merging a removed entity is not
                    // allowed in JPA; every other stored row is merged so its updated fields are
                    // written.
                    if (!isRemoved) {
                        answer = em.merge(answer);  
                    }
                }
            }
        }
      	return answer;
    }
    
    /**
     * Null, empty or whitespace-only values count as having no value; for example, "  " is blank.
     */
    private boolean hasQuestionAValue(FormQuestion ele) {
        if (ele.getValue() == null) {
            return false;
        }
        if (ele.getValue().trim().length() == 0) {
            return false;
        }   
        return true;
    }
    
    /**
     * Maps question id to the customer's stored answer for this form; if two answers share a
     * question id, the later one in the list wins. A BusinessException is logged and yields an
     * empty map.
     */
    private Map<Integer, FormAnswer> getCustomerFormAnswers() {      
        Map<Integer, FormAnswer> customerFormAnwers = new HashMap<Integer, FormAnswer>();        
        try {
            List<FormAnswer> customerAnswer = Kyc.instance().getDaoFactory().getFormAnswersDAO()
                    .getCustomerAnswer(form.getId().getFormid(), form.getCustNr());           
            for (FormAnswer formAnswer : customerAnswer) {       
                customerFormAnwers.put(formAnswer.getId().getQuestionid(), formAnswer);
            }          
        } catch (BusinessException e) {
            LOGGER.error(null, e);
        }
        return customerFormAnwers;      
    }
    
    private String getAnswerForBeneficicalOwner(BOFormQuestion boQuestion, UIStrings uiStrings) {
        if (boQuestion.isBoAvailable()) {
            return getAnswerFromProperty(uiStrings, "bo_available", "Relation available");
        } else {
            return getAnswerFromProperty(uiStrings, "bo_notavailable", "Relation not available");
        }
    }
    
    /**
     * Falls back to defaultAnswer when the UI strings have no entry for the key, which is how the
     * English texts above are used.
     */
    private String getAnswerFromProperty(UIStrings uiStrings, String key, String defaultAnswer) {
        if (uiStrings.getProperty(key) != null) {
            return uiStrings.getProperty(key); 
        } else {
            return defaultAnswer;
        }
    }
    
    /**
     * Builds one FormBeneficOwner per owner, each linked back to answer. Under the commit-and-save
     * status, owners flagged 'D' are left out. Under any other status they are kept and stay
     * flagged 'D', while every other flag is stored as a blank. A null or empty owner list yields
     * an empty list.
     */
    private List<FormBeneficOwner> createBeneficialOwnerList(FormAnswer answer, FormQuestion ele) {
        List<FormBeneficOwner> list = new ArrayList<FormBeneficOwner>();      
        List<BeneficOwner> bos = ((BOFormQuestion)ele).getBeneficOwner();
        
        if (bos != null && !bos.isEmpty()) {
            for (BeneficOwner bo : bos) {              
                char status = bo.getStatusFlag();
                
                if (AnswerStatus.COMMITANDSAVE.getAnswerStatus() == answer.getStatus()) {    
                    if (status == 'D') {                       
                        continue;
                    }
                }
                
                FormBeneficOwner.ID FBOId = new FormBeneficOwner.ID(bo.getBoCustNr());
                FormBeneficOwner entry = new FormBeneficOwner();
                
                FBOId.setRelType(bo.getRelType());
                entry.setId(FBOId);
                // A blank birth date is left unset; any other birth date is stored trimmed.
                String birthDate = bo.getUnformattedBirthDate();
                if (birthDate != null && birthDate.trim().length() > 0) {
                    entry.setBirthDate(birthDate.trim()); 
                }
                entry.setComment(bo.getComment());
                entry.setEcoInterest(bo.getTotalShareOfNaturalPerson());
                entry.setFirstName(bo.getFirstName());
                entry.setLastName(bo.getLastName());
                entry.setFlag1(bo.getFlag1());
                entry.setFlag2(bo.getFlag2());
                entry.setFlag3(bo.getFlag3());
                entry.sethCountry(bo.getHomeCountryIntVal());
                entry.setNatCountry(bo.getNatCountryIntVal());
                entry.setPassNo(bo.getPassNo());
                entry.setStreet(bo.getStreet());
                entry.setTown(bo.getTown());
                entry.setZipCode(bo.getZipCode());
                // The owner's boolean flag is stored as the character 'Y' or 'N'.
                entry.setIsBoBvd(bo.getIsBoBvD() ? 'Y' : 'N');
                entry.setStatusFlag(bo.getStatusFlag() != 'D' ? ' ' : 'D');
                entry.setAnswer(answer);
                entry.setBirthPlace(bo.getBirthPlace());
                
                setTinTupels(entry, bo);                
                list.add(entry);    
            }            
        }    
        return list;
    }
    
    /**
     * Each of the three tax-id pairs is copied only when present; a missing pair leaves that
     * entry's tin and country code unset.
     */
    private void setTinTupels(FormBeneficOwner entry, BeneficOwner bo) {
        if (bo.getTin1() != null) {
            entry.setTin1(bo.getTin1().getTin());
            entry.setTin1CountryCode(bo.getTin1().getCountryNumber());
        }       
        if (bo.getTin2() != null) {
            entry.setTin2(bo.getTin2().getTin());
            entry.setTin2CountryCode(bo.getTin2().getCountryNumber());
        }
        if (bo.getTin3() != null) {
            entry.setTin3(bo.getTin3().getTin());
            entry.setTin3CountryCode(bo.getTin3().getCountryNumber());
        }
    }

}
