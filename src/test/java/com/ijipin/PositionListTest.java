/*
 * Starts the web app once in an embedded Jetty on a free localhost port and drives its JSP pages
 * over HTTP with a client that keeps cookies, so a login session lasts across one test's requests.
 * Before each test the tables are emptied and reseeded with employee 7 and three departments, and
 * each test then adds its own rows through sql. Bodies are decoded as GBK, and rows pulls name and
 * department cells from the list page so assertions compare plain strings. The last test calls Bar
 * and Right directly on a DataConn.
 */
package com.ijipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ijipin.database.DataConn;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.tool.Message;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app in an embedded Jetty on a free localhost port, used over HTTP as a browser does,
 * against the in-memory database of src/test/resources/database.properties.
 */
public class PositionListTest {

    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Captures two adjacent cells that each end in &nbsp;; since [^<]* cannot cross a tag, escaped
     * text such as &lt; and leading &nbsp; indents are captured as they stand.
     */
    private static final Pattern ROW = Pattern.compile("<td>([^<]*)&nbsp;</td>\\s*<td>([^<]*)&nbsp;</td>");

    private static Server server;
    private static String base;
    private HttpClient browser;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        // Serves src/main/webapp at the root context, a path resolved from the working directory.
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        // The port is read after start, once the connector is bound.
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void freshDatabaseAndBrowser() throws Exception {
        // Every table the tests fill is cleared first, so each test sees the same rows whatever
        // the run order; the YG row's last column is the skin folder checked in
        // loginGuardsTheList.
        sql("DELETE FROM ZW", "DELETE FROM BM", "DELETE FROM LM", "DELETE FROM LMGL", "DELETE FROM SX", "DELETE FROM YG",
            "INSERT INTO YG VALUES (7, '管理员', 'secret', 'skin/blue/')",
            "INSERT INTO BM VALUES (0, '无'), (1, '办公室'), (2, '财务部')");
        // A new client per test starts with an empty cookie store; followed redirects let a login
        // post return the page it leads to.
        browser = HttpClient.newBuilder().cookieHandler(new CookieManager())
                .followRedirects(HttpClient.Redirect.NORMAL).build();
    }

    @Test
    public void loginGuardsTheList() throws Exception {
        assertTrue(get("position_list.jsp").contains("name=\"formLogin\""));
        // A wrong password and an empty one must give different messages.
        assertTrue(post("login.jsp", "DLM=" + gbk("管理员") + "&MM=wrong").contains("登录名或密码错误"));
        assertTrue(post("login.jsp", "DLM=" + gbk("管理员") + "&MM=").contains("请输入登录名和密码"));

        String list = post("login.jsp", "DLM=" + gbk("管理员") + "&MM=secret");
        assertTrue(list.contains("<title>" + Message.COMPANY_NAME + "</title>"));
        // The skin folder from the YG row appears under ../ in the stylesheet link.
        assertTrue(list.contains("href=\"../skin/blue/css.css\""));
        assertTrue(list.contains("没有任何记录"));

        // After logout the list page shows the login form again.
        assertTrue(get("logout.jsp").contains("name=\"formLogin\""));
        assertTrue(get("position_list.jsp").contains("name=\"formLogin\""));
    }

    @Test
    public void listsPositionsByCodeWithTheirDepartments() throws Exception {
        login();
        // Includes codes nested under 01, a department id without a BM row (9), department 0, and
        // names holding HTML characters.
        sql("INSERT INTO ZW VALUES (1, '0101', '主任', 1), (2, '01', '总经理', 1), (3, '02', '会计', 2),"
            + " (4, '03', '无部门', 9), (5, '04', '零部门', 0), (6, '010101', '秘书', 1), (7, '05', '<临时>', 3)",
            "INSERT INTO BM VALUES (3, '研发&测试部')");
        // Expected order by code is 01, 0101, 010101, 02, 05, with three &nbsp; more per level
        // (0101 gets three, 010101 six); positions 4 and 5 are absent, and <, > and & come
        // escaped.
        assertEquals(Arrays.asList("总经理|办公室", "&nbsp;&nbsp;&nbsp;主任|办公室",
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;秘书|办公室", "会计|财务部", "&lt;临时&gt;|研发&amp;测试部"),
                rows(get("position_list.jsp")));

        sql("DELETE FROM ZW");
        assertTrue(get("position_list.jsp").contains("没有任何记录"));
    }

    @Test
    public void searchesByPositionOrDepartmentName() throws Exception {
        login();
        sql("INSERT INTO ZW VALUES (1, '01', '总经理', 1), (2, '0101', '经理助理', 1), (3, '02', '会计', 2), (4, '03', '经理', 9),"
            + " (5, '04', '零部门经理', 0)");
        // 经理 matches 总经理 and 经理助理 but not positions 4 (department 9) or 5 (department 0).
        assertEquals(Arrays.asList("总经理|办公室", "&nbsp;&nbsp;&nbsp;经理助理|办公室"),
                rows(post("position_list.jsp?page=1", "searchField=ZWMC&searchKey=" + gbk("经理"))));
        assertEquals(Arrays.asList("会计|财务部"),
                rows(post("position_list.jsp?page=1", "searchField=BMMC&searchKey=" + gbk("财务"))));
        // A quote in the key must still return status 200 and the empty-list text.
        assertTrue(post("position_list.jsp", "searchField=ZWMC&searchKey=" + gbk("经'理")).contains("没有任何记录"));
        // Three rows, the same count the unfiltered list shows here, although only positions 1 and
        // 2 have ZWBM 1.
        assertEquals(3, rows(post("position_list.jsp", "searchField=ZWBM&searchKey=1")).size());
    }

    @Test
    public void pagesFifteenRowsAPage() throws Exception {
        login();
        // 31 positions: code 10 in department 1, codes 11 to 40 in department 2, so (31 + 14) / 15
        // gives 3 pages.
        StringBuffer rows = new StringBuffer("INSERT INTO ZW VALUES (1, '10', 'P10', 1)");
        for (int i = 11; i <= 40; i++) {
            rows.append(", (" + i + ", '" + i + "', 'P" + i + "', 2)");
        }
        sql(rows.toString());

        String first = get("position_list.jsp");
        assertTrue(first.contains("第1页/共3页"));
        assertEquals("P10|办公室", rows(first).get(0));
        assertEquals(15, rows(first).size());
        assertFalse(first.contains("Page_top('position_list.jsp?page=1')"));

        String second = post("position_list.jsp?page=2", "");
        assertTrue(second.contains("第2页/共3页"));
        // Page 2 starts at offset 15, after codes 10 to 24.
        assertEquals("P25|财务部", rows(second).get(0));
        assertTrue(second.contains("Page_top('position_list.jsp?page=1')"));
        assertTrue(second.contains("Page_top('position_list.jsp?page=3')"));

        // Page 99 is pulled back to page 3, at offset 30, holding only P40.
        String past = get("position_list.jsp?page=99");
        assertTrue(past.contains("第3页/共3页"));
        assertEquals(Arrays.asList("P40|财务部"), rows(past));
        assertFalse(past.contains("Page_top('position_list.jsp?page=3')"));

        // A page that is not a number, or is negative, shows page 1.
        assertTrue(get("position_list.jsp?page=abc").contains("第1页/共3页"));
        assertTrue(get("position_list.jsp?page=-2").contains("第1页/共3页"));
    }

    @Test
    public void loadsTheMenuBarOfTheRequestOrTheSession() throws Exception {
        login();
        sql("INSERT INTO ZW VALUES (1, '01', '总经理', 1)",
            "INSERT INTO LM VALUES (1, '系统管理', 0), (5, '职务管理', 1)",
            "INSERT INTO LMGL VALUES (5, 7)",
            "INSERT INTO SX VALUES (1, 5, 2, '职务结构'), (2, 5, 1, '职务列表')");
        // The list must render the same whether second_barid names bar 5, is left out, or names
        // bar 77, which has no LM row.
        for (String query : new String[] {"?second_barid=5", "", "?second_barid=77"}) {
            assertEquals(Arrays.asList("总经理|办公室"), rows(get("position_list.jsp" + query)));
        }
    }

    @Test
    public void barsAndTheirManagers() throws Exception {
        // No login here; the calls go straight to the database.
        sql("INSERT INTO LM VALUES (1, '系统管理', 0), (5, '职务管理', 1)", "INSERT INTO LMGL VALUES (5, 7)");
        DataConn conn = new DataConn();
        try {
            Bar bar = new Bar(conn);
            assertEquals("职务管理", ((BarInfor) bar.getInfor(5)).getLMMC());
            // An unknown bar gives an empty BarInfor with LMID 0.
            assertEquals(0, ((BarInfor) bar.getInfor(77)).getLMID());
            assertEquals("系统管理", bar.getParentBarName(5));
            // Bar 1 has SJLM 0 and no LM row has LMID 0, so the join finds nothing.
            assertEquals("", bar.getParentBarName(1));
            Right right = new Right(conn);
            // Only the pair bar 5 with employee 7 is in LMGL.
            assertTrue(right.isBarManager(7, 5));
            assertFalse(right.isBarManager(7, 1));
            assertFalse(right.isBarManager(8, 5));
        } finally {
            conn.close();
        }
    }

    private void login() throws Exception {
        // The cookie store keeps the session for the rest of the test.
        post("login.jsp", "DLM=" + gbk("管理员") + "&MM=secret");
    }

    /**
     * Runs the statements in order on one Statement of a fresh connection, so a failing statement
     * stops those after it.
     */
    private static void sql(String... statements) throws Exception {
        DataConn conn = new DataConn();
        try {
            Statement stmt = conn.getConnection().createStatement();
            for (String statement : statements) {
                stmt.executeUpdate(statement);
            }
        } finally {
            conn.close();
        }
    }

    /** a form value as the gb2312 pages post it */
    private static String gbk(String value) throws Exception {
        // Percent-encodes the value's GBK bytes: two bytes per Chinese character, so 经理 becomes
        // four %XX groups.
        return URLEncoder.encode(value, "GBK");
    }

    private String get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)).GET());
    }

    private String post(String path, String form) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)));
    }

    private String send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = browser.send(request.build(), HttpResponse.BodyHandlers.ofString(GBK));
        // The body is the assertion message, so a failing status shows the page that caused it.
        assertEquals(response.body(), 200, response.statusCode());
        return response.body();
    }

    /** the listed positions, each as "name|department" */
    private static List<String> rows(String page) {
        List<String> rows = new ArrayList<String>();
        Matcher m = ROW.matcher(page);
        // Collects every match in page order.
        while (m.find()) {
            rows.add(m.group(1) + "|" + m.group(2));
        }
        return rows;
    }
}
