<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Edit a form (selectedForm), or the two submits of the designer (formAction add/edit: check and
     show, then save with sessionId); backButton goes back from the check to the edited form. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<c:if test="${not empty param.backButton}"><c:set var="backButton" value="true" scope="page"/></c:if>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body>
<%@ include file="/WEB-INF/jspf/designer.jspf"%>
<div id="content">
<kyc:initSelectedForm formID="${param.selectedForm}"/>
<kyc:adminForm formId="${param.selectedForm}"/>
</div>
</body>
</html>
