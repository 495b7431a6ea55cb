package com.teldemex.sironkyc.core;

import com.teldemex.tblogin.client.TBLogin;

import java.util.HashSet;
import java.util.Set;

/**
 * The rights of a KYC user. In the web application each right is a TBLogin role of the user (the
 * ROLE_ constants). Offline and test instances have no login: they get either no rights or, with
 * full access, every right. The user's name and password serve as credentials for the scoring web
 * services.
 */
public class KYCAccessControl {

    public static final String ROLE_READ = "kyc.read";
    public static final String ROLE_WRITE = "kyc.write";
    /** may only fill in a form that has no answers yet */
    public static final String ROLE_LIMITED_WRITE = "kyc.write.limited";
    public static final String ROLE_DELETE = "kyc.delete";
    public static final String ROLE_NEW_CUSTOMER = "kyc.newcustomer";
    /** answers of the user's branch instead of only the own ones */
    public static final String ROLE_BRANCH_READ = "kyc.branch.read";
    /** answers of all users of the client */
    public static final String ROLE_SHOWALL_READ = "kyc.showall.read";
    public static final String ROLE_SHOWALL_WRITE = "kyc.showall.write";
    public static final String ROLE_SHOWALL_DELETE = "kyc.showall.delete";
    /** customer numbers passed in the URL by another application */
    public static final String ROLE_OVERALL_READ = "kyc.overall.read";
    public static final String ROLE_OVERALL_WRITE = "kyc.overall.write";
    public static final String ROLE_MANAGER = "kyc.manager";
    public static final String ROLE_MANAGER_WRITE = "kyc.manager.write";
    public static final String ROLE_DESIGNER = "kyc.designer";
    public static final String ROLE_DESIGNER_WRITE = "kyc.designer.write";
    public static final String ROLE_DESIGNER_CHECK = "kyc.designer.check";
    public static final String ROLE_DESIGNER_DELETE = "kyc.designer.delete";
    public static final String ROLE_OLAP = "kyc.olap";
    public static final String ROLE_BVD = "kyc.bvd";
    public static final String ROLE_TAXACT = "kyc.taxact";

    private static final String[] ROLES = { ROLE_READ, ROLE_WRITE, ROLE_LIMITED_WRITE, ROLE_DELETE,
            ROLE_NEW_CUSTOMER, ROLE_BRANCH_READ, ROLE_SHOWALL_READ, ROLE_SHOWALL_WRITE,
            ROLE_SHOWALL_DELETE, ROLE_OVERALL_READ, ROLE_OVERALL_WRITE, ROLE_MANAGER,
            ROLE_MANAGER_WRITE, ROLE_DESIGNER, ROLE_DESIGNER_WRITE, ROLE_DESIGNER_CHECK,
            ROLE_DESIGNER_DELETE, ROLE_OLAP, ROLE_BVD, ROLE_TAXACT };

    /** search alternatives of the form page (FormRenderer) */
    public static final int SEARCH_DEFAULT = 1;
    public static final int SEARCH_BVD = 3;
    public static final int SEARCH_OVERALL = 4;
    public static final int SEARCH_NONE = 5;

    private final KycBenut user;
    private final boolean fullAccess;
    private final Set<String> roles = new HashSet<String>();
    /** typed at sign-in (web application), else null */
    private String password;

    /**
     * Rights from the login's roles, read once here, and the password typed at sign-in.
     */
    public KYCAccessControl(TBLogin login, KycBenut user) {
        this(user, false);
        if (login != null) {
            password = login.getPassword();
            for (String role : ROLES) {
                if (login.isUserInRole(role)) {
                    roles.add(role);
                }
            }
        }
    }

    /**
     * A user without login has no rights.
     */
    public KYCAccessControl(KycBenut user) {
        this(user, false);
    }

    /**
     * With fullAccess every right is granted.
     */
    public KYCAccessControl(KycBenut user, boolean fullAccess) {
        this.user = user;
        this.fullAccess = fullAccess;
    }

    private boolean has(String role) {
        return fullAccess || roles.contains(role);
    }

    /**
     * May the user use the application at all: a known user with full access or at least one KYC
     * role.
     */
    public boolean checkAccess() {
        return user != null && (fullAccess || !roles.isEmpty());
    }

    /**
     * Login name of the user (GWGBENUT.LOGINNAME), or the user name where no login name is set.
     */
    public String getUserName() {
        if (user == null) {
            return null;
        }
        return user.getLoginName() != null ? user.getLoginName() : user.getBenutzerName();
    }

    /**
     * Password for the scoring web services: the one typed at sign-in, otherwise the one stored in
     * GWGBENUT (a stored hash does not pass the service's password check).
     */
    public String getUserPass() {
        if (password != null) {
            return password;
        }
        return user != null ? user.getKennwort() : null;
    }

    /**
     * 3 = BvD search, 4 = search over all customers, 5 = no search, 1 = default search.
     */
    public int getSearchAlternative() {
        if (hasBvDReportRights()) {
            return SEARCH_BVD;
        }
        if (hasReadRightsOverAll()) {
            return SEARCH_OVERALL;
        }
        if (!hasReadRights() && !hasShowAllReadRights() && !hasFullBranchReadRights()) {
            return SEARCH_NONE;
        }
        return SEARCH_DEFAULT;
    }

    public boolean hasReadRights() {
        return has(ROLE_READ);
    }

    public boolean hasWriteRights() {
        return has(ROLE_WRITE);
    }

    public boolean hasLimitedWriteRights() {
        return has(ROLE_LIMITED_WRITE);
    }

    public boolean hasDeleteRights() {
        return has(ROLE_DELETE);
    }

    public boolean newCustRights() {
        return has(ROLE_NEW_CUSTOMER);
    }

    public boolean hasFullBranchReadRights() {
        return has(ROLE_BRANCH_READ);
    }

    public boolean hasShowAllReadRights() {
        return has(ROLE_SHOWALL_READ);
    }

    public boolean hasShowAllWriteRights() {
        return has(ROLE_SHOWALL_WRITE);
    }

    public boolean hasShowAllDeleteRights() {
        return has(ROLE_SHOWALL_DELETE);
    }

    /**
     * Any of the show-all rights.
     */
    public boolean hasShowAllRights() {
        return hasShowAllReadRights() || hasShowAllWriteRights() || hasShowAllDeleteRights();
    }

    public boolean hasReadRightsOverAll() {
        return has(ROLE_OVERALL_READ);
    }

    public boolean hasWriteRightsOverAll() {
        return has(ROLE_OVERALL_WRITE);
    }

    public boolean hasManagerBasisRights() {
        return has(ROLE_MANAGER);
    }

    public boolean hasManagerWriteRights() {
        return has(ROLE_MANAGER_WRITE);
    }

    public boolean hasDesignerRights() {
        return has(ROLE_DESIGNER);
    }

    public boolean hasDesignerWriteRights() {
        return has(ROLE_DESIGNER_WRITE);
    }

    public boolean hasDesignerCheckRights() {
        return has(ROLE_DESIGNER_CHECK);
    }

    public boolean hasDesignerDeleteRights() {
        return has(ROLE_DESIGNER_DELETE);
    }

    public boolean hasOlapRights() {
        return has(ROLE_OLAP);
    }

    public boolean hasBvDReportRights() {
        return has(ROLE_BVD);
    }

    public boolean hasTaxActRights() {
        return has(ROLE_TAXACT);
    }
}
