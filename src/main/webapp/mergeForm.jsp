<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- A form filled with merged data: an AML customer's master data (fromFormId=GWG), a BvD record (BVD)
     or the shared answers of another workflow form (postFix given, fromFormId = that form's id). --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title><script src="js/customer.js"></script></head>
<body>
<%@ include file="/WEB-INF/jspf/frame.jspf"%>
<div id="content">
<kyc:mergeForm/>
</div>
</body>
</html>
