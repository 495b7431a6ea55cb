/* Scripts of the SironKYC pages. The build writes one js/sironkyc_<lang>.js per language with
   the project's Ant task com.teldemex.sironkyc.ant.GenerateLocalizedJS, which replaces each
   quoted key marked with the prefix fmt and a colon by the text of
   messages/UIStrings_<lang>.properties. */

function kycShow(id) {
    document.getElementById(id).style.display = 'block';
}

function kycHide(id) {
    document.getElementById(id).style.display = 'none';
}

function kycToggle(id) {
    var e = document.getElementById(id);
    e.style.display = getComputedStyle(e).display == 'none' ? 'block' : 'none';
}

function kycConfirmLogout() {
    return confirm('fmt:logout_confirm');
}
