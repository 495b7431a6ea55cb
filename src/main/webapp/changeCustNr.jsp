<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Change customer number: search, then the questionnaire with the number field open (button changebutton). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title><script src="js/customer.js"></script></head>
<body>
<%@ include file="/WEB-INF/jspf/frame.jspf"%>
<div id="content">
<kyc:customerAction callerSite="2"/>
</div>
</body>
</html>
