<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- New form: header, the last-name question and the toolbox; posts to edit.jsp (formAction=add). --%>
<kyc:deletePreviewForm/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body>
<%@ include file="/WEB-INF/jspf/designer.jspf"%>
<div id="content">
<kyc:createForm/>
</div>
</body>
</html>
