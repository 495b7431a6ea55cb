<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Delete a form (selectedForm); the second submit carries formAction=delete. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body>
<%@ include file="/WEB-INF/jspf/designer.jspf"%>
<div id="content">
<kyc:initSelectedForm formID="${param.selectedForm}"/>
<kyc:deleteForm formId="${param.selectedForm}"/>
</div>
</body>
</html>
