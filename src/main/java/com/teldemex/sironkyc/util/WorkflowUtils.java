/*
 * Reads the kyc.workflow.active setting, with false passed as the fallback value.
 */
package com.teldemex.sironkyc.util;

import com.teldemex.tbutils.res.Resources;

public class WorkflowUtils {

    public static boolean isWorkflowEnabled() {
        return Resources.instance().getOptionalBoolean("kyc.workflow.active", false);
    }

}
