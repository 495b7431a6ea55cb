package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBAudit;

/**
 * Audits everything which kyc_admins do.
 * Currently flag "active" affects writing audit lines.
 *
 */
public interface TBAuditDao {

    /**
     * Inserts an audit entry if
     * {@link TBParaDAO#isTBAuditActive(String)} is active.
     */
    void insert(TBAudit entry) throws BusinessException;
}
