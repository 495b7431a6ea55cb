/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.gwg;

import com.teldemex.gwgconnect.ClientNotFoundException;
import com.teldemex.gwgconnect.GwgConnect;
import com.teldemex.gwgconnect.Institut;
import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.tbutils.sqlconnect.DbType;
import com.teldemex.tbutils.sqlconnect.DbTypeFactory;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * A login checked against the user table GWGBENUT. The password is stored in
 * GWGBENUT.KENNWORT_LANG as the SHA-256 hash (lower-case hex) of its UTF-8 bytes.
 */
public class GwgTBLogin extends TBLogin {
    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(GwgTBLogin.class);

    /** Every user has this role. */
    private static final String USER_ROLE = "tdiuser";

    private final String mdbId;
    private final String institutsNr;
    private final String userId;
    private final String userName;
    private final String staticSchema;
    private final String dynamicSchema;
    private final Set<String> roles;
    private String sprache;
    /** as typed at sign-in; not written with the session */
    private final transient String password;

    private GwgTBLogin(String mdbId, String institutsNr, String userId, String userName,
            String sprache, String staticSchema, String dynamicSchema, Set<String> roles,
            String password) {
        this.mdbId = mdbId;
        this.institutsNr = institutsNr;
        this.userId = userId;
        this.userName = userName;
        this.sprache = sprache;
        this.staticSchema = staticSchema;
        this.dynamicSchema = dynamicSchema;
        this.roles = roles;
        this.password = password;
    }

    /**
     * Checks user and password against the current, checked, unlocked GWGBENUT row of the login
     * name (compared trimmed, in upper case).
     *
     * @param mdbId GWGDB name; used (and required) only in multi-database mode
     * @param clientId institute number the user must belong to; null or blank: any
     * @return the login, or null when refused
     */
    public static GwgTBLogin login(String mdbId, String clientId, String user, String password)
            throws SQLException {
        if (user == null || user.trim().length() == 0 || password == null) {
            return null;
        }
        GwgConnectFactoryImpl factory = new GwgConnectFactoryImpl();
        boolean multi = factory.isClientRequired();
        if (multi && (mdbId == null || mdbId.trim().length() == 0)) {
            return null;
        }
        GwgConnect connect;
        try {
            connect = factory.createInstance(multi ? mdbId.trim() : clientId);
        } catch (ClientNotFoundException e) {
            logger.warn("Login refused: " + e.getMessage());
            return null;
        }
        String sql = "SELECT INSTITUTSNR, LOGINNAME, BENUTZERNAME, BENUTZERVORNAME, SPRACHE,"
                + " BENUTZERTYP, KENNWORT_LANG, GESPERRT_JN FROM " + connect.qualify("GWGBENUT")
                + " WHERE UPPER(RTRIM(LOGINNAME)) = ? AND HISTBIS = ? AND GEPRUEFT_JN = ?";
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String instNr = null;
        String loginName = null;
        String name = null;
        String language = null;
        String userType = null;
        try {
            con = connect.getDataSource().getConnection();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, user.trim().toUpperCase());
            stmt.setString(2, GwgConnect.HISTBIS_OPEN);
            stmt.setString(3, "J");
            rs = stmt.executeQuery();
            while (rs.next()) {
                String inst = rs.getString("INSTITUTSNR");
                if (clientId != null && clientId.trim().length() > 0
                        && (inst == null || !inst.trim().equals(clientId.trim()))) {
                    continue;
                }
                if ("J".equals(trim(rs.getString("GESPERRT_JN")))) {
                    logger.warn("Login refused: user '" + user + "' is locked");
                    return null;
                }
                if (!matches(password, rs.getString("KENNWORT_LANG"))) {
                    logger.warn("Login refused: wrong password for user '" + user + "'");
                    return null;
                }
                instNr = inst;
                loginName = trim(rs.getString("LOGINNAME"));
                String first = trim(rs.getString("BENUTZERVORNAME"));
                String last = trim(rs.getString("BENUTZERNAME"));
                name = first == null ? last : (last == null ? first : first + " " + last);
                language = trim(rs.getString("SPRACHE"));
                userType = trim(rs.getString("BENUTZERTYP"));
                break;
            }
        } finally {
            SqlUtils.close(con, rs, stmt);
        }
        if (loginName == null) {
            logger.warn("Login refused: no user '" + user + "'");
            return null;
        }
        Institut inst = connect.findInstitut(instNr);
        String dynamicSchema = inst == null ? null : trim(inst.getSchemaName());
        Resources res = Resources.instance();
        if (language == null) {
            language = res.getOptionalString("tblogin.default.language", "de");
        }
        return new GwgTBLogin(multi ? mdbId.trim() : null, instNr, loginName, name, language,
                trim(connect.getStaticSchema()), dynamicSchema, roles(res, userType), password);
    }

    /** tdiuser, the user type itself and the roles of key tblogin.roles.<user type>. */
    private static Set<String> roles(Resources res, String userType) {
        Set<String> roles = new HashSet<String>();
        roles.add(USER_ROLE);
        if (userType != null) {
            roles.add(userType);
            String extra = res.getOptionalString("tblogin.roles." + userType, "");
            for (String role : extra.split(",")) {
                if (role.trim().length() > 0) {
                    roles.add(role.trim());
                }
            }
        }
        return roles;
    }

    private static boolean matches(String password, String stored) {
        stored = trim(stored);
        if (stored == null) {
            return false;
        }
        byte[] expected = stored.toLowerCase().getBytes(StandardCharsets.US_ASCII);
        byte[] actual = sha256Hex(password).getBytes(StandardCharsets.US_ASCII);
        return MessageDigest.isEqual(expected, actual);
    }

    /** SHA-256 of the UTF-8 bytes, as 64 lower-case hex digits. */
    private static String sha256Hex(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trim(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.length() == 0 ? null : s;
    }

    private GwgConnect connect() throws SQLException {
        try {
            return new GwgConnectFactoryImpl().createInstance(mdbId != null ? mdbId : institutsNr);
        } catch (ClientNotFoundException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSprache() {
        return sprache;
    }

    public void setSprache(String sprache) {
        this.sprache = sprache;
    }

    public boolean isUserInRole(String role) {
        return roles.contains(role);
    }

    public void addRole(String role) {
        roles.add(role);
    }

    public void removeRole(String role) {
        roles.remove(role);
    }

    public String getClientId() {
        return mdbId != null ? mdbId : trim(institutsNr);
    }

    public DataSource getDataSource() throws SQLException {
        return connect().getDataSource();
    }

    public DbType getDbType() throws SQLException {
        return DbTypeFactory.instance(getDataSource());
    }

    public String getDbUpper() {
        return Resources.instance().getOptionalString("DbUpper", "UPPER");
    }

    public String getDynamicSchema() {
        return dynamicSchema;
    }

    public String getStaticSchema() {
        return staticSchema;
    }

    /** This login for its own client; null for any other (no login without a password). */
    public TBLogin getClientTBLogin(String client) {
        return client != null && client.trim().equals(getClientId()) ? this : null;
    }
}
