/* Scripts of the customer pages (customeracceptance, editCustQuest, changeCustNr, deleteCust,
   readOnlyCust, reminder list). The script generated per questionnaire (template dynamic.st)
   registers its validator, date formats and show/hide rules in the maps below. */

var kycValidators = kycValidators || {};
var kycRules = kycRules || {};
var kycDateFormats = kycDateFormats || {};
var kycMessages = kycMessages || { required: 'Please fill in all mandatory fields.' };

/* body: the parameters sent as a POST (a long list does not fit into the address) */
function kycAjax(url, body) {
    var x = new XMLHttpRequest();
    x.open(body ? 'POST' : 'GET', url + (url.indexOf('?') < 0 ? '?' : '&') + 'ajaxEnabled=true', false);
    if (body) x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
    x.send(body || null);
    return x.status == 200 ? x.responseText : '';
}

/* Shows the message at the top of the questionnaire. */
function kycMessage(f, text) {
    var p = f.querySelector('.kycmessage');
    if (!p) {
        p = document.createElement('p');
        p.className = 'kycmessage error';
        p.style.color = '#c00';
        f.insertBefore(p, f.firstChild);
    }
    p.textContent = text;
}

/* Save and check: dates to yyyyMMdd, then the form's own validation. */
function kycValidate(f, formId) {
    var dates = f.querySelectorAll('input.kycdate');
    for (var i = 0; i < dates.length; i++) {
        var target = dates[i].getAttribute('data-target');
        f.elements[target].value = kycParseDate(dates[i].value, kycDateFormats[target] || 'dd.MM.yyyy');
    }
    var v = kycValidators[formId];
    if (v && !v(f)) return false;
    kycWorkflowSteps(f, formId);
    return true;
}

/* A user with limited write rights fills in a form only for a customer without checked answers in it. */
function kycAuthorize(f, formId) {
    var custNr = f.elements['custnr'].value.trim();
    if (kycAjax('ajax/authorizeKYCCheck.jsp?custNr=' + encodeURIComponent(custNr) + '&formId=' + formId).trim() == 'true') return true;
    kycMessage(f, f.getAttribute('data-refused'));
    return false;
}

/* Workflow: a changed answer of a linked-form question (yes/no) opens or closes the customer's step. */
function kycWorkflowSteps(f, formId) {
    var links = f.querySelectorAll('select.kycwkflink'), ids = [];
    for (var i = 0; i < links.length; i++) {
        if (links[i].value && links[i].value != links[i].getAttribute('data-value')) ids.push(links[i].getAttribute('data-target') + '=' + links[i].value);
    }
    var custNr = f.elements['custnr'] ? f.elements['custnr'].value.trim() : '';
    if (ids.length && custNr) {
        kycAjax('ajax/handleWorkflowSteps.jsp?custNr=' + encodeURIComponent(custNr) + '&sourceFormId=' + formId
            + '&targetFormIds=' + encodeURIComponent(ids.join('|')));
    }
}

/* Workflow tree of the customer (ajax/renderWorkFlow.jsp, JSON: id, name, formId, children): each other
   form opens with the shared answers of this one (mergeForm.jsp). */
function kycWorkflowTree(box) {
    var f = box.closest('form'), formId = box.getAttribute('data-form');
    var custNr = f.elements['custnr'] ? f.elements['custnr'].value.trim() : '';
    var text = kycAjax('ajax/renderWorkFlow.jsp?custNr=' + encodeURIComponent(custNr) + '&srcFormId=' + formId);
    if (text.charAt(0) != '{') { box.innerHTML = text; return; }
    var node = function(n) {
        var id = n.formId[0], html = '<li>' + n.name[0].replace("href='../", "href='");
        if (String(id) != formId) {
            html += ' <a href="mergeForm.jsp?iRequest=true&postFix=&fromFormId=' + formId + '&currentFormId=' + id
                + '&formCustomerNr=' + encodeURIComponent(custNr) + '&disableCustomerNo=true">'
                + box.getAttribute('data-open') + '</a>';
        }
        var c = n.children || [];
        if (c.length) html += '<ul>' + c.map(node).join('') + '</ul>';
        return html + '</li>';
    };
    var tree = JSON.parse(text);
    box.innerHTML = tree.formId ? '<ul>' + node(tree) + '</ul>' : '';
}

/* A customer of the AML table (GWGKUNDE) picked in the search frame: its data into this form. */
function kycMergeGwg(link, custNr) {
    var formId = link.closest('.searchframe').id.replace('kycSearchFrame', '');
    custNr = encodeURIComponent(custNr.trim());
    window.location.href = 'mergeForm.jsp?iRequest=true&fromFormId=GWG&currentFormId=' + formId
        + '&selectedCustomerId=' + custNr + '&formCustomerNr=' + custNr;
    return false;
}

/* A date typed in the question's format (d, M, y groups in any order) as yyyyMMdd. */
function kycParseDate(text, format) {
    var parts = text.match(/\d+/g);
    var order = format.match(/[dmy]+/gi);
    if (!parts || !order || parts.length < 3) {
        return text.replace(/\s/g, '');
    }
    var d = '', m = '', y = '';
    for (var i = 0; i < 3; i++) {
        var c = order[i].charAt(0).toLowerCase();
        if (c == 'd') d = parts[i]; else if (c == 'm') m = parts[i]; else y = parts[i];
    }
    if (y.length == 2) y = '20' + y;
    return y + ('0' + m).slice(-2) + ('0' + d).slice(-2);
}

/* A mandatory question: true when filled in or switched off by its conditions (hidden or greyed out). */
function kycRequired(f, name) {
    var div = document.getElementById(name + 'div'), active = document.getElementById(name + 'a');
    if (div && div.style.display == 'none' || active && active.value == 'no') { if (div) div.style.outline = ''; return true; }
    var els = f.querySelectorAll('[name="' + name + '"]');
    var ok = els.length == 0;
    for (var i = 0; i < els.length; i++) {
        var e = els[i];
        if (e.type == 'checkbox' || e.type == 'radio') {
            ok = ok || e.checked;
        } else if (e.value != null && e.value.replace(/\s/g, '') != '' && e.value != '-1') {
            ok = true;
        }
    }
    if (div) div.style.outline = ok ? '' : '2px solid #c00';
    return ok;
}

/* A question as the generated rules read it: reference<src>_<tar>n.val(); a date as typed, as yyyyMMdd. */
function kycRef(name, selector) {
    return {
        val: function() {
            var typed = document.getElementById(name + 'date');
            if (typed && typed.className == 'kycdate') return kycParseDate(typed.value, kycDateFormats[name] || 'dd.MM.yyyy');
            var els = document.querySelectorAll('[name="' + name + '"]');
            for (var i = 0; i < els.length; i++) {
                var e = els[i];
                if (e.type == 'checkbox' || e.type == 'radio') {
                    if (e.checked) return e.value;
                } else if (e.type != 'hidden' || els.length == 1) {
                    return e.value;
                }
            }
            if (selector.indexOf('BoExists') >= 0) {
                var b = document.querySelector('[name="' + name + 'BoExists"]');
                return b ? b.value : '';
            }
            return '';
        }
    };
}

/* Shows or hides (or greys) a question; a hidden question is posted as inactive. */
function kycShowQuestion(name, show, hide) {
    var div = document.getElementById(name + 'div');
    var active = document.getElementById(name + 'a');
    if (div) {
        if (hide) div.style.display = show ? '' : 'none'; else div.style.opacity = show ? '' : '0.4';
    }
    if (active) active.value = show ? 'yes' : 'no';
}

function kycRunRules() {
    for (var id in kycRules) {
        try { kycRules[id](); } catch (e) { }
    }
}

/* Numbers of numeric questions; comma: true for "1.234,10". */
function convertToNumber(v, comma) {
    v = String(v);
    v = comma ? v.replace(/\./g, '').replace(',', '.') : v.replace(/,/g, '');
    return parseFloat(v);
}

/* from the designer's pages (designer/) as well: the page next to this script's folder */
var kycUser = null, kycUserPage = (document.currentScript ? document.currentScript.src.replace(/js\/customer\.js.*$/, '') : '') + 'ajax/userInformation.jsp';
function kycUserInfo() {
    if (kycUser == null) {
        try { kycUser = JSON.parse(kycAjax(kycUserPage)); } catch (e) { kycUser = {}; }
    }
    return kycUser;
}
function kycUserHas(key, value) {
    var list = [].concat(kycUserInfo()[key] || []);
    return String(list).split(',').indexOf(String(value)) >= 0;
}
function isCurrentUser(name) { return kycUserHas('currentUser', name); }
function userHasRole(role) { return kycUserHas('role', role); }
function userIsInOrganisationUnit(oe) { return kycUserHas('oe', oe); }
function userIsInBranch(branch) { return kycUserHas('branches', branch); }

/* Beneficial owners (formelement.st getBOElement). */
function kycAddBo(name) {
    var table = document.getElementById(name + 'table');
    var next = 1;
    while (document.getElementById('boRow_' + next)) next++;
    table.tBodies[0].insertAdjacentHTML('beforeend', kycAjax('ajax/getBoLine.jsp?nextId=' + next));
    /* kyc.createDefaultCustNo: a number as manager/CustomerNumberGenerator makes one */
    if (table.getAttribute('data-autocustnr') == 'true') {
        table.querySelector('[name="boCustnr_' + next + '"]').value = ('BO' + Date.now() + next % 10).substring(0, 16);
    }
    kycFillCountries();
    kycBoTable(table);
    var exists = document.querySelector('[name="' + name + 'BoExists"]');
    if (exists) exists.value = 'J';
    kycRunRules();
}
function kycDeleteBo(id) {
    document.getElementById('boStatusFlag_' + id).value = 'D';
    document.getElementById('boRow_' + id).style.display = 'none';
}
/* Columns of the ticked fields (chooser <name>fields), input lengths of the header, the birth
   date's format, the country names offered for the TINs. */
function kycBoTable(table) {
    var name = table.id.replace(/table$/, ''), i, j;
    var fields = document.querySelectorAll('#' + name + 'fields input[type=checkbox]');
    for (i = 0; i < fields.length; i++) {
        var cells = table.querySelectorAll('.' + fields[i].value);
        for (j = 0; j < cells.length; j++) cells[j].style.display = fields[i].checked ? 'table-cell' : 'none';
    }
    var heads = table.querySelectorAll('th[data-maxlength]');
    for (i = 0; i < heads.length; i++) {
        var inputs = table.querySelectorAll('td.' + heads[i].className + ' input');
        for (j = 0; j < inputs.length; j++) inputs[j].maxLength = heads[i].getAttribute('data-maxlength');
    }
    var dates = table.querySelectorAll('input.kycdate'), format = table.getAttribute('data-dateformat');
    for (i = 0; format && i < dates.length; i++) kycDateFormats[dates[i].getAttribute('data-target')] = format;
    var names = table.getAttribute('data-countries');
    if (names && !document.getElementById('kycBoCountries')) {
        table.insertAdjacentHTML('afterend', '<datalist id="kycBoCountries"><option>'
            + names.split('|').join('</option><option>') + '</option></datalist>');
    }
}
/* The user's owner fields for this form are stored (ajax/selectedBoField.jsp); reset: back to the
   form's, which ajax/defaultBoField.jsp answers. The table follows. */
function kycBoFields(name, reset) {
    var formId = name.replace(/^form(-?\d+)_.*$/, '$1'), boxes = document.querySelectorAll('#' + name + 'fields input'), i;
    if (reset) {
        var chosen = kycAjax('ajax/defaultBoField.jsp?formId=' + formId).trim().split(',');
        for (i = 0; i < boxes.length; i++) boxes[i].checked = chosen.indexOf(boxes[i].value) >= 0;
    } else {
        var names = [];
        for (i = 0; i < boxes.length; i++) if (boxes[i].checked) names.push(boxes[i].value);
        kycAjax('ajax/selectedBoField.jsp?formId=' + formId + '&selectedBoFields=' + encodeURIComponent(names.join(',')));
    }
    kycBoTable(document.getElementById(name + 'table'));
}
/* An owner number that is an existing customer's (ajax/validateCustomerNumber.jsp answers FALSE)
   fills the row with its data (ajax/getBoData.jsp: FormBeneficOwner.toOutputString, each field led
   by the default delimiter \t\n, or NULL); filled fields stay editable only when the designer says
   so (isBoFieldEditable). */
var kycBoDataFields = ['boLastname_', 'boFirstname_', 'boGebdat_', 'boBirthPlace_', 'boStreet_', 'boZipcode_',
    'boCity_', 'boCountry_', 'boPass_', 'boHeadoffice_', 'boEconomicshare_', 'boTin_', 'boTinCountryName_', 'boTin2_',
    'boTin2CountryName_', 'boTin3_', 'boTin3CountryName_', 'boComment_', 'boFlag1_', 'boFlag2_', 'boFlag3_'];
function kycBoData(input) {
    var id = input.name.substring(9), table = input.closest('table');
    /* numbers are stored as CHAR(16): compared padded */
    var nr = input.value.trim() && encodeURIComponent((input.value.trim() + '                ').substring(0, 16));
    var data = nr && kycAjax('ajax/validateCustomerNumber.jsp?custNr=' + nr).trim() == 'FALSE'
        ? kycAjax('ajax/getBoData.jsp?custNr=' + nr) : 'NULL';
    var values = data.trim() == 'NULL' ? [] : data.split('\\t\\n').slice(1);
    var lock = table.getAttribute('data-editable') != 'true', countries = document.querySelector('select.kyccountrylist');
    for (var i = 0; i < kycBoDataFields.length; i++) {
        var e = table.querySelector('[name="' + kycBoDataFields[i] + id + '"]'), v = values[i] || '', shown = e;
        if (e.type == 'hidden') {
            shown = e.previousElementSibling;
            if (v) shown.value = kycFormatDate(v, table.getAttribute('data-dateformat'));
        }
        if (v && e.type == 'checkbox') {
            e.checked = v == '1';
        } else if (v && e.tagName == 'SELECT') {
            for (var o = 0; o < e.options.length; o++) if (e.options[o].text == v) e.value = e.options[o].value;
        } else if (v && e.getAttribute('list')) {
            var c = countries.querySelector('option[value="' + v + '"]');
            e.value = c ? c.text : v;
        } else if (v) {
            e.value = v;
        }
        shown.readOnly = lock && v != '';
        if (e.tagName == 'SELECT' || e.type == 'checkbox') e.style.pointerEvents = lock && v ? 'none' : '';
    }
}
/* yyyyMMdd in the owner question's date format (as Utils.convertToCorrectDateFormat: m is M, yy is yyyy). */
function kycFormatDate(raw, format) {
    if (!format || !/^\d{8}$/.test(raw)) return raw;
    return format.replace(/y+/i, raw.substring(0, 4)).replace(/m+/i, raw.substring(4, 6)).replace(/d+/i, raw.substring(6, 8));
}
function kycFillCountries() {
    var list = document.querySelector('select.kyccountrylist');
    var sels = document.querySelectorAll('select.kycbocountry');
    for (var i = 0; list && i < sels.length; i++) {
        if (sels[i].options.length == 0) {
            sels[i].innerHTML = list.innerHTML;
            sels[i].value = sels[i].getAttribute('data-value') || '';
        }
    }
}

/* The customer number takes only the characters the page allows (data-custnr-chars, kyc.custnr.characters). */
function kycCustNrChars(input) {
    var allowed = input.form.getAttribute('data-custnr-chars') || '';
    var keep = function (s) { return s.split('').filter(function (c) { return allowed.indexOf(c) >= 0; }).join(''); };
    var v = keep(input.value);
    if (v == input.value) return;
    /* the caret stays where the refused character would have gone */
    var caret = keep(input.value.substring(0, input.selectionStart)).length;
    input.value = v;
    input.setSelectionRange(caret, caret);
}

function kycSign(id) {
    document.getElementById(id).value = kycAjax('ajax/digitalSignature.jsp').replace(/^\s+|\s+$/g, '');
}

/* Search: customer numbers as the user types, result pages, picking a customer. */
function kycAutocomplete(input, reminder) {
    if (input.value.length < 2) return;
    var list = document.getElementById('kycCustNrList');
    try {
        var nrs = JSON.parse(kycAjax('ajax/autocomplete.jsp?isReminder=' + reminder + '&term=' + encodeURIComponent(input.value)));
        list.innerHTML = '';
        for (var i = 0; i < nrs.length; i++) {
            var o = document.createElement('option');
            o.value = nrs[i];
            list.appendChild(o);
        }
    } catch (e) { }
}
function kycSelectionPage(link, query) {
    var block = link.closest('.kycblock');
    var box = link.closest('.kycselection');
    /* the reminder list's page links send the dates its search sent (kycReminderSearch) */
    var dates = link.closest('[data-dates]');
    /* the search values one per line (edit.st getCustomerSelectionBlock), each sent as typed */
    var values = block.getAttribute('data-query').split('\n').map(function (p) {
        var eq = p.indexOf('=') + 1, v = p.substring(eq);
        return p.substring(0, eq) + encodeURIComponent(v == 'null' ? '' : v);
    });
    var html = kycAjax('ajax/customerSelection.jsp', query + '&' + values.join('&') + (dates ? dates.getAttribute('data-dates') : ''));
    var whole = html.indexOf('kycselection') >= 0, page = html.indexOf('<table class="customers"') >= 0;
    /* each answer brings the too-many-hits warning again (CustomerSelectionDialog): the earlier one goes */
    if (whole || page) {
        var old = box.querySelectorAll('.warning');
        for (var i = 0; i < old.length; i++) old[i].parentNode.removeChild(old[i]);
        while (box.nextElementSibling && box.nextElementSibling.className == 'warning') box.parentNode.removeChild(box.nextElementSibling);
    }
    /* a page link answers with its table only, first/previous/next/last with the whole block; else the table stays */
    if (whole) box.outerHTML = html;
    else if (page) box.querySelector('table.customers').outerHTML = html;
    return false;
}
/* the customer opens on the page the search was made on (read only, delete, change number), else for editing */
function kycPickCustomer(custNr, formId) {
    var page = /(readOnlyCust|deleteCust|changeCustNr)\.jsp$/.exec(window.location.pathname);
    window.location.href = (page ? page[0] : 'editCustQuest.jsp') + '?iRequest=true&searchAction=true&searchCustNr='
        + encodeURIComponent(custNr) + '&filterFormular=' + formId;
    return false;
}
function kycShowResult(box, html) {
    box.innerHTML = html.replace(/^\s+|\s+$/g, '') == 'null' ? '-' : html;
}
var kycFirstPage = 'maxResult=10&customerSize=0&clickedLink=0&offset=0&linkNumber=1&pageNumber=1&searchFrame=true';
function kycSearchFrame(id) {
    var frame = document.getElementById('kycSearchFrame' + id);
    var db = frame.querySelector('.sfDb').value;
    var bvd = function (c) { var e = frame.querySelector(c); return encodeURIComponent(e ? e.value : ''); };
    /* 3 = the BvD lookups stored for this questionnaire's customerId */
    var custNr = db == '3' ? frame.closest('form').elements['customerId'].value : frame.querySelector('.sfCustNr').value;
    var lastName = frame.closest('form').querySelector('[data-lastnamequest]');
    kycShowResult(frame.querySelector('.sfResult'), kycAjax('ajax/customerSelection.jsp?' + kycFirstPage
        + '&formId=' + id + '&searchInDB=' + db
        + '&lastNameQuestId=' + (lastName ? lastName.getAttribute('data-lastnamequest') : '')
        + '&searchCustNr=' + encodeURIComponent(custNr)
        + '&searchLastname=' + encodeURIComponent(frame.querySelector('.sfLastname').value)
        + '&searchBvdId=' + bvd('.sfBvdId') + '&searchBvdCountry=' + bvd('.sfBvdCountry') + '&searchBvdCity=' + bvd('.sfBvdCity')));
}
/* BvD hit: merge the company's data into this questionnaire (mergeForm.jsp stores the lookup) */
function kycBvdImport(link, bvdId) {
    var f = link.closest('form');
    window.location.href = 'mergeForm.jsp?iRequest=true&fromFormId=BVD&selectedCustomerId=' + encodeURIComponent(bvdId)
        + '&currentFormId=' + encodeURIComponent(f.elements['formhidden'].value)
        + '&formCustomerNr=' + encodeURIComponent(f.elements['custnr'].value.replace(/\s+$/, ''))
        + '&searchFrameCustomerId=' + encodeURIComponent(f.elements['customerId'].value)
        + '&editCustomer=' + (window.location.pathname.indexOf('editCustQuest.jsp') >= 0 || f.elements['custnr'].readOnly);
    return false;
}
function kycReminderSearch(f) {
    var agent = f.elements['agent'] ? f.elements['agent'].value : '';
    /* the reminder dates are compared as stored (yyyyMMdd); they are typed in the format of their placeholder */
    var date = function (name) { return encodeURIComponent(kycParseDate(f.elements[name].value, f.elements[name].placeholder)); };
    var box = f.querySelector('.sfResult');
    box.setAttribute('data-dates', '&reminderDateFrom=' + date('reminderDateFrom') + '&reminderDateTo=' + date('reminderDateTo'));
    kycShowResult(box, kycAjax('ajax/customerSelection.jsp?' + kycFirstPage
        + '&formId=0&searchInDB=4&isReminder=true'
        + '&searchCustNr=' + encodeURIComponent(f.elements['searchCustNr'].value)
        + '&searchLastname=' + encodeURIComponent(agent)
        + '&searchBvdId=' + encodeURIComponent(f.elements['risk'].value)
        + box.getAttribute('data-dates')));
    return false;
}

/* Print: the check result shown on the page (formelement.st getKYCCheckResponse, data-print) goes with
   the post under the names server/PrintDocumentFilter reads; list entries numbered in their order. */
function kycPrintResult(f) {
    var old = f.querySelectorAll('input.kycprint'), shown = document.querySelectorAll('.kyccheck [data-print]'), i;
    for (i = 0; i < old.length; i++) old[i].parentNode.removeChild(old[i]);
    for (i = 0; i < shown.length; i++) {
        var e = shown[i], input = document.createElement('input');
        input.type = 'hidden';
        input.className = 'kycprint';
        input.name = e.getAttribute('data-print') + (e.tagName == 'LI' ? ('00' + i).slice(-3) : '');
        input.value = e.getAttribute('data-value') || e.textContent.trim();
        if (input.value) f.appendChild(input);
    }
}

/* A ticked third-party report runs for this customer (/thirdPartyReport); its file opens in a new window. */
function kycThirdPartyReport(e) {
    var box = e.target;
    if (box.name != 'thirdPartyReport' || !box.checked) return;
    window.open('thirdPartyReport?reportNameInput=' + encodeURIComponent(box.value)
        + '&reportCustNo=' + encodeURIComponent(box.form.elements['custnr'].value.trim()));
}

window.addEventListener('load', function() {
    /* text answers come with "+" written as %2b (kyc.keep.plus) */
    var texts = document.querySelectorAll('input.kyctext');
    for (var i = 0; i < texts.length; i++) texts[i].value = texts[i].value.replace(/%2b/gi, '+');
    var disabled = document.querySelectorAll('input.kycdisabled');
    for (var j = 0; j < disabled.length; j++) {
        var e = document.getElementById(disabled[j].value);
        if (e) e.readOnly = true;
    }
    kycFillCountries();
    var bos = document.querySelectorAll('table.bo');
    for (var b = 0; b < bos.length; b++) kycBoTable(bos[b]);
    var trees = document.querySelectorAll('div.kycwkftree');
    for (var t = 0; t < trees.length; t++) kycWorkflowTree(trees[t]);
    var frames = document.querySelectorAll('details.searchframe');
    for (var m = 0; m < frames.length; m++) {
        if (frames[m].getAttribute('data-alt') == '3') continue;
        var b = frames[m].querySelectorAll('.sfBvd');
        for (var n = 0; n < b.length; n++) b[n].parentNode.removeChild(b[n]);
    }
    var sels = document.querySelectorAll('select.kycselect');
    for (var k = 0; k < sels.length; k++) sels[k].value = sels[k].getAttribute('data-value');
    kycRunRules();
    document.addEventListener('change', kycRunRules);
    document.addEventListener('change', kycThirdPartyReport);
});
