<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" isErrorPage="true"%>
<%-- Error page of the login filter (init parameter errorJsp): the exception is in request
     attribute javax.servlet.jsp.jspException. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<fmt:setBundle basename="com.teldemex.sironkyc.messages.UIStrings"/>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><fmt:message key="error_title"/></title></head>
<body>
<h1><fmt:message key="error_title"/></h1>
<p><c:out value="${pageContext.exception}"/></p>
<p><a href="${context}/index.jsp"><fmt:message key="error_back"/></a></p>
</body>
</html>
