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

    /* removed stored questions are posted as question<id>_deleted; the other questions' conditions
       on it go with it */
    remove: function (button) {
        var block = button.closest('fieldset.question');
        var id = block.getAttribute('data-id'), src = designer.field(block, 'oldSortOrder').value;
        var b = designer.blocks();
        for (var i = 0; i < b.length; i++) {
            var lis = b[i] === block ? [] : b[i].querySelectorAll('.conditions li'), gone = false;
            for (var j = 0; j < lis.length; j++) {
                var c = lis[j].querySelector('input').value.split(',');
                if (c[0] === src && !designer.restrictions[c[4]]) {
                    lis[j].parentNode.removeChild(lis[j]);
                    gone = true;
                }
            }
            if (gone) { designer.regroup(b[i]); }
        }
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

    /* Conditions of a question (util/DesignerUtils.addReferences): question<id>_dependencies
       "source old sort order,group,and/or in the group,operation,type,value,ref list" (a comma in
       the value as _-#), question<id>_bindings "group,and/or between the groups"; the first
       condition of a group and group 1 carry NON. A user restriction takes the question itself as
       its source; its operations are un/nun, ut/nut, oe/noe, pi/npi (util/Symbols). */
    restrictions: { restrictionUserName: ['un', 'allUser'], restrictionUserType: ['ut', 'allRoles'],
        restrictionOE: ['oe', 'allOes'], restrictionBranch: ['pi', 'allBranches'] },
    sourceTypes: ['checkbox', 'combobox', 'country', 'date', 'radiobox', 'text', 'numeric', 'BO', 'file',
        'signature', 'formlink', 'formresult'],

    field: function (block, part) {
        return block.querySelector('[name="question' + block.getAttribute('data-id') + '_' + part + '"]');
    },

    conditions: function (block) {
        var list = [], inputs = block.querySelectorAll('input[name$="_dependencies"]');
        for (var i = 0; i < inputs.length; i++) { list.push(inputs[i].value.split(',')); }
        return list;
    },

    /* the question block of a source (its old sort order) */
    source: function (src) {
        var b = designer.blocks();
        for (var i = 0; i < b.length; i++) {
            if (designer.field(b[i], 'oldSortOrder').value === src) { return b[i]; }
        }
        return null;
    },

    binding: function (block, group, op) {
        var bind = document.createElement('input');
        bind.type = 'hidden';
        bind.name = 'question' + block.getAttribute('data-id') + '_bindings';
        bind.value = group + ',' + op;
        block.querySelector('.conditions').appendChild(bind);
    },

    /* the choices of a value: options, countries, yes/no, risk classes, users, roles, OEs, branches */
    values: function (block, src, type, done) {
        var box = block.querySelector('.conditions'), source = designer.source(src);
        var yesNo = function (y, n) {
            done('<option value="' + y + '">' + box.getAttribute('data-yes') + '</option><option value="' + n + '">'
                + box.getAttribute('data-no') + '</option>');
        };
        if (designer.restrictions[type]) {
            designer.ajax('userManagement.jsp', '', function (json) {
                var names = [].concat.apply([], JSON.parse(json)[designer.restrictions[type][1]] || []), html = '';
                for (var j = 0; j < names.length; j++) {
                    var n = String(names[j]).split('#');
                    html += '<option value="' + (n[1] || n[0]) + '">' + n[0] + '</option>';
                }
                done(html);
            });
        } else if ((type === 'combobox' || type === 'radiobox') && source) {
            designer.ajax('getRefLists.jsp', 'values=true&combobox=true&defValue=&list='
                + encodeURIComponent(designer.field(source, 'refList').value), done);
        } else if (type === 'country') {
            designer.ajax('getCountries.jsp', 'select=true&selVal=', done);
        } else if (type === 'formresult') {
            designer.ajax('getTBRiklas.jsp', 'questionId=&selVal=', function (html) {
                done(html.replace(/<\/?select[^>]*>/g, ''));
            });
        } else if (type === 'checkbox' || type === 'BO' || type === 'signature') {
            yesNo('J', 'N');
        } else if (type === 'formlink') {
            yesNo('yes', 'no');
        } else {
            done(null);
        }
    },

    /* a condition as text: group, and/or, source, operation, value */
    describe: function (li) {
        var block = li.closest('fieldset.question'), row = block.querySelector('.newCondition');
        var c = li.querySelector('input').value.split(','), type = c[4], source = designer.source(c[0]);
        var text = function (sel, value) {
            var o = row.querySelector(sel + ' option[value="' + value + '"]');
            return o ? o.textContent : value;
        };
        var r = row.querySelector('.condSource option.r[data-type="' + type + '"]');
        source = r ? r.textContent : source ? designer.field(source, 'name').value || type : c[0];
        var op = designer.restrictions[type] ? (c[3].length === 3 ? 'not' : 'is') : c[3];
        var bind = block.querySelector('input[name$="_bindings"][value^="' + c[1] + ',"]');
        var join = c[2] !== 'NON' ? c[2] : (c[1] !== '1' && bind ? bind.value.split(',')[1] : '');
        join = join ? text('.condJoin', join) + ' ' : '';
        designer.values(block, c[0], type, function (html) {
            var value = c[5].replace(/_-#/g, ',');
            if (html !== null) {
                var box = document.createElement('select');
                box.innerHTML = html;
                for (var k = 0; k < box.options.length; k++) {
                    if (box.options[k].value === value) { value = box.options[k].text; }
                }
            }
            li.querySelector('span').textContent = '(' + c[1] + ') ' + join + source + ' '
                + text('.condOp', op) + ' ' + value;
        });
    },

    /* opens the line for a new condition: the groups and the form's questions as sources */
    newCondition: function (button) {
        var block = button.closest('fieldset.question'), row = block.querySelector('.newCondition');
        var groups = row.querySelector('.condGroup'), last = 0, c = designer.conditions(block), i;
        for (i = 0; i < c.length; i++) { last = Math.max(last, parseInt(c[i][1], 10)); }
        groups.innerHTML = '';
        for (i = 1; i <= last + 1; i++) { groups.add(new Option(i, i)); }
        groups.value = Math.max(last, 1);
        var sources = row.querySelector('.condSource'), own = designer.field(block, 'oldSortOrder').value;
        var old = sources.querySelectorAll('option.q');
        for (i = 0; i < old.length; i++) { sources.removeChild(old[i]); }
        var b = designer.blocks();
        for (i = b.length - 1; i >= 0; i--) {
            var type = designer.field(b[i], 'type').value;
            if (b[i] !== block && designer.sourceTypes.indexOf(type) >= 0) {
                var o = new Option(designer.field(b[i], 'name').value || type, designer.field(b[i], 'oldSortOrder').value);
                o.className = 'q';
                o.setAttribute('data-type', type);
                sources.insertBefore(o, sources.options[1]);
            }
        }
        var r = sources.querySelectorAll('option.r');
        for (i = 0; i < r.length; i++) { r[i].value = own; }
        sources.value = '';
        designer.sourceChanged(sources);
        row.hidden = false;
    },

    /* operations and values that fit the chosen source */
    sourceChanged: function (sources) {
        var row = sources.closest('.newCondition'), block = row.closest('fieldset.question');
        var o = sources.options[sources.selectedIndex], type = o.getAttribute('data-type') || '';
        var restriction = !!designer.restrictions[type];
        var ops = row.querySelector('.condOp').options;
        for (var i = 0; i < ops.length; i++) { ops[i].hidden = (ops[i].className === 'r') !== restriction; }
        row.querySelector('.condOp').value = restriction ? 'is' : 'eq';
        var choice = row.querySelector('.condChoice'), text = row.querySelector('.condText');
        choice.hidden = true;
        text.hidden = false;
        designer.values(block, sources.value, type, function (html) {
            if (html === null) { return; }
            choice.innerHTML = html;
            choice.hidden = false;
            text.hidden = true;
        });
    },

    /* takes the new condition into the list */
    addCondition: function (button) {
        var row = button.closest('.newCondition'), block = row.closest('fieldset.question');
        var sources = row.querySelector('.condSource'), o = sources.options[sources.selectedIndex];
        if (!sources.value) { return; }
        var type = o.getAttribute('data-type'), group = row.querySelector('.condGroup').value;
        var join = row.querySelector('.condJoin').value, op = row.querySelector('.condOp').value;
        var choice = row.querySelector('.condChoice');
        var value = choice.hidden ? row.querySelector('.condText').value : choice.value;
        var inGroup = designer.conditions(block).filter(function (c) { return c[1] === group; }).length > 0;
        if (designer.restrictions[type]) {
            op = (op === 'not' ? 'n' : '') + designer.restrictions[type][0];
        }
        var source = designer.source(sources.value), refList = '';
        if (source && (type === 'date' || type === 'combobox' || type === 'radiobox')) {
            refList = designer.field(source, type === 'date' ? 'dateFormat' : 'refList').value;
        }
        var li = document.createElement('li');
        li.innerHTML = '<input type="hidden"> <span></span> <button type="button" onclick="designer.removeCondition(this)">'
            + block.querySelector('.conditions').getAttribute('data-remove') + '</button>';
        li.querySelector('input').name = 'question' + block.getAttribute('data-id') + '_dependencies';
        li.querySelector('input').value = [sources.value, group, inGroup ? join : 'NON', op, type,
            value.replace(/,/g, '_-#'), refList].join(',');
        block.querySelector('.conditions ul').appendChild(li);
        if (!block.querySelector('input[name$="_bindings"][value^="' + group + ',"]')) {
            designer.binding(block, group, group === '1' ? 'NON' : join);
        }
        designer.describe(li);
        row.hidden = true;
    },

    removeCondition: function (button) {
        var block = button.closest('fieldset.question'), li = button.closest('li');
        li.parentNode.removeChild(li);
        designer.regroup(block);
    },

    /* after a removed condition the groups are numbered 1, 2, ... again and each starts with NON */
    regroup: function (block) {
        var inputs = block.querySelectorAll('input[name$="_dependencies"]'), binds = block.querySelectorAll('input[name$="_bindings"]');
        var ops = {}, groups = [], i;
        for (i = 0; i < binds.length; i++) { ops[binds[i].value.split(',')[0]] = binds[i].value.split(',')[1]; }
        for (i = 0; i < inputs.length; i++) {
            var g = inputs[i].value.split(',')[1];
            if (groups.indexOf(g) < 0) { groups.push(g); }
        }
        groups.sort(function (x, y) { return x - y; });
        for (i = 0; i < binds.length; i++) { binds[i].parentNode.removeChild(binds[i]); }
        for (var n = 0; n < groups.length; n++) {
            var first = null, hasNon = false;
            for (i = 0; i < inputs.length; i++) {
                var c = inputs[i].value.split(',');
                if (c[1] !== groups[n]) { continue; }
                first = first || inputs[i];
                hasNon = hasNon || c[2] === 'NON';
                c[1] = String(n + 1);
                inputs[i].value = c.join(',');
            }
            if (!hasNon) {
                c = first.value.split(',');
                c[2] = 'NON';
                first.value = c.join(',');
            }
            designer.binding(block, n + 1, n === 0 ? 'NON' : ops[groups[n]] || 'and');
        }
        var lis = block.querySelectorAll('.conditions li');
        for (i = 0; i < lis.length; i++) { designer.describe(lis[i]); }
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
        var conditions = root.querySelectorAll('.conditions li');
        for (i = 0; i < conditions.length; i++) { designer.describe(conditions[i]); }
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
