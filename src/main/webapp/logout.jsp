<%@ page contentType="text/html;charset=gb2312" %>
<%
	session.invalidate();
	response.sendRedirect(request.getContextPath() + "/login.jsp");
%>
