/*
 * Serves a paged, searchable list of positions for a signed-in user and writes it as a gb2312 HTML
 * page. A request without a user in the session, or with YGID 0, is redirected to logout.jsp.
 * Otherwise a bar id is taken from the request or from the session, and that bar is loaded and
 * stored back in the session. Next the search and paging parameters become a WHERE clause and a
 * page number for a Position query. Its rows are written between two identical pager forms, and a
 * hidden formPage form carries the search state to the add, update and delete pages.
 */
package org.apache.jsp;

import com.ijipin.database.DataBase;
import com.ijipin.database.DataConn;
import com.ijipin.database.PageInfor;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Position;
import com.ijipin.system.PositionInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.util.Iterator;

/**
 * Request handler for the position list; all per-request state lives in locals of _jspService, and
 * the only static field is the one-time init flag.
 */
public class position_0005flist$jsp extends org.apache.jasper.runtime.HttpJspBase

{

    
    /**
     * Set to true once _jspx_init has run; it is read in _jspService before and inside a lock on
     * this instance.
     */
    private static boolean _jspx_inited = false;

    
    /**
     * Has an empty body, so the one-time init step in _jspService only flips the flag.
     */
    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Replaces the five HTML-special characters with entities so request text can be echoed inside
     * attribute values and cells. For example "a<b'c" becomes "a&lt;b&#39;c", and null becomes the
     * empty string.
     */
    private static String escapeHtml(String value) {
        if (value == null) return "";
        // Sized to the input length, since the output is at least that long.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                // Every other character, non-ASCII ones included, is copied unchanged.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    
    /**
     * Handles one request from start to finish: it checks the session user, resolves the bar, runs
     * the position query and writes the page. Any Throwable, including a NumberFormatException
     * from parsing second_barid, goes to the page context's error handling.
     */
    public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse  response)
        throws java.io.IOException, javax.servlet.ServletException {
        	
        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.jsp.JspWriter out = null;
        // Declared outside the try so the finally block can close whichever connection is open
        // when an exception escapes.
        com.ijipin.database.DataConn conn = null;
        
        try {	
            // The flag is checked once without the lock and once inside it, so that concurrent
            // first requests call _jspx_init at most once between them.
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  	_jspx_init();
                  	_jspx_inited = true;
              	}
              }
            }
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            
            // Set before the page context hands out its writer, so the output uses the gb2312
            // charset declared in the meta tag.
            response.setContentType("text/html;charset=gb2312");
            // Opens the page context with a session, an 8192-character buffer and auto-flush; the
            // buffer is what lets the error path clear partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

        out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
 

	// Bar and right state for the selected bar; it is filled only when a non-zero bar id is
	// resolved.
	boolean hasRight    = false;
	Bar bar;
	BarInfor barInfor;
	Right right;

    // current user and application context path
    UserInfor userInfor = (UserInfor) session.getAttribute("UserInfor");
    String root = request.getContextPath();
   	
    // The whole page body lives in the else branch, so after the redirect nothing else is written.
    if (userInfor==null || userInfor.getYGID()==0)
    	{
    	response.sendRedirect(root + "/logout.jsp");
    	}
    else
    	{
		// The bar id comes from the second_barid parameter; a value that does not parse as an int
		// throws and ends in the outer catch.
		int barID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
		BarInfor sessionBarInfor = (BarInfor) session.getAttribute("BarInfor");
	    // fall back to the bar kept in the session when no bar id was passed
	    if (sessionBarInfor==null || sessionBarInfor.getLMID()==0 || sessionBarInfor.getLMID()!=barID || barID==0)
	    	{
	    	// Only a bar id of 0 is replaced, and only by a session bar with a non-zero LMID. For
	    	// example, no bar in the request and a session bar with LMID 7 give barID 7, while an
	    	// explicit id of 5 is kept even if the session holds 7.
	    	if (sessionBarInfor!=null && sessionBarInfor.getLMID()!=0 && barID==0)
	    		barID = sessionBarInfor.getLMID();
			}
		// With a bar id still 0, no bar is loaded and the session entry is left as it was.
		if (barID!=0)
			{
			// A short-lived connection for the bar and right lookups; it is closed at the end of
			// this block, before the list query opens its own.
			conn = new DataConn();
			bar 			= new Bar(conn);
			barInfor = (BarInfor) bar.getInfor(barID);
			// Stores the loaded bar, so a later request without second_barid falls back to this
			// bar in the check above.
			session.setAttribute("BarInfor", barInfor);
			bar.getParentBarName(barID);
			barInfor.getLMMC();
			
			right = new Right(conn);
			// Checks whether the current user (YGID) manages this bar.
			hasRight = right.isBarManager(userInfor.getYGID(), barID);
			
			Module module = new Module(conn);
			module.getList("SXLM="+barID+" order by SXSX").iterator();
		    conn.close();
			}

    	out.write("\r\n");
    	out.write('\r');
    	out.write('\n');

	// request parameters
	String intPage     = Convert.toZeroStr(request.getParameter("page"));
	// Search, action and sort parameters go through Convert.toGBK, and searchKey and ACTION are
	// later echoed into hidden fields via escapeHtml.
	String searchField = Convert.toGBK(request.getParameter("searchField"));
	String searchKey   = Convert.toGBK(request.getParameter("searchKey"));
	String ACTION      = Convert.toGBK(request.getParameter("ACTION"));
	String sortField   = Convert.toGBK(request.getParameter("sortField"));
	String sortOrder   = Convert.toGBK(request.getParameter("sortOrder"));

    	out.write("\r\n");
    	out.write("\r\n");
    
	String sharePath    = "../../";
	String skinPath     = "../" + userInfor.getPFLJ();
	String    thisPage  = "position_list.jsp";
	// Must equal the number of rows in fields; both the search whitelist loop and the two
	// drop-down loops run to this bound.
	int arrayLength     = 2; // number of searchable fields
	// Each row holds a column name used both in SQL and as the option value, and a label shown in
	// the drop-down.
	String[][] fields   = {
								{"ZWMC",		"\u804c\u52a1\u540d\u79f0"		},
								{"BMMC",		"\u90e8\u95e8\u540d\u79f0"		}
							};
	
	// paging and query settings
	int    page    = 1;
	// Base condition for every query: it joins BMID to ZWBM and keeps only rows with BMID above 0;
	// a search only appends to it.
	String WHERE 		= "BMID=ZWBM AND BMID>0";
	// Rows are ordered by ZWBH, the same code whose length sets the row indentation below.
	String ORDER   		= "ZWBH";
	int    GROUPCOL= 0;
	// Delete links post to this page; add and update both go to position_update.jsp and are told
	// apart by the ACTION value.
	String linePage = "position_control.jsp"; // delete target
	String addPage  = "position_update.jsp";
	String updatePage  = "position_update.jsp";

    // The no-cache meta tags keep browsers from showing a stale list after an add, update or
    // delete.
    out.write("\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
    out.print(Message.COMPANY_NAME);
    out.write("</title>\r\n<link href=\"");
    out.print(skinPath);
    out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
    out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>\u7cfb\u7edf\u7ba1\u7406</b>--><b>\u804c\u52a1\u7ba1\u7406</b></td>\r\n  </tr>\r\n</table>\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             <span style=\"background-color: #B0CDFC;\">\r\n             <a href=\"position_list.jsp\">\u804c\u52a1\u5217\u8868</a>\r\n             </span>\r\n          </td>\r\n\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n           <a href=\"position_tree.jsp\">\u804c\u52a1\u7ed3\u6784</a>\r\n          </td>\r\n\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
    out.write("\r\n\r\n");

	// search condition; only the listed fields are accepted and quotes in the key are doubled
	String sqlWhere 	= WHERE;
  // A search is applied only when the key is non-empty and searchField matches one of the
  // whitelisted columns, ignoring case. The column name written into the SQL comes from fields,
  // not from the request. Example: field "zwmc" with key a'b gives "BMID=ZWBM AND BMID>0 AND ZWMC
  // like '%a''b%'".
  if(!searchKey.equalsIgnoreCase("")){
    	for (int i = 0; i < arrayLength; i++) {
    		if (fields[i][0].equalsIgnoreCase(searchField))
    			sqlWhere = WHERE + " AND " + fields[i][0] +" like '%"+ searchKey.replaceAll("'", "''") +"%'";
    	}
  }
	// Any parse failure, such as an empty or non-numeric page value, leaves page at 1.
	try {
		page        = Integer.parseInt(intPage);
 	} catch (Exception ignore) { }

    // Second connection, for the list query; it is closed near the end of the page and again in
    // the finally block if it was not reached.
    conn = new DataConn();
  	DataBase  database = new Position(conn);

    // Fetches one page of positions for the built condition, order and page number. The pager
    // below is driven by the PageInfor read from the same object straight after, not by the
    // requested page.
    Iterator itr = database.getList(sqlWhere, ORDER, GROUPCOL, page).iterator();
    PageInfor finder = database.getPageInfor();
    int recordCount = finder.getRecordCount();
    int pageCount = finder.getPageCount();
    // pageId is what the pager, the page box and the search form's action all use.
    int pageId      = finder.getCurrentPage();
    
    
    // Top toolbar form; its action is this page, so the page box submits here with its own page
    // field.
    out.write("\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n        <form name=\"form1\"  action=\"");
    out.print(thisPage );
    // The add button calls goUrl, which posts the hidden formPage fields to position_update.jsp
    // with ACTION=ADD.
    out.write("\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\" align=\"center\" nowrap><input type=\"button\" class=\"buttonAdd\" onclick=\"javaScript:goUrl('");
    out.print(addPage);
    out.write("?ACTION=ADD');\"  value=\"\" name=\"B2\"></td>\r\n            <td nowrap>");
    out.write("<select name=\"searchField\" size=\"1\" class=\"search\" id=\"searchField\">\r\n  <option  value=\"\">--\u67e5\u627e--</option>\r\n  ");

    // Writes one option per whitelisted column and marks the one matching the current searchField
    // as selected, so the choice survives paging.
    for(int i=0; i<arrayLength; i++){
  
    out.write("\r\n  <option ");
    if(searchField.equalsIgnoreCase(fields[i][0])){
    out.write(" selected ");
  }
    out.write(" value=\"");
    out.print(fields[i][0]);
    out.write("\">");
    out.print(fields[i][1]);
    out.write("</option>\r\n  ");
 }
    out.write("\r\n</select>\r\n<input name=\"searchKey\" type=\"text\" class=\"search\" id=\"searchKey\"  value=\"");
    // The key is echoed back escaped, since it comes straight from the request.
    out.print(escapeHtml(searchKey));
    // The client-side check refuses a search with no field or an empty key before posting.
    out.write("\"  maxlength=\"12\">\r\n<input type=\"button\" class=\"buttonSearch\"  onclick=\"CheckSearch(this.form)\"  value=\"\" name=\"B2\">\r\n\r\n<script language=\"Javascript\">\r\n    // \u67e5\u8be2\r\n    function  CheckSearch(theForm)\r\n    {\r\n        if (theForm.searchField.value == \"\")\r\n        {\r\n            alert (\"\u8bf7\u9009\u62e9\u67e5\u8be2\u5b57\u6bb5\uff01\");\r\n            theForm.searchField.focus();\r\n            return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n            alert (\"\u8bf7\u8f93\u5165\u67e5\u8be2\u5185\u5bb9\uff01\");\r\n            theForm.searchKey.focus();\r\n            return false;\r\n        }\r\n        theForm.action=\"");
    out.print(thisPage );
    out.write("?page=");
    // A search posts to the current pageId, not page 1.
    out.print(pageId);
    out.write("\";\r\n        theForm.target=\"_self\";\r\n        theForm.submit();\r\n    }\r\n</script>\r\n\r\n");
    out.write("</td>\r\n            <td align=\"right\" nowrap>");
    out.write("            \u7b2c");
    out.print(pageId);
    out.write("\u9875/\u5171");
    out.print(pageCount);
    out.write("\u9875\r\n            ");

             // First and previous links appear only past page 1; otherwise the same icons are
             // written without links. For example, pageId 3 gives page=1 and page=2.
             if (pageId > 1) {
    
    out.write("\r\n              <a href=\"javaScript:Page_top('");
    out.print(thisPage);
    out.write("?page=1');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_first.gif\" alt=\"\u9996\u9875\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
    out.print(thisPage);
    out.write("?page=");
    out.print(pageId-1);
    out.write("');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_prio.gif\" alt=\"\u524d\u4e00\u9875\" border=\"0\"></a>\r\n            ");
 } else { 
    out.write("\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_first.gif\" alt=\"\u9996\u9875\" border=\"0\">\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_prio.gif\" alt=\"\u524d\u4e00\u9875\" border=\"0\">\r\n            ");
 } 
    out.write("\r\n            ");
 // Next and last links appear only before the last page. For example, pageId 3 of 5 gives page=4
 // and page=5, and on page 5 only plain icons are written.
 if (pageId < pageCount) { 
    out.write("\r\n              <a href=\"javaScript:Page_top('");
    out.print(thisPage);
    out.write("?page=");
    out.print(pageId+1);
    out.write("');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_next.gif\" alt=\"\u540e\u4e00\u9875\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_top('");
    out.print(thisPage);
    out.write("?page=");
    out.print(pageCount);
    out.write("');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_last.gif\" alt=\"\u5c3e\u9875\" border=\"0\"></a>&nbsp;\r\n            ");
 } else { 
    out.write("\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_next.gif\" alt=\"\u540e\u4e00\u9875\" border=\"0\">\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_last.gif\" alt=\"\u5c3e\u9875\" border=\"0\">\r\n            ");
 } 
    // The page box sits inside form1, so the go button posts this page with the typed page number.
    out.write("\r\n              \u8f6c<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
    out.print(pageId);
    out.write("\" maxlength=3>\r\n              \u9875<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n\r\n<script language=\"Javascript\">\r\n// \u5206\u9875\r\nfunction  Page_top(url)\r\n{\r\n     form1.action = url;\r\n     form1.target = \"_self\";\r\n     form1.submit();\r\n}\r\n</script>\r\n");
    out.write("</td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\" bgcolor=\"#D4D0C8\">\r\n  <form name=\"formList\"  action=\"");
    out.print(thisPage);
    out.write("\"  method=\"post\">\r\n    <tr class=\"toptr\">\r\n      ");
    // Hidden copies of the search, page and ACTION values inside formList, each escaped because
    // they come from the request.
    out.write("<!--\u67e5\u8be2\u4fe1\u606f-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
    out.print(escapeHtml(searchField));
    out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
    out.print(escapeHtml(searchKey));
    out.write("\">\r\n<!--\u5206\u9875\u4fe1\u606f-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
    out.print(escapeHtml(intPage));
    out.write("\">\r\n<!--\u52a8\u4f5c\u4fe1\u606f-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
    out.print(escapeHtml(ACTION));
    // goUrl and goUrlConfirm post document.formPage, so add, update and delete requests carry the
    // current search and page values.
    out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////\u9700\u8981\u5728\u8fd9\u91cc\u52a0\u5165\u63a7\u5236\u5149\u6807\u5f62\u72b6\u7684\u4ee3\u7801\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////\u9700\u8981\u5728\u8fd9\u91cc\u52a0\u5165\u63a7\u5236\u5149\u6807\u5f62\u72b6\u7684\u4ee3\u7801\r\n        }\r\n    }\r\n    // \u5168\u9009\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //\u6253\u5f00\u65b0\u7a97\u53e3\u7684\u51fd\u6570\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
    out.write("\r\n      <td width=\"5\" height=23 align=\"center\"></td>\r\n      <td>\u804c\u52a1\u540d\u79f0</td>\r\n      <td>\u6240\u5c5e\u90e8\u95e8</td>\r\n      <td width=\"80\"><p align=\"center\">\u64cd\u4f5c</td>\r\n    </tr>\r\n ");

      // Counts the rows written so an empty result can show a single placeholder row.
      int count       = 0; // number of rows written
      int ZWID       = 0;
 	  String ZWBH 	 = "";
      String ZWMC    = "";
	  String BMMC 	 = "";
   
        // Each list element is expected to be a PositionInfor; any other type makes the cast throw
        // and ends in the outer catch.
        PositionInfor vectorInfor;
        while (itr.hasNext()) {
        
        vectorInfor  = (PositionInfor) itr.next();
		ZWID	 = vectorInfor.getZWID();
 	    ZWBH 	 = vectorInfor.getZWBH();
        ZWMC = vectorInfor.getZWMC();
		BMMC 	 = vectorInfor.getBMMC();
	
		// indent by level, two code characters per level
		String preLetter = "";
		// Adds three non-breaking spaces for each pair of ZWBH characters after the first pair.
		// For example, a code of length 6 gives 2 steps and 6 spaces, while length 2 or 3 gives
		// none.
		for (int i = 1; i < (ZWBH.length()/2); i ++) {
		preLetter += "&nbsp;&nbsp;&nbsp;";
		}

    
    out.write("\r\n    <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n      <td width=\"5\" align=\"center\"></td>\r\n      <td>");
    // The indent is markup built here and is not escaped; only the position name from the row is
    // escaped.
    out.print(preLetter+escapeHtml(ZWMC));
    out.write("&nbsp;</td>\r\n      <td>");
    out.print(escapeHtml(BMMC));
    out.write("&nbsp;</td>\r\n      <td width=\"80\"> <p align=\"center\"><a  href=\"javaScript:goUrl('");
    out.print(updatePage);
    // Update posts formPage to position_update.jsp with ACTION=UPDATE and the row's ZWID.
    out.write("?ACTION=UPDATE&ZWID=");
    out.print(ZWID);
    // Delete asks for confirmation first, then posts formPage to position_control.jsp with
    // ACTION=DELETE and the ZWID.
    out.write("');\">\u4fee\u6539</a>\r\n      <a href=\"javaScript:goUrlConfirm('");
    out.print(linePage);
    out.write("?ACTION=DELETE&ZWID=");
    out.print(ZWID);
    out.write("','\u786e\u5b9a\u8981\u5220\u9664\uff1f');\">\u5220\u9664</a></td>\r\n    </tr>\r\n");
  
		count ++;
        }
      
    out.write("\r\n     ");
    // No rows on this page gives one placeholder row; colspan 20 makes it span all four columns.
    if (count == 0) {
    
    out.write("\r\n    <tr  class=\"toptr3\"><td colspan=\"20\" align=\"center\">\u6ca1\u6709\u4efb\u4f55\u8bb0\u5f55&nbsp;</td></tr>\r\n    ");
     
    }
    
    // The bottom toolbar repeats the top one in form2, so searching and paging work from either
    // end of the list.
    out.write("\r\n\r\n   </form>\r\n </table>\r\n\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n    <td>\r\n      <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n        <form name=\"form2\"  action=\"");
    out.print(thisPage);
    out.write("\"  method=\"post\">\r\n          <tr>\r\n            <td width=\"5\" align=\"center\" nowrap><input type=\"button\" class=\"buttonAdd\" onclick=\"javaScript:goUrl('");
    out.print(addPage);
    out.write("?ACTION=ADD');\"  value=\"\" name=\"B2\"></td>\r\n            <td nowrap>");
    out.write("<select name=\"searchField\" size=\"1\" class=\"search\" id=\"searchField\">\r\n  <option  value=\"\">--\u67e5\u627e--</option>\r\n  ");

    for(int i=0; i<arrayLength; i++){
  
    out.write("\r\n  <option ");
    if(searchField.equalsIgnoreCase(fields[i][0])){
    out.write(" selected ");
  }
    out.write(" value=\"");
    out.print(fields[i][0]);
    out.write("\">");
    out.print(fields[i][1]);
    out.write("</option>\r\n  ");
 }
    out.write("\r\n</select>\r\n<input name=\"searchKey\" type=\"text\" class=\"search\" id=\"searchKey\"  value=\"");
    out.print(escapeHtml(searchKey));
    out.write("\"  maxlength=\"12\">\r\n<input type=\"button\" class=\"buttonSearch\"  onclick=\"CheckSearch(this.form)\"  value=\"\" name=\"B2\">\r\n\r\n<script language=\"Javascript\">\r\n    // \u67e5\u8be2\r\n    function  CheckSearch(theForm)\r\n    {\r\n        if (theForm.searchField.value == \"\")\r\n        {\r\n            alert (\"\u8bf7\u9009\u62e9\u67e5\u8be2\u5b57\u6bb5\uff01\");\r\n            theForm.searchField.focus();\r\n            return false;\r\n        }\r\n        if (theForm.searchKey.value == \"\")\r\n        {\r\n            alert (\"\u8bf7\u8f93\u5165\u67e5\u8be2\u5185\u5bb9\uff01\");\r\n            theForm.searchKey.focus();\r\n            return false;\r\n        }\r\n        theForm.action=\"");
    out.print(thisPage );
    out.write("?page=");
    out.print(pageId);
    out.write("\";\r\n        theForm.target=\"_self\";\r\n        theForm.submit();\r\n    }\r\n</script>\r\n\r\n");
    out.write("</td>\r\n            <td align=\"right\" nowrap>");
    out.write("            \u7b2c");
    out.print(pageId);
    out.write("\u9875/\u5171");
    out.print(pageCount);
    out.write("\u9875\r\n            ");

             // Same first and previous rule as the top pager, but the links call Page_bottom,
             // which posts form2 instead of form1.
             if (pageId > 1) {
    
    out.write("\r\n              <a href=\"javaScript:Page_bottom('");
    out.print(thisPage);
    out.write("?page=1');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_first.gif\" alt=\"\u9996\u9875\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
    out.print(thisPage);
    out.write("?page=");
    out.print(pageId-1);
    out.write("');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_prio.gif\" alt=\"\u524d\u4e00\u9875\" border=\"0\"></a>\r\n            ");
 } else { 
    out.write("\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_first.gif\" alt=\"\u9996\u9875\" border=\"0\">\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_prio.gif\" alt=\"\u524d\u4e00\u9875\" border=\"0\">\r\n            ");
 } 
    out.write("\r\n            ");
 // Same next and last rule as the top pager, with pageCount as the last link's target.
 if (pageId < pageCount) { 
    out.write("\r\n              <a href=\"javaScript:Page_bottom('");
    out.print(thisPage);
    out.write("?page=");
    out.print(pageId+1);
    out.write("');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_next.gif\" alt=\"\u540e\u4e00\u9875\" border=\"0\"></a>\r\n              <a href=\"javaScript:Page_bottom('");
    out.print(thisPage);
    out.write("?page=");
    out.print(pageCount);
    out.write("');\"><img src=\"");
    out.print(skinPath);
    out.write("common/page_last.gif\" alt=\"\u5c3e\u9875\" border=\"0\"></a>&nbsp;\r\n            ");
 } else { 
    out.write("\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_next.gif\" alt=\"\u540e\u4e00\u9875\" border=\"0\">\r\n              <img src=\"");
    out.print(skinPath);
    out.write("common/page_last.gif\" alt=\"\u5c3e\u9875\" border=\"0\">\r\n            ");
 } 
    out.write("\r\n              \u8f6c<input type=text class=\"tex2\" size=3 name=\"page\" onMouseOver=\"this.focus()\" onFocus=\"this.select()\"  value=\"");
    out.print(pageId);
    out.write("\" maxlength=3>\r\n              \u9875<input type=\"submit\" value=\"\" name=\"B1\" class=\"buttonGo\">\r\n<script language=\"Javascript\">\r\n// \u5206\u9875\r\n    function  Page_bottom(url)\r\n    {\r\n         form2.action = url;\r\n         form2.target = \"_self\";\r\n         form2.submit();\r\n   }\r\n</script>");
    out.write("</td>\r\n          </tr>\r\n        </form>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
    // formPage is the form that goUrl and goUrlConfirm submit; its hidden fields carry the search,
    // page and ACTION values to the target page.
    out.write("<form name=\"formPage\" method=\"post\">\r\n");
    out.write("<!--\u67e5\u8be2\u4fe1\u606f-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
    out.print(escapeHtml(searchField));
    out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
    out.print(escapeHtml(searchKey));
    out.write("\">\r\n<!--\u5206\u9875\u4fe1\u606f-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
    out.print(escapeHtml(intPage));
    out.write("\">\r\n<!--\u52a8\u4f5c\u4fe1\u606f-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
    out.print(escapeHtml(ACTION));
    out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////\u9700\u8981\u5728\u8fd9\u91cc\u52a0\u5165\u63a7\u5236\u5149\u6807\u5f62\u72b6\u7684\u4ee3\u7801\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////\u9700\u8981\u5728\u8fd9\u91cc\u52a0\u5165\u63a7\u5236\u5149\u6807\u5f62\u72b6\u7684\u4ee3\u7801\r\n        }\r\n    }\r\n    // \u5168\u9009\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //\u6253\u5f00\u65b0\u7a97\u53e3\u7684\u51fd\u6570\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
    // The calendar iframe is placed absolutely at left -500px, so it starts off-screen; its name
    // and id both embed the share path to agenda.js.
    out.write("\r\n</form>\r\n<iframe width=168 height=190 name=\"gToday:normal:");
    out.print(sharePath);
    out.write("share/calendar/agenda.js\" id=\"gToday:normal:");
    out.print(sharePath);
    out.write("share/calendar/agenda.js\" src=\"");
    out.print(sharePath);
    // Pop-up pickers for departments and users open pages under sharePath and pass the names of
    // the form fields to fill.
    out.write("share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n<script language=\"javascript\">\r\n\r\n/////////////\u5f39\u51fa\u90e8\u95e8\u9009\u8005\r\nfunction Win_DepartmentSelect(obj_name) {\r\n    var url = \"");
    out.print(sharePath);
    out.write("share/select/win_department_name_mult.jsp?obj_name=\" + obj_name;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=yes,width=280,height=380');\r\n}\r\n////////////\u4eba\u5458\u9009\u8005\r\nfunction Win_UserSelect_Mult(obj_id, obj_name) {\r\n    var url = \"");
    out.print(sharePath);
    out.write("share/select/win_user_mult.jsp?obj_name=\" + obj_name+ \"&obj_id=\" + obj_id;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=no,width=280,height=380');\r\n}\r\n</script>\r\n\r\n");
    out.write("\r\n");

    // close the database connection
    if(conn!=null){
        // Closes the list connection on the normal path; a failure while closing is ignored so the
        // closing HTML is still written.
        try{
            conn.close();
        }catch(Exception ignore){
            
        }
    }

    out.write("\r\n</body>\r\n</html>\r\n");
    }
        } catch (Throwable t) {
            // Discards buffered partial output so the error handling starts from an empty
            // response; this works only while nothing has been flushed.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, so a connection left open by an exception is closed; a close
            // that fails is ignored.
            if (conn != null) try { conn.close(); } catch (Exception ignore) { }
            // Returns the page context to the factory whether or not the request succeeded.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
