/* Form designer (designer/create.jsp, edit.jsp): add, move and remove questions, and fill the
   lists (comparison objects, reference lists, options, countries) from the ajax fragments. */
var designer = {
    ajax: function (page, params, done) {
        var req = new XMLHttpRequest();
        req.open('GET', '../ajax/' + page + '?ajaxEnabled=true&' + params);
        req.onload = function () { if (req.status === 200) { done(req.responseText); } };
        req.send();
    },

    blocks: function () {
        return document.querySelectorAll('#questions fieldset.question');
    },

    /* sort orders follow the order on the page (DesignerUtils keys the questions by them) */
    renumber: function () {
        var b = designer.blocks();
        for (var i = 0; i < b.length; i++) {
            b[i].querySelector('input.sortOrder').value = i + 1;
        }
    },

    /* the new question gets the next free question id of the page */
    add: function (type) {
        var next = 1, b = designer.blocks();
        for (var i = 0; i < b.length; i++) {
            next = Math.max(next, parseInt(b[i].getAttribute('data-id'), 10) + 1);
        }
        var removed = document.querySelectorAll('input.deleted');
        for (var j = 0; j < removed.length; j++) {
            next = Math.max(next, parseInt(removed[j].getAttribute('data-id'), 10) + 1);
        }
        designer.ajax('getNewElement.jsp', 'type=' + encodeURIComponent(type) + '&questionNumber=' + next,
            function (html) {
                var box = document.createElement('div');
                box.innerHTML = html;
                var block = box.querySelector('fieldset.question');
                document.getElementById('questions').appendChild(block);
                designer.renumber();
                designer.init(block);
                block.querySelector('input[name$="_name"]').focus();
            });
    },

    move: function (button, step) {
        var block = button.closest('fieldset.question');
        var other = step < 0 ? block.previousElementSibling : block.nextElementSibling;
        if (other && other.matches('fieldset.question')) {
            block.parentNode.insertBefore(block, step < 0 ? other : other.nextElementSibling);
            designer.renumber();
        }
    },

    /* removed stored questions are posted as question<id>_deleted */
    remove: function (button) {
        var block = button.closest('fieldset.question');
        var id = block.getAttribute('data-id');
        var mark = document.createElement('input');
        mark.type = 'hidden';
        mark.name = 'question' + id + '_deleted';
        mark.value = 'true';
        mark.className = 'deleted';
        mark.setAttribute('data-id', id);
        block.parentNode.parentNode.appendChild(mark);
        block.parentNode.removeChild(block);
        designer.renumber();
    },

    /* options of the chosen reference list as choices for the default value */
    loadOptions: function (select) {
        var block = select.closest('fieldset.question');
        var def = block.querySelector('select[data-default]');
        if (!def || !select.value) { return; }
        designer.ajax('getRefLists.jsp', 'values=true&combobox=true&list=' + encodeURIComponent(select.value)
            + '&defValue=' + encodeURIComponent(def.getAttribute('data-default')),
            function (html) { def.innerHTML = '<option value="0"></option>' + html; });
    },

    init: function (root) {
        var i, s;
        var values = root.querySelectorAll('select[data-value]');
        for (i = 0; i < values.length; i++) {
            if (values[i].getAttribute('data-value')) { values[i].value = values[i].getAttribute('data-value'); }
        }
        var comps = root.querySelectorAll('select[data-compobj]');
        for (i = 0; i < comps.length; i++) {
            (function (sel) {
                designer.ajax('getCompObjects.jsp', 'type=' + encodeURIComponent(sel.getAttribute('data-compobj'))
                    + '&currentValue=' + encodeURIComponent(sel.getAttribute('data-current')),
                    function (html) { sel.innerHTML = '<option value="-1"></option>' + html; });
            })(comps[i]);
        }
        var lists = root.querySelectorAll('select[data-reflist]');
        for (i = 0; i < lists.length; i++) {
            (function (sel) {
                designer.ajax('getRefLists.jsp', 'maxEntryLength=255&currentList=' + encodeURIComponent(sel.getAttribute('data-reflist')),
                    function (html) {
                        sel.innerHTML = '<option value=""></option>' + html;
                        designer.loadOptions(sel);
                    });
            })(lists[i]);
        }
        /* BvD line id of a question: the KYC_BVD_MAIN fields (labels are fetched from BvD once) */
        var bvds = root.querySelectorAll('select[data-bvd]');
        for (i = 0; i < bvds.length; i++) {
            (function (sel) {
                designer.ajax('getBvdList.jsp', '', function (html) {
                    sel.innerHTML = '<option value=""></option>' + html;
                    sel.value = sel.getAttribute('data-bvd');
                });
            })(bvds[i]);
        }
        var countries = root.querySelectorAll('select[data-countries]');
        for (i = 0; i < countries.length; i++) {
            (function (sel) {
                designer.ajax('getCountries.jsp', 'select=true&selVal=' + encodeURIComponent(sel.getAttribute('data-countries')),
                    function (html) { sel.innerHTML = '<option value="-1"></option>' + html; });
            })(countries[i]);
        }
    },

    beforeSubmit: function (form) {
        designer.renumber();
        /* the ticked owner fields (admin.st getBoFieldList), read by AdminForm */
        var fields = form.querySelectorAll('.bofields input:checked'), names = [];
        for (var i = 0; i < fields.length; i++) { names.push(fields[i].value); }
        form.elements['boFieldSelection'].value = names.join(',');
        return true;
    }
};
designer.init(document);
