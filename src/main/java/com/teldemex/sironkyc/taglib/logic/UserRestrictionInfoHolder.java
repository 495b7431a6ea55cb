/*
 * Gathers, once at construction, the lookup data that user-restriction views need, and keeps it
 * for plain getters. The constructor does all the work. It reads the Kyc singleton for its DAO
 * factory and the logged-in user. It then loads the user, branch and organisational-unit lists
 * through the DAOs and builds the role lists from the UserTypes enum. It also copies the current
 * user's login, role and unit and looks up that user's branches. Any BusinessException from a DAO
 * aborts construction. Each getter returns the stored field reference, so values never refresh
 * after construction.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.constants.UserTypes;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.KycBenut;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.KycDAOFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserRestrictionInfoHolder {

    private List<String> allUsers;
    private List<UserTypes> allRoles;
    private List<String> allRoleNames;
    private List<String> allBranches;
    private List<String> allOes;
    private String currentLoginName;
    private String currentRoleName;
    private List<String> currentBranches;
    private String currentOE;

    public UserRestrictionInfoHolder() throws BusinessException {
        final Kyc kyc = Kyc.instance();
        final KycDAOFactory dao = kyc.getDaoFactory();
        final KycBenut currentUser = kyc.getBenutzer();

        this.allUsers = dao.getGwgBenutDAO().getAllUsers();
        this.allRoles = determineAllRoles();
        this.allRoleNames = determineAllRoleNames();
        this.allBranches = dao.getTBFilialDAO().getAllBranches();
        this.allOes = dao.getGwgOrgaDAO().getAllOes();
        this.currentLoginName = currentUser.getLoginName();
        this.currentRoleName = currentUser.getBenutzerTyp();
        // The organisational unit is turned into text with String.valueOf so it can be held and
        // compared as a String.
        this.currentOE = String.valueOf(currentUser.getOrgEinheit());
        // This runs last and reuses the same DAO factory, looking up branches from the user's
        // branch id and branch client id.
        this.currentBranches = determineCurrentBranches(currentUser, dao);

    }

    /**
     * Determines all roles in system.
     *
     * @return List of user types
     */
    private List<UserTypes> determineAllRoles() {
        // Copies the enum constants, in declaration order, into a new ArrayList that callers may
        // modify without touching the enum.
        return new ArrayList<UserTypes>(Arrays.asList(UserTypes.values()));
    }

        /**
        * Determines all roles in system (not formated)
        *
        * @return List of string
        */
        private List<String> determineAllRoleNames() {
        final List<String> roleNames = new ArrayList<String>();
        for (final UserTypes userType : UserTypes.values()) {
            // Each entry joins the display name and the type value with "#". For example, name
            // "Admin" and type "A" give "Admin#A", so a consumer can split on "#" to get both
            // parts back.
            final String userRole = userType.getUserTypeName() + "#" + userType.getUserType();
            roleNames.add(userRole);
        }
        return roleNames;
    }

    /**
     * Determines the branches of the user, based on the user's branch and branch client.
     *
     * @param currentUser
     * @param dao
     * @return Branches of the user
     * @throws BusinessException
     */
    private List<String> determineCurrentBranches(final KycBenut currentUser,
            final KycDAOFactory dao) throws BusinessException {
        final String branch = String.valueOf(currentUser.getBranchId());
        final String branchClientId = currentUser.getBranchClientId();
        // The branch id is passed as text, together with the client id, and the DAO returns the
        // matching branch list.
        return dao.getTBFilialDAO().getBranchesOfUser(branch, branchClientId);
    }

    public List<String> getAllUsers() {
        return this.allUsers;
    }

    public List<UserTypes> getAllRoles() {
        return this.allRoles;
    }

    public List<String> getAllRoleNames() {
        return this.allRoleNames;
    }

    public List<String> getAllOes() throws BusinessException {
        return this.allOes;
    }

    /**
     * Returns the branch list loaded from TBFilialDAO.
     */
    public List<String> getAllBranches() throws BusinessException {
        return this.allBranches;
    }

    public String getCurrentUserName() {
        return this.currentLoginName;
    }

    public String getUserRole() {
        return this.currentRoleName;
    }

    public String getUserOe() {
        return this.currentOE;
    }

    public List<String> getUserBranches() throws BusinessException {
        return this.currentBranches;
    }
}
