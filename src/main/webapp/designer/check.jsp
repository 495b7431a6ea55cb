<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Four-eyes approval: stored and changed version side by side, allow or deny. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body>
<%@ include file="/WEB-INF/jspf/designer.jspf"%>
<div id="content">
<kyc:adminCheckForm formId="${param.selectedForm}"/>
</div>
</body>
</html>
