/*
 * Attaches an empty KycCust or GwiKund to a GwgKunde only when it has none, so merger subclasses
 * can write into it; an existing object, with values merged earlier, is kept.
 */
package com.teldemex.sironkyc.progs.importer.output.merger;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.GwiKund;
import com.teldemex.sironkyc.core.jpa.model.KycCust;

public class InputMergerHelper {

    protected void ensureKycCustomerExist(GwgKunde target) {
        final KycCust separateCustomerData = target.getKycCust();
        if(separateCustomerData == null){
            target.setKycCust(new KycCust());
        }
    }

    protected void ensureExtensionCustomerExist(GwgKunde target) {
        final GwiKund extensionCustomerData = target.getGwiKund();
        if(extensionCustomerData == null){
            target.setGwiKund(new GwiKund());
        }
    }
}
