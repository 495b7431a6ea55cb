<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- New customer: the questionnaire of the form in parameter selectedForm; it posts to editCustQuest.jsp (save, check). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title><script src="js/customer.js"></script></head>
<body>
<%@ include file="/WEB-INF/jspf/frame.jspf"%>
<div id="content">
<kyc:initSelectedForm formID="#{formhidden}"/>
<kyc:customerAction callerSite="0" render="true"/>
</div>
</body>
</html>
