<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body>
<%@ include file="/WEB-INF/jspf/frame.jspf"%>
<div id="content"><kyc:index designer="false"/><c:if test="${param.reminder == 'true'}"><kyc:reminderCust/></c:if></div>
</body>
</html>
