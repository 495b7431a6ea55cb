<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Start page of the form designer: lists of the forms to edit (kyc:index, designer section;
     inactive ones in the menu), approve and delete. Leaving a preview ends here, so the temporary
     preview form is removed. The menu's "Reminders" (util.st getReminderCust, a link relative to
     the page) arrives here as index.jsp?reminder=true and goes on to the reminder list. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<kyc:deletePreviewForm/>
<c:if test="${param.reminder == 'true'}"><c:redirect url="/index.jsp?reminder=true"/></c:if>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body>
<%@ include file="/WEB-INF/jspf/designer.jspf"%>
<div id="content">
<kyc:index designer="true"/>
<h2>${sironkyc.strings.menue_checkForm}</h2>
<ul><kyc:listForms adminLinks="true" showUncheckedOnly="true" designer="true" action="check"/></ul>
<h2>${sironkyc.strings.menue_deleteForm}</h2>
<ul><kyc:listForms adminLinks="true" showInactive="true" designer="true" action="delete"/></ul>
<p><a href="create.jsp">${sironkyc.strings.menue_createForm}</a></p>
</div>
</body>
</html>
