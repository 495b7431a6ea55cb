<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%><kyc:kyc/>
<%-- Preview of the form being designed (posted from create.jsp/edit.jsp into a new window). A new
     form is stored for it under a negative id, removed again by designer/index.jsp or create.jsp. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title><script src="${context}/js/customer.js"></script></head>
<body>
<div id="content">
<kyc:previewForm/>
</div>
</body>
</html>
