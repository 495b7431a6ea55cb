/*
 * RefList with an extra selected flag, used to mark one entry in a list.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.jpa.model.RefList;

public class RefListObj extends RefList {

    private static final long serialVersionUID = -4312093112266582268L;

    private boolean selected = false;

    public RefListObj() {
    }

    /**
     * Copies each listed field from rl into the inherited fields; selected stays false.
     */
    public RefListObj(RefList rl) {
        bez = rl.getBez();
        erfasser = rl.getErfasser();
        erfdattime = rl.getErfdattime();
        id = rl.getId();
        histKz = rl.getHistKz();
        histvon = rl.getHistvon();
        institutsnr = rl.getInstitutsnr();
        kommentar = rl.getKommentar();
        loescher = rl.getLoescher();
        options = rl.getOptions();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

}
