<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%-- Target of AjaxDisabledFilter for /ajax/ requests without ajaxEnabled=true. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<fmt:setBundle basename="com.teldemex.sironkyc.messages.UIStrings"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SironKYC</title></head>
<body><p><fmt:message key="ajax_forbidden"/></p></body>
</html>
