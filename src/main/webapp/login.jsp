<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"%>
<%-- Sign-in page of the login filter (tblogin LoginFilter): it takes the POST of this form and
     sends failures back here with error=invalid or error=system. --%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c"%>
<%@ taglib uri="http://java.sun.com/jsp/jstl/fmt" prefix="fmt"%>
<%@ taglib uri="/sironkyc" prefix="kyc"%>
<fmt:setBundle basename="com.teldemex.sironkyc.messages.UIStrings"/>
<c:set var="multidb"><kyc:property key="gwgconnect.multidb" defaultValue="false"/></c:set>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><fmt:message key="login_title"/></title></head>
<body>
<h1><fmt:message key="login_title"/></h1>
<c:if test="${param.error == 'invalid'}"><p class="error"><fmt:message key="login_error_invalid"/></p></c:if>
<c:if test="${param.error == 'system'}"><p class="error"><fmt:message key="login_error_system"/></p></c:if>
<form method="post" action="${context}/login.jsp">
<c:if test="${multidb == 'true'}"><p><label><fmt:message key="login_client"/> <input name="client"></label></p></c:if>
<p><label><fmt:message key="login_user"/> <input name="user" autofocus></label></p>
<p><label><fmt:message key="login_password"/> <input type="password" name="password"></label></p>
<p><button type="submit"><fmt:message key="login_submit"/></button></p>
</form>
</body>
</html>
