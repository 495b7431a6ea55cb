<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Edit customer data: search, then the questionnaire; saving and checking post the answers (formhidden) back here. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title><script src="js/customer.js"></script></head>
<body>
<%@ include file="/WEB-INF/jspf/frame.jspf"%>
<div id="content">
<kyc:initSelectedForm formID="#{formhidden}"/>
<kyc:customerAction callerSite="1"/>
</div>
</body>
</html>
