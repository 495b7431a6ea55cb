package com.teldemex.sironkyc;

import com.teldemex.tblogin.client.LoginViewHelper;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.wcf.controller.RequestContextFactory;
import com.teldemex.wcf.controller.RequestContextImpl;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @see com.teldemex.wcf.controller.RequestContext
 */
public class KycRequestContext extends RequestContextImpl {
  private static final String GUEST_ROLE = "tdiuser";

  private static final String KYC_ADMIN = "tdiadmin";

  /** filled in fillParams, see getParameter */
  private Map<String,String[]> params = new TreeMap<>();

  /** names taken from the saved start request parameters, kept over request parameters */
  private Set<String> startParams = new HashSet<>();

  public KycRequestContext(RequestContextFactory rcf, HttpServletRequest request, HttpServletResponse response) {
    super(rcf, request, response);
  }
  
  /**
   * Runs on every parameter read and copies the current request parameters into params each time,
   * except names already taken from the saved start request parameters.
   * A value that is not a String array is logged and skipped.
   */
  private void fillParams() {
    //Parse request parameter to Map
    Map p = super.getParameters();
    Set keySet = p.keySet();
    for(Object key: keySet) {
      Object value = p.get(key);
      if (startParams.contains(String.valueOf(key))) {
        continue;
      }
      if (value instanceof String[]){
        params.put(String.valueOf(key), (String[]) value);
      }else{
        logger.error("error parsing parameter: " + key + " with value " + value);
      }
      
    }    
    
 // check for Post Parameters of the start request
 LoginViewHelper lvh = LoginViewHelper.instance(getSession());
 // Parameters saved from a start request sent as POST override request parameters of the same
 // name. The saved map is then cleared and the method reset, so they are merged only once, yet
 // they stay in params for later reads.
 if (lvh.startRequestWasPost()){
   Map<String,String[]> lvhparams =lvh.getParameters();
   
   if(lvhparams !=null && lvhparams.size()>0){
     Set<Map.Entry<String,String[]>> set = lvhparams.entrySet();
     
    for (Map.Entry<String,String[]> entry : set) {
      params.put(entry.getKey(), entry.getValue());
      startParams.add(entry.getKey());
      
    }
    lvhparams.clear();
    lvh.setStartRequestMethod(""); //reset method
   }
 }
    
  }
  /**
   * The guest role always matches, and so does a role equal to the user id. When a TBLogin exists
   * its answer is final; the superclass is asked only without one.
   */
  @Override
  protected boolean internalIsUserInRole(String role) {
    TBLogin tblogin = TBLogin.instance(request.getSession());
    if (GUEST_ROLE.equals(role)) {
      return true;
    }
    // remoteUser is in the list of roles
    // also, administrators can be denoted by adding their
    // L_ID to the tdiadmin role
    if (role.equals(getRemoteUser())) {
      return true;
    }
    else if (tblogin != null) {
      return tblogin.isUserInRole(role);
    }

    return super.internalIsUserInRole(role);
  }


  public boolean isAdmin() {
    TBLogin tblogin = TBLogin.instance(request.getSession());
    if (tblogin == null) {
      return request.isUserInRole(KYC_ADMIN);
    }
    return tblogin.isUserInRole(KYC_ADMIN);
  }

  @Override
  public String getRemoteUser() {
    TBLogin tblogin = TBLogin.instance(request.getSession());
    String userId;
    if (tblogin != null) {
      userId = tblogin.getUserId();
    } else {
      userId = super.getRemoteUser();
    }
    // With no user id the guest role name is returned, so this never returns null.
    if (userId == null) {
      return GUEST_ROLE;
    }
    // some user id's have spaces
    return userId.trim();
  }

  /* (non-Javadoc)
   * @see com.teldemex.wcf.controller.RequestContextImpl#getParameters()
   */
  @Override
  public Map getParameters() {
    fillParams();
    return params;
  }

/* (non-Javadoc)
 * @see com.teldemex.wcf.controller.RequestContext#getParameter(java.lang.String)
 */
 @Override
 public String getParameter(String name){
  fillParams();
  String ret = null;
     String[] strings = params.get(name);
     // Only the first value is returned; an absent or empty array gives null.
     if(strings!=null && strings.length>0){
       ret = strings[0];
     }
 
   return ret;

 }
 
 public String[] getParameters(String name)
 {
   fillParams();
   return params.get(name);
 }

 /**
  * A value added here is replaced on the next read if the request carries the same key.
  */
 public void addParameter(String key, String[] value)
 {
   params.put(key, value);
 }

}
