<%@ page contentType="text/html;charset=gb2312" %>
<%@ page import="java.sql.PreparedStatement" %>
<%@ page import="java.sql.ResultSet" %>
<%@ page import="com.ijipin.database.DataConn" %>
<%@ page import="com.ijipin.system.UserInfor" %>
<%@ page import="com.ijipin.tool.Convert" %>
<%@ page import="com.ijipin.tool.Message" %>
<%
	String DLM     = Convert.toGBK(request.getParameter("DLM"));
	String MM      = Convert.toGBK(request.getParameter("MM"));
	String message = "";

	if (request.getParameter("DLM") != null)
		{
		if (DLM.equals("") || MM.equals(""))
			{
			message = "请输入登录名和密码！";
			}
		else
			{
			DataConn conn = new DataConn();
			try
				{
				PreparedStatement ps = conn.getConnection().prepareStatement("SELECT YGID, PFLJ FROM YG WHERE DLM=? AND MM=?");
				ps.setString(1, DLM);
				ps.setString(2, MM);
				ResultSet rs = ps.executeQuery();
				if (rs.next())
					{
					UserInfor userInfor = new UserInfor();
					userInfor.setYGID(rs.getInt("YGID"));
					userInfor.setPFLJ(rs.getString("PFLJ"));
					session.setAttribute("UserInfor", userInfor);
					response.sendRedirect("position_list.jsp");
					return;
					}
				message = "登录名或密码错误！";
				}
			finally
				{
				conn.close();
				}
			}
		}
%>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=gb2312">
<title><%=Message.COMPANY_NAME%></title>
</head>
<body>
<form name="formLogin" action="login.jsp" method="post">
<table align="center" border="0" cellpadding="3" cellspacing="0">
  <tr><td colspan="2" align="center"><b><%=Message.COMPANY_NAME%></b></td></tr>
  <tr><td colspan="2" align="center"><font color="red"><%=message%></font></td></tr>
  <tr><td>登录名</td><td><input type="text" name="DLM" maxlength="20"></td></tr>
  <tr><td>密码</td><td><input type="password" name="MM" maxlength="20"></td></tr>
  <tr><td colspan="2" align="center"><input type="submit" value="登录"></td></tr>
</table>
</form>
</body>
</html>
