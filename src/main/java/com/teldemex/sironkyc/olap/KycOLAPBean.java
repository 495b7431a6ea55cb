/*
 * Per-session OLAP state, stored under "kycBean": a date interval that defaults to the last three
 * months, a country map held while the bean is bound to the session, and a helper that reloads the
 * current report. instance() creates and binds the bean on first use, which triggers valueBound
 * and loads the countries.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.repository.launch.ReportRunner;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.wcf.controller.Controller;
import com.teldemex.wcf.controller.RequestContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

public class KycOLAPBean implements HttpSessionBindingListener {
	private static final Logger logger = Logger.getLogger(KycOLAPBean.class);
	
    /**
     * Session Key of this bean
     */
    public static final String SESS_KEY = "kycBean"; 

    /**
     * A single shared SimpleDateFormat, which is not thread-safe, so the two day getters
     * synchronize on it.
     */
    private static final DateFormat DAY = new SimpleDateFormat("yyyy/MM/dd");
    
    private Date startDate;
    private Date endDate;
    private Map<Integer, Gwgland> countryMap;

    /**
     * @param session
     * @return an instance of this bean
     */
    public static KycOLAPBean instance(HttpSession session) {
        KycOLAPBean bean = (KycOLAPBean) session.getAttribute(SESS_KEY);
        if (bean == null) {
            bean = new KycOLAPBean();
            // Binding the bean to the session calls valueBound, which fills countryMap.
            session.setAttribute(SESS_KEY, bean);
        }
        return bean;
    }

    private KycOLAPBean() {
        // set up initial date interval from three months ago to today
        Calendar cal = Calendar.getInstance();
        endDate = cal.getTime();
        // Calendar clamps the day, so a day 31 whose month three months earlier has 30 days
        // becomes day 30.
        cal.add(Calendar.MONTH, -3);
        startDate = cal.getTime();
    }

    public void valueBound(HttpSessionBindingEvent ev) {
        countryMap = Kyc.instance().getCountries();
    }

    public void valueUnbound(HttpSessionBindingEvent ev) {
        // Drops the country map when the bean leaves the session.
        countryMap = null;
    }

    /**
     * Make JPivot load the current model (again)
     *
     */
    public void reloadReport(RequestContext rc) {
        ReportRunner rr = ReportRunner.instance(rc.getSession());
        // Without a current report, the next view stays unchanged.
        if (rr.getCurrentReport() != null) {
            String path = rr.getCurrentReport().getPath();
            Controller.instance(rc.getSession()).setNextView("/report?report=" + path);
        }
    }

    public Map getCountryMap() {
        return countryMap;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date date) {
        endDate = date;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }
    
    public String getStartDay() {
        // Gives the year, two-digit month and two-digit day, separated by slashes.
        synchronized (DAY) { return DAY.format(startDate); }
    }
    
    public String getEndDay() {
        synchronized (DAY) { return DAY.format(endDate); }
    }
}
