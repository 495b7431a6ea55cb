/*
 * Reads reference lists and their options through the inherited TransactionManager and reshapes
 * the results into maps. Options and lists are keyed by their position in the query result,
 * reference lists by their short code, and a single option is resolved to its label.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.transaction.GetOptionTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetOptionsTransation;
import com.teldemex.sironkyc.core.jpa.transaction.GetRefListsTransation;
import com.teldemex.sironkyc.db.FormOptionsDAO;
import com.teldemex.sironkyc.taglib.RefListObj;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FormOptionsDAOImpl extends KYCDAOBaseImpl implements FormOptionsDAO {


    public FormOptionsDAOImpl(TransactionManager mgr) {
        super(mgr);
    }

    public Map<Integer, FormOption> getOptions(String refList)
            throws BusinessException {
        // Keys are running positions 0..n-1 in query order, so three options become keys 0, 1 and
        // 2; the TreeMap keeps that order when iterated.
        TreeMap<Integer, FormOption> options = new TreeMap<Integer, FormOption>();
        List<FormOption> list = mgr.execute(new GetOptionsTransation<>(refList));
        int i = 0;
        for (FormOption opt : list) {
            options.put(i, opt);
            i++;
        }

        return options;
    }

    public Map<Integer, RefListObj> getLists() throws BusinessException {
        // Same positional keying as getOptions, with each RefList wrapped in a RefListObj.
        Map<Integer, RefListObj> lists = new TreeMap<Integer, RefListObj>();
        List<RefList> list = mgr.execute(new GetRefListsTransation<>());

        int i = 0;
        for (RefList refList : list) {
            RefListObj entry = new RefListObj(refList);

            lists.put(i, entry);
            i++;
        }
        
        return lists;
    }
    
    /**
     * The LinkedHashMap keeps query order. If two lists share a getKuerzel value, the later one
     * replaces the earlier value while the key keeps its first position.
     */
    public Map<String, RefList> getReferenceLists() throws BusinessException {
        Map<String, RefList> lists = new LinkedHashMap<String, RefList>();
        List<RefList> list = mgr.execute(new GetRefListsTransation<>());
        
        for (RefList refList : list) {
            lists.put(refList.getKuerzel(), refList);
        }
        
        return lists;
    }

    /**
     * Returns null when no option has that id, otherwise its getBez text.
     */
    public String getOption(int optId) throws BusinessException {
        FormOption option = mgr.execute(new GetOptionTransaction<>(optId));
        if (option == null) {
            return null;
        }

        return option.getBez();
    }
}
